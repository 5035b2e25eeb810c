package com.tools.audioeditor.utils;

import android.os.SystemClock;
import android.view.View;

public class MultiClickUtils {
    private static int sLastView;
    private static long sLastTime;

    /** True when the same view was clicked less than 500 ms ago. */
    public static boolean isMultiClick(View view) {
        long now = SystemClock.elapsedRealtime();
        int id = System.identityHashCode(view);
        boolean multi = id == sLastView && now - sLastTime < 500;
        sLastView = id;
        sLastTime = now;
        return multi;
    }
}
