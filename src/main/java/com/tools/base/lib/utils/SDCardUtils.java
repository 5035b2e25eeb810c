/*
 * Resolves the app's working folders under its external files directory, falling back to internal
 * storage when there is none. Each getter creates its folder on demand. cleanDirectory empties one
 * folder recursively.
 */
package com.tools.base.lib.utils;

import android.content.Context;

import com.tools.base.lib.app.BaseApplication;

import java.io.File;

/**
 * 应用目录：audio为保存的音频，temp_audio和temp_image为临时文件，用到时创建
 */
public class SDCardUtils {

    private static String getDirectory(String name) {
        Context context = BaseApplication.getContext();
        File root = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when shared storage is unavailable, so the internal
        // files dir keeps the paths usable.
        File dir = new File(root != null ? root : context.getFilesDir(), name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getAduioPath() {
        return getDirectory("audio");
    }

    public static String getAudioTempPath() {
        return getDirectory("temp_audio");
    }

    public static String getImageTempPath() {
        return getDirectory("temp_image");
    }

    /**
     * Calls the three getters only so that each folder gets created.
     */
    public static void createCacheDirectory() {
        getAduioPath();
        getAudioTempPath();
        getImageTempPath();
    }

    /**
     * Deletes everything inside dir, keeping dir itself.
     */
    public static void cleanDirectory(String dir) {
        // A null dir, or a path that isn't a listable directory, does nothing.
        File[] files = dir == null ? null : new File(dir).listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Subfolders are emptied first because File.delete can't remove a directory that still
            // has contents.
            if (file.isDirectory()) {
                cleanDirectory(file.getAbsolutePath());
            }
            file.delete();
        }
    }
}
