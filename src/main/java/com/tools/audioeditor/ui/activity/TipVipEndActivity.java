/*
 * Shows a tip screen whose text is passed in by start(), and counts each showing through
 * SettingUtils. From there the user either closes it or goes on to VipCenterActivity. Opening
 * through start() and closing through finish() both use the same pair of transition animations.
 */
package com.tools.audioeditor.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.tools.audioeditor.R;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.SettingUtils;
import com.tools.base.lib.utils.UmengUtils;

public class TipVipEndActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Returns false because onCreate configures ImmersionBar itself: transparent status bar with
     * light font, applied before the base onCreate runs.
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setOrientation();
        ImmersionBar.with(this).fitsSystemWindows(true, R.color.transparent).statusBarDarkFont(false).init();
        super.onCreate(savedInstanceState);
        SettingUtils.addShowVipTipDialogCount();
    }

    /**
     * The context must be an Activity, because it is cast to one to apply the enter animation. The
     * tip text travels under the "tipTxt" extra, which initView reads back.
     */
    public static void start(Context context, String tip){
        Intent intent = new Intent(context, TipVipEndActivity.class);
        intent.putExtra("tipTxt",tip);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.anim_in_editor_list, R.anim.anim_out_editor_list);
        UmengUtils.onEvent(context, "tip_vip_end_dialog");
    }

    /**
     * Only API level 26 gets an unspecified orientation. Every other level is locked to portrait.
     */
    public void setOrientation(){
        if(Build.VERSION.SDK_INT ==  Build.VERSION_CODES.O){ //8.0版本
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    TextView mVipEndTips;
    private String mTipTxt;
    @Override
    protected void initView(Bundle savedInstanceState) {
        // The key must match the one start() writes. With no extra, setText gets null and the
        // title shows empty.
        loadManager.showSuccess();
        mVipEndTips = findViewById(R.id.title);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.start).setOnClickListener(this);

        mTipTxt = getIntent().getStringExtra("tipTxt");
        mVipEndTips.setText(mTipTxt);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_tip_vip_end;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.anim_in_editor_list, R.anim.anim_out_editor_list);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.close){
            finish();
        }else if(id == R.id.start){
            UmengUtils.onEvent(mContext,"to_vip_center");
            VipCenterActivity.start(mContext);
            // Finishing after launching VipCenterActivity keeps this tip off the back stack.
            finish();
        }
    }

}
