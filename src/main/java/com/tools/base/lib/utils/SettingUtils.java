/*
 * Keeps small settings in the private SharedPreferences file "setting", reopening it on each call.
 * Writes use apply, so they reach disk asynchronously, while later reads in the same process see
 * them at once.
 */
package com.tools.base.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tools.base.lib.app.BaseApplication;

/**
 * 应用设置：用户协议、使用次数、会员到期提示次数
 */
public class SettingUtils {

    private static SharedPreferences sp() {
        return BaseApplication.getContext().getSharedPreferences("setting", Context.MODE_PRIVATE);
    }

    public static boolean getShowAgreemetn() {
        // Defaults to true, so the agreement keeps showing until setShowAgreement(false) is
        // stored.
        return sp().getBoolean("show_agreement", true);
    }

    public static void setShowAgreement(boolean show) {
        sp().edit().putBoolean("show_agreement", show).apply();
    }

    public static void setAgreePrivate(boolean agree) {
        sp().edit().putBoolean("agree_private", agree).apply();
    }

    public static void addUseCount() {
        // A missing count starts from 0, so the first call stores 1.
        sp().edit().putInt("use_count", sp().getInt("use_count", 0) + 1).apply();
    }

    public static void addShowVipTipDialogCount() {
        sp().edit().putInt("vip_tip_count", getShowVipTipDialogCount() + 1).apply();
    }

    public static int getShowVipTipDialogCount() {
        return sp().getInt("vip_tip_count", 0);
    }

    public static String getNetworkDate() {
        // "" when no date has been stored.
        return sp().getString("network_date", "");
    }
}
