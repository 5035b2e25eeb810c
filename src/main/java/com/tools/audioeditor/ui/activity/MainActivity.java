/*
 * Main tab screen: supplies the home, audio list and settings fragments, and on start may open a
 * tip about an ended membership.
 */
package com.tools.audioeditor.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;

import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.ui.fragment.AudioListFragment;
import com.tools.audioeditor.ui.fragment.HomeFragment;
import com.tools.audioeditor.ui.fragment.SettingFragment;
import com.tools.base.lib.bean.MemberInfoBean;
import com.tools.base.lib.ui.activity.BaseTabActivity;
import com.tools.base.lib.ui.fragment.BaseFragment;
import com.tools.base.lib.utils.SettingUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseTabActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // A membership that has ended is announced once.
        MemberInfoBean vipInfo = AppApplication.getUserInfoManager().getVipInfo();
        // All four must hold: membership info exists, it has a start time, it is not active now,
        // and the shown-count setting is still 0.
        if (vipInfo != null && !TextUtils.isEmpty(vipInfo.vipstarttime) && !vipInfo.isVip()
                && SettingUtils.getShowVipTipDialogCount() == 0) {
            TipVipEndActivity.start(this, getString(R.string.vip_end_tip));
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Returned in a fixed order: home, audio list, settings.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(new AudioListFragment());
        fragments.add(new SettingFragment());
        return fragments;
    }
}
