/*
 * Provides the launch screen. It installs the androidx splash screen, shows a fixed layout and
 * then checks a stored flag to decide whether the user agreement must be accepted first. When the
 * flag is off, app setup runs and toHome is called at once. Otherwise a dialog is shown: OK stores
 * the flags, runs the same setup and goes home, while cancel closes the activity. Subclasses
 * supply navigation to home and to the agreement pages.
 */
package com.tools.base.lib.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.core.splashscreen.SplashScreen;

import com.tools.base.lib.R;
import com.tools.base.lib.config.AppConfigManager;
import com.tools.base.lib.ui.UserAgreementDialog;
import com.tools.base.lib.utils.SettingUtils;

/**
 * 启动页
 */
public abstract class BaseSplashActivity extends BaseActivity {

    private SplashScreen splashScreen = null;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_base_splash;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // androidx requires installSplashScreen before super.onCreate, which inflates the layout.
        splashScreen = SplashScreen.installSplashScreen(this);
        super.onCreate(savedInstanceState);
        // loadManager already exists here because BaseActivity.init ran inside super.onCreate.
        loadManager.showSuccess();
        checkShowAgreement();
    }

    private View rootView;

    /**
     * 判断显示用户协议
     */
    private void checkShowAgreement() {
        rootView = findViewById(R.id.rootView);
        if (SettingUtils.getShowAgreemetn()) {
            // Posting defers the dialog until the message queue reaches it, after onCreate has
            // returned.
            rootView.post(this::showAgreement);
        } else {
            // Marks the privacy agreement as accepted and calls initApp with the same true
            // argument as the OK path, so both routes home set up the app alike.
            AppConfigManager.getInstance().initApp(this, true);
            SettingUtils.setAgreePrivate(true);
            toHome();
        }
    }

    public abstract void toHome();

    /**
     * 显示用户协议
     */
    public void showAgreement() {
        UserAgreementDialog dialog = new UserAgreementDialog(this);
        // The span click passes type 1 and the agreement click passes type 2. The subclass decides
        // what each number opens.
        dialog.setOnSpanClickListener(sequence -> toUserAgreementActivity(1));
        dialog.setOnUserAgreementClickListener(sequence -> {
            toUserAgreementActivity(2);
        });
        dialog.show();
        //确定
        dialog.setOkClickListener(view -> {
            dialog.dismiss();
            // Clearing the flag sends the next launch down the direct branch of
            // checkShowAgreement.
            SettingUtils.setShowAgreement(false);
            SettingUtils.setAgreePrivate(true);
            AppConfigManager.getInstance().initApp(mContext, true);
            toHome();
        });
        //取消
        dialog.setCancelClickListener(view -> {
            dialog.dismiss();
            // Cancel closes the screen without app setup or navigation.
            finish();
        });
    }

    public abstract void toUserAgreementActivity(int type);

    public abstract boolean isVip();

    /**
     * Without a super call, back press does nothing, so the user must pick OK or cancel.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean isImmersionBarEnabled() {
        return true;
    }
}
