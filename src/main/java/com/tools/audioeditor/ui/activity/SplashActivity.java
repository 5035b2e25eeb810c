/*
 * Fills in the base splash flow's hooks: going home, opening a legal document by type, and the VIP
 * check.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.tools.audioeditor.app.AppApplication;
import com.tools.base.lib.ui.activity.BaseSplashActivity;

public class SplashActivity extends BaseSplashActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
    }

    @Override
    public void toHome() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps Back on the home screen from returning to the splash.
        finish();
    }

    @Override
    public void toUserAgreementActivity(int type) {
        UserAgreementActivity.start(this, type);
    }

    @Override
    public boolean isVip() {
        return AppApplication.getUserInfoManager().isVip();
    }
}
