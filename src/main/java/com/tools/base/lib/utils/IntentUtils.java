/*
 * Starts activities from any Context, optionally carrying one Bundle under a key chosen by the
 * caller.
 */
package com.tools.base.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class IntentUtils {

    public static void startActivity(Context context, Class<?> clazz) {
        // No bundle is sent, so no key is needed.
        startActivity(context, clazz, null, null);
    }

    /**
     * The bundle travels as the extra named key, read back with getIntent().getBundleExtra(key).
     */
    public static void startActivity(Context context, Class<?> clazz, Bundle bundle, String key) {
        Intent intent = new Intent(context, clazz);
        if (bundle != null) {
            intent.putExtra(key, bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK, or the framework throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
