/*
 * Forwards a named event to Umeng analytics through MobclickAgent.
 */
package com.tools.base.lib.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * 友盟事件统计
 */
public class UmengUtils {

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
