/*
 * File-name helpers, plus sharing and playing audio through other apps. Files become FileProvider
 * content URIs with read permission, and the intent goes through the system chooser. A failed
 * launch shows a toast instead of throwing. updataAudio asks the media scanner to index a path.
 */
package com.tools.audioeditor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.tools.base.lib.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {
    public static String getFileNameWithoutSuffix(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // The name up to its last dot; a dotless or leading-dot name stays whole: "/x/a.b.mp3"
        // gives "a.b", and ".nomedia" stays ".nomedia".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /** The extension with its dot, "" when none. */
    public static String getFileSuffix(String path) {
        if (path == null) return "";
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // "/x/a.b.mp3" gives ".mp3"; ".nomedia" gives "" because a dot at index 0 isn't counted.
        return dot > 0 ? name.substring(dot) : "";
    }

    public static void seneAudioFile(AppCompatActivity activity, List<File> files) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (File f : files) uris.add(getUri(activity, f));
        // One file uses ACTION_SEND with a single Uri. Any other count, including none, uses
        // ACTION_SEND_MULTIPLE with the list.
        Intent intent = new Intent(uris.size() == 1 ? Intent.ACTION_SEND : Intent.ACTION_SEND_MULTIPLE);
        intent.setType("audio/*");
        if (uris.size() == 1) intent.putExtra(Intent.EXTRA_STREAM, uris.get(0));
        else intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read the content URIs without storage permission.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(activity, intent);
    }

    public static void playMusicRorOther(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getUri(context, new File(path)), "audio/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startChooser(context, intent);
    }

    /** A content URI that other apps may read (file:// ones throw from Android 7 on). */
    private static Uri getUri(Context context, File file) {
        // The authority is the package name plus ".fileprovider" and must match the provider in
        // the manifest. A file outside that provider's configured paths makes getUriForFile throw
        // IllegalArgumentException.
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    private static void startChooser(Context context, Intent intent) {
        Intent chooser = Intent.createChooser(intent, null);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
        } catch (Exception e) {
            // Any launch failure is turned into a short toast.
            ToastUtils.showShort(context, "没有可以打开的应用");
        }
    }

    /** Registers the file with the media library. */
    public static void updataAudio(Context context, String path) {
        // With null MIME types the scanner infers the type from the extension; no completion
        // callback is given.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
