/*
 * Runs tasks on the main thread from any thread through one shared Handler bound to the main
 * Looper.
 */
package com.tools.base.lib.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * 主线程执行
 */
public class HandlerUtils {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    /**
     * The delay counts from now, and the task still waits behind earlier main-thread work.
     */
    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
