/*
 * Every overload ends in show, which builds the toast on the application context rather than the
 * caller's. It centres the toast only for position 2; any other position keeps the system's
 * default placement and ignores the offsets. The resource-ID overloads resolve their string first.
 */
package com.tools.base.lib.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * The overloads with (position, xOffset, yOffset) take position 2 as the screen centre.
 */
public class ToastUtils {

    public static void showShort(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, 0, 0, 0);
    }

    public static void showShort(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, 0, 0, 0);
    }

    public static void showShort(Context context, int resId, int position, int xOffset, int yOffset) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT, position, xOffset, yOffset);
    }

    public static void showLong(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, 0, 0, 0);
    }

    public static void showLong(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, 0, 0, 0);
    }

    public static void showLong(Context context, int resId, int position, int xOffset, int yOffset) {
        show(context, context.getString(resId), Toast.LENGTH_LONG, position, xOffset, yOffset);
    }

    public static void showLong(Context context, String text, int position, int xOffset, int yOffset) {
        show(context, text, Toast.LENGTH_LONG, position, xOffset, yOffset);
    }

    private static void show(Context context, String text, int duration, int position, int xOffset, int yOffset) {
        // Toast.makeText needs a thread with a Looper, so call these from the main thread.
        Toast toast = Toast.makeText(context.getApplicationContext(), text, duration);
        // Position 2 with offsets (0, 100) centres the toast 100 px below the middle of the
        // screen.
        if (position == 2) {
            toast.setGravity(Gravity.CENTER, xOffset, yOffset);
        }
        toast.show();
    }
}
