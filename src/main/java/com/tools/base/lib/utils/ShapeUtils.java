package com.tools.base.lib.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ShapeUtils {

    /**
     * A transparent rounded rectangle outlined in color.
     */
    public static void setRectangleShape(int color, int strokeWidthDp, int radiusDp, View view) {
        view.setBackground(shape(view.getContext(), color, strokeWidthDp, radiusDp));
    }

    /**
     * A rounded rectangle of color; with a stroke width only its outline has the color.
     */
    static GradientDrawable shape(Context context, int color, int strokeWidthDp, int radiusDp) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(DensityUtil.dip2px(context, radiusDp));
        if (strokeWidthDp > 0) {
            drawable.setColor(Color.TRANSPARENT);
            drawable.setStroke(DensityUtil.dip2px(context, strokeWidthDp), context.getColor(color));
        } else {
            drawable.setColor(context.getColor(color));
        }
        return drawable;
    }
}
