/*
 * Resolves a string resource through BaseApplication's context, so it works without a view or
 * activity, but only after BaseApplication.onCreate has run.
 */
package com.tools.audioeditor.utils;

import androidx.annotation.StringRes;

import com.tools.base.lib.app.BaseApplication;

public class StringUtils {
    public static String getString(@StringRes int id) {
        return BaseApplication.getContext().getString(id);
    }
}
