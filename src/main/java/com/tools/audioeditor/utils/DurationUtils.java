package com.tools.audioeditor.utils;

import java.util.Locale;

public class DurationUtils {

    /**
     * Milliseconds as "mm:ss.f", tenths of a second truncated: 0 gives "00:00.0", 75250 gives "01:15.2".
     */
    public static String stringForTime(long ms) {
        return String.format(Locale.US, "%02d:%02d.%d", ms / 60000, ms / 1000 % 60, ms / 100 % 10);
    }
}
