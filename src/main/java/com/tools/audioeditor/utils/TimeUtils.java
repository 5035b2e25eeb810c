/*
 * Converts between clock text and numbers: it parses colon-separated time into milliseconds and
 * formats seconds as minutes and seconds.
 */
package com.tools.audioeditor.utils;

import android.text.TextUtils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Parses "[HH:]mm:ss[.f]" into milliseconds; 0 when the text can't be read.
     */
    public static long getMsFromTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        try {
            double seconds = 0;
            for (String part : time.trim().split(":")) {
                // Each part multiplies the running total by 60 before adding itself: "01:02:03.5"
                // gives 3723.5 s, which is 3723500 ms.
                seconds = seconds * 60 + Double.parseDouble(part);
            }
            return Math.round(seconds * 1000);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Seconds as "mm:ss".
     */
    public static String formatTime(int seconds) {
        // Minutes don't wrap at 60: 3725 gives "62:05".
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String formatTimeRorLong(int ms) {
        // Truncates to whole seconds: 61999 ms gives "01:01".
        return formatTime(ms / 1000);
    }
}
