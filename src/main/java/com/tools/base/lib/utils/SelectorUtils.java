/*
 * Gives a TextView pressed-state styling: a StateListDrawable background of filled rounded
 * rectangles from ShapeUtils.shape, and a ColorStateList for the text. The color arguments are
 * color resource IDs, not color values.
 */
package com.tools.base.lib.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.StateListDrawable;
import android.widget.TextView;

/**
 * 按压效果：背景与文字颜色随按下状态变化
 */
public class SelectorUtils {
    private static final int[] PRESSED = {android.R.attr.state_pressed};

    public static void selectorBackground(int normalBg, int pressedBg, int normalText, int pressedText, int radiusDp, TextView view) {
        Context context = view.getContext();
        StateListDrawable background = new StateListDrawable();
        // States are matched first to last, and the empty state set matches anything, so the
        // pressed entry must come first.
        background.addState(PRESSED, ShapeUtils.shape(context, pressedBg, 0, radiusDp));
        background.addState(new int[]{}, ShapeUtils.shape(context, normalBg, 0, radiusDp));
        view.setBackground(background);
        setTextSelector(view, normalText, pressedText);
    }

    public static void setTextSelector(TextView view, int normalText, int pressedText) {
        Context context = view.getContext();
        // The same first-match rule applies here: PRESSED comes before the catch-all {}, and the
        // colors are listed in the same order.
        view.setTextColor(new ColorStateList(new int[][]{PRESSED, {}},
                new int[]{context.getColor(pressedText), context.getColor(normalText)}));
    }
}
