/*
 * A process-wide singleton keeping activities on a stack. It holds strong references until
 * removeActivity is called, so every add needs a matching remove.
 */
package com.tools.base.lib.app;

import android.app.Activity;

import java.util.Stack;

/**
 * Activity堆栈管理
 */
public class ViewManager {
    private static final ViewManager INSTANCE = new ViewManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    /**
     * Private, so getInstance is the only way to reach the stack.
     */
    private ViewManager() {
    }

    public static ViewManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first matching entry; an activity that isn't there is ignored.
        mActivityStack.remove(activity);
    }
}
