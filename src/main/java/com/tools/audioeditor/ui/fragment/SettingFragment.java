/*
 * Settings list: rows come from SettingRepository, and a tap dispatches on the row's type.
 * Depending on the type it opens the membership center, the help screen, another app by package
 * name, the store page, an about dialog or one of the legal documents. Launch failures from
 * missing apps or stores end in a short toast.
 */
package com.tools.audioeditor.ui.fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.SettingItemBean;
import com.tools.audioeditor.ui.activity.QuestionActivity;
import com.tools.audioeditor.ui.activity.UserAgreementActivity;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.audioeditor.ui.data.SettingRepository;
import com.tools.audioeditor.ui.setting.SettingAdapter;
import com.tools.base.lib.ui.UniversalDialog;
import com.tools.base.lib.ui.fragment.BaseFragment;
import com.tools.base.lib.utils.AppUtils;
import com.tools.base.lib.utils.ToastUtils;

/**
 * 设置页
 */
public class SettingFragment extends BaseFragment {

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_setting;
    }

    @Override
    protected void initView(View rootView) {
        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview);
        SettingAdapter adapter = new SettingAdapter(SettingRepository.getSettingList());
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        // The row is looked up by position at tap time, so clicks follow the adapter's current
        // data.
        adapter.setOnItemClickListener((a, view, position) -> onSettingClick(adapter.getItem(position)));
    }

    private void onSettingClick(SettingItemBean item) {
        // A type without a case here is ignored.
        switch (item.type) {
            case SettingRepository.TYPE_VIP:
                VipCenterActivity.start(mContext);
                break;
            case SettingRepository.TYPE_QUESTION:
                QuestionActivity.start(mContext);
                break;
            case SettingRepository.TYPE_ADD_QQ_GROUP:
                // getLaunchIntentForPackage returns null when that package is not installed;
                // openApp turns that into the not-installed toast.
                openApp(mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mobileqq"), R.string.qq_not_installed);
                break;
            case SettingRepository.TYPE_WX_ACCOUNT:
                openApp(mContext.getPackageManager().getLaunchIntentForPackage("com.tencent.mm"), R.string.wx_not_installed);
                break;
            case SettingRepository.TYPE_TO_SCORE:
                // The store URI needs an app to answer it; without one startActivity throws, and
                // the market-not-found toast shows.
                openApp(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mContext.getPackageName())), R.string.market_not_found);
                break;
            case SettingRepository.TYPE_ABOUT:
                // The title is the app name and the message is the formatted version; both buttons
                // just close the dialog.
                UniversalDialog dialog = new UniversalDialog(mContext);
                dialog.setTitle(AppUtils.getAppName());
                dialog.setMessage(getString(R.string.version, AppUtils.getVersionName(mContext)));
                dialog.setOkClickListener(v -> dialog.dismiss());
                dialog.setCancelClickListener(v -> dialog.dismiss());
                dialog.show();
                break;
            case SettingRepository.TYPE_PERSONAL_INFORMATION_LIST:
                // 3 selects the personal information list, and 4 below selects the third-party
                // sharing list, in UserAgreementActivity's 1-based document table.
                UserAgreementActivity.start(mContext, 3);
                break;
            case SettingRepository.TYPE_OTHER_INFORMATION_SHARE:
                UserAgreementActivity.start(mContext, 4);
                break;
        }
    }

    /**
     * Opens the given app screen, or toasts noAppText when nothing answers the intent.
     */
    private void openApp(Intent intent, int noAppText) {
        try {
            if (intent == null) {
                // A null intent is thrown as ActivityNotFoundException, so the missing-package and
                // no-handler cases share one toast path.
                throw new ActivityNotFoundException();
            }
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showShort(mContext, noAppText);
        }
    }
}
