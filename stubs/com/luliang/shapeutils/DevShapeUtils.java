// Replacement for the unserved com.luliang.shapeutils library: init only.
package com.luliang.shapeutils;

import android.app.Application;

public class DevShapeUtils {
    private static Application application;

    public static void init(Application app) { application = app; }
}
