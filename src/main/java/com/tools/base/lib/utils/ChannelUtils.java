/*
 * Reads the channel string from the app's own manifest meta-data, returning "" rather than null.
 */
package com.tools.base.lib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.tools.base.lib.app.BaseApplication;

public class ChannelUtils {

    /**
     * The UMENG_CHANNEL meta-data of the manifest; empty when there is none.
     */
    public static String getChannel() {
        try {
            Context context = BaseApplication.getContext();
            // GET_META_DATA is required; without it metaData is null and every call would return
            // "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // A value the manifest parser stores as a number, such as an all-digit channel, makes
            // getString return null, so it falls through to "".
            if (info.metaData != null && info.metaData.getString("UMENG_CHANNEL") != null) {
                return info.metaData.getString("UMENG_CHANNEL");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
