// Replaces the unserved XXPermissions library: the permissions this app asks for.
package com.hjq.permissions.permission;

import android.app.Activity;
import android.content.*;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hjq.permissions.permission.base.IPermission;

public final class PermissionLists {
    private static final String P = "android.permission.", MANAGE = P + "MANAGE_EXTERNAL_STORAGE";

    public static IPermission getReadMediaVideoPermission() { return new Perm("READ_MEDIA_VIDEO", "image_and_video_media_group", 33); }

    public static IPermission getReadMediaAudioPermission() { return new Perm("READ_MEDIA_AUDIO", null, 33); }

    public static IPermission getManageExternalStoragePermission() { return new Perm("MANAGE_EXTERNAL_STORAGE", null, 30); }

    public static IPermission getPostNotificationsPermission() { return new Perm("POST_NOTIFICATIONS", null, 33); }

    public static IPermission getRecordAudioPermission() { return new Perm("RECORD_AUDIO", null, 23); }

    private static final class Perm implements IPermission {
        private final String name, group;
        private final int from;

        Perm(String name, String group, int from) {
            this.name = P + name;
            this.group = group;
            this.from = from;
        }

        private boolean media() { return name.startsWith(P + "READ_MEDIA_"); }

        private boolean special() { return name.equals(MANAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R; }

        @Override public String getPermissionName() { return name; }

        @Override public String getPermissionGroup(Context c) { return media() && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? "storage_group" : group; }

        @Override public int getFromAndroidVersion(Context c) { return from; }

        @Override public String getRequestName() {
            // Below Android 13 POST_NOTIFICATIONS gets a null request name, so isGranted reports
            // it granted; XXPermissions instead checks whether notifications are enabled and can
            // open the notification settings.
            if (Build.VERSION.SDK_INT >= from) return special() ? null : name;
            // Below Android 11 MANAGE_EXTERNAL_STORAGE maps only to WRITE_EXTERNAL_STORAGE here,
            // while XXPermissions asks for both READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE.
            return media() ? P + "READ_EXTERNAL_STORAGE" : name.equals(MANAGE) ? P + "WRITE_EXTERNAL_STORAGE" : null;
        }

        @Override public boolean isGranted(Context c) {
            String r = getRequestName();
            if (special()) {
                try {
                    return Environment.isExternalStorageManager();
                } catch (RuntimeException e) { // no storage volumes (Robolectric): the permission decides
                    r = MANAGE;
                }
            }
            return r == null || ContextCompat.checkSelfPermission(c, r) == PackageManager.PERMISSION_GRANTED;
        }

        @Override public boolean isDoNotAskAgain(Activity a) {
            String r = getRequestName();
            return r != null && !isGranted(a) && !ActivityCompat.shouldShowRequestPermissionRationale(a, r);
        }

        @Override public Intent getSettingIntent(Context c) {
            return new Intent(special() ? Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION
                    : Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", c.getPackageName(), null));
        }
    }
}
