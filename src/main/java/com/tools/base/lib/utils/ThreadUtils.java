/*
 * Runs each task on its own new thread; no handle to the thread is returned.
 */
package com.tools.base.lib.utils;

public class ThreadUtils {

    public static void startThread(Runnable runnable) {
        new Thread(runnable).start();
    }
}
