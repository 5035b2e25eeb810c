// Replaces the unserved XXPermissions library: check, request, open the settings screen.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.hjq.permissions.permission.base.IPermission;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {
    private final Context context;
    private final List<IPermission> list = new ArrayList<>();

    private XXPermissions(Context context) { this.context = context; }

    public static XXPermissions with(Context context) { return new XXPermissions(context); }

    public XXPermissions permission(IPermission permission) {
        list.add(permission);
        return this;
    }

    /** Calls back at once when all are granted, else on the main thread after the user answers. */
    public void request(OnPermissionCallback callback) {
        // No manifest declarations are checked here, whereas XXPermissions can throw in debug
        // builds when a requested permission is not declared.
        boolean all = true;
        for (IPermission p : list) all &= p.isGranted(context);
        if (all) callback.onResult(new ArrayList<>(list), new ArrayList<IPermission>());
        else if (context instanceof FragmentActivity) PermissionFragment.start((FragmentActivity) context, list, callback);
        else throw new IllegalArgumentException("XXPermissions needs a FragmentActivity to request");
    }

    public static boolean isGrantedPermission(Context context, IPermission permission) { return permission.isGranted(context); }

    /** Only meaningful after a request was denied. */
    public static boolean isDoNotAskAgainPermission(Activity activity, IPermission permission) {
        return permission.isDoNotAskAgain(activity);
    }

    public static void startPermissionActivity(Context context, IPermission permission) {
        Intent intent = permission.getSettingIntent(context);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
