// Replaces the unserved XXPermissions library: one permission.
package com.hjq.permissions.permission.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public interface IPermission {
    String getPermissionName();

    String getPermissionGroup(Context context);

    int getFromAndroidVersion(Context context);

    /** The platform permission asked at run time here; null when granted in Settings or implied. */
    String getRequestName();

    boolean isGranted(Context context);

    boolean isDoNotAskAgain(Activity activity);

    Intent getSettingIntent(Context context);
}
