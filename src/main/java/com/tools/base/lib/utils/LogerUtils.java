/*
 * Thin wrappers over Log.d; the one-argument form tags each message with TAG.
 */
package com.tools.base.lib.utils;

import android.util.Log;

public class LogerUtils {
    private static final String TAG = "audioeditor";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
