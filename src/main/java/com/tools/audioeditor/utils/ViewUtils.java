/*
 * Shortcuts for inflating a layout and for building LinearLayout and FrameLayout params.
 */
package com.tools.audioeditor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

public class ViewUtils {
    public static View inflateView(Context context, @LayoutRes int layout) {
        // Inflated with no parent, so the root's layout_ attributes are dropped until the view is
        // added with params of its own.
        return LayoutInflater.from(context).inflate(layout, null);
    }

    public static LinearLayout.LayoutParams getLinearLayoutParams(int w, int h) {
        return new LinearLayout.LayoutParams(w, h);
    }

    public static FrameLayout.LayoutParams getFrameLayoutParams(int w, int h) {
        return new FrameLayout.LayoutParams(w, h);
    }
}
