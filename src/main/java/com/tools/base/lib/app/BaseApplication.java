/*
 * Keeps the application instance in a static field from onCreate on, so library code can reach a
 * Context without being given one. This works only when this class, or a subclass, is the app's
 * Application, and getContext returns null before onCreate.
 */
package com.tools.base.lib.app;

import android.app.Application;
import android.content.Context;

/**
 * 基础Application，为基础库提供全局Context
 */
public class BaseApplication extends Application {
    private static BaseApplication sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
    }

    public static Context getContext() {
        return sInstance;
    }
}
