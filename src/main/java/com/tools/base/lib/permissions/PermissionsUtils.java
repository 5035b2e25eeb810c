/*
 * Checks and requests Android permissions through the XXPermissions library. The has* methods ask
 * whether one permission is granted. The request* methods lead to requestPermission, which shows
 * an explanation toast built by PermissionConverter from requestType and then hands the permission
 * to XXPermissions, whose callback reports the outcome. isDoNotAskAgainPermission and
 * startPermissionActivity deal with a refused permission: the first tells whether the system will
 * still prompt, and the second opens that permission's settings page.
 */
package com.tools.base.lib.permissions;

import android.app.Activity;
import android.content.Context;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.tools.base.lib.utils.ToastUtils;

import java.util.Collections;

/**
 * 权限检查与申请；requestType决定申请时显示的权限说明（0视频，1和3音频）
 */
public class PermissionsUtils {

    public static boolean hasVideoPermission(Context context) {
        return hasPermission(context, PermissionLists.getReadMediaVideoPermission());
    }

    public static boolean hasAudioPermission(Context context) {
        return hasPermission(context, PermissionLists.getReadMediaAudioPermission());
    }

    public static boolean hasPostNotificationsPermission(Context context) {
        return hasPermission(context, PermissionLists.getPostNotificationsPermission());
    }

    /**
     * Every has* method comes here; any Context works, unlike isDoNotAskAgainPermission, which
     * needs an Activity.
     */
    public static boolean hasPermission(Context context, IPermission permission) {
        return XXPermissions.isGrantedPermission(context, permission);
    }

    public static void requestVideoPermission(Context context, int requestType, OnPermissionCallback callback) {
        requestPermission(context, PermissionLists.getReadMediaVideoPermission(), requestType, callback);
    }

    public static void requestAudioPermission(Context context, int requestType, OnPermissionCallback callback) {
        requestPermission(context, PermissionLists.getReadMediaAudioPermission(), requestType, callback);
    }

    public static void requestPostNotificationsPermission(Context context, int requestType, OnPermissionCallback callback) {
        requestPermission(context, PermissionLists.getPostNotificationsPermission(), requestType, callback);
    }

    /**
     * While the system asks, a toast tells what the permission is used for.
     */
    public static void requestPermission(Context context, IPermission permission, int requestType, OnPermissionCallback callback) {
        // The explanation toast appears only while the permission is missing; the request below
        // runs in both cases.
        if (!hasPermission(context, permission)) {
            ToastUtils.showLong(context, PermissionConverter.getDescriptionsByPermissions(context, Collections.singletonList(permission), requestType));
        }
        XXPermissions.with(context).permission(permission).request(callback);
    }

    /**
     * Per XXPermissions, true means asking again will not bring up the system prompt, which leaves
     * startPermissionActivity as the remaining route.
     */
    public static boolean isDoNotAskAgainPermission(Activity activity, IPermission permission) {
        return XXPermissions.isDoNotAskAgainPermission(activity, permission);
    }

    public static void startPermissionActivity(Context context, IPermission permission) {
        XXPermissions.startPermissionActivity(context, permission);
    }
}
