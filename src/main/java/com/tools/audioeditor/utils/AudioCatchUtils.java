/*
 * Empties a directory of its plain files and leaves subdirectories and their contents alone. A
 * null path, or a directory that is missing or can't be listed, does nothing.
 */
package com.tools.audioeditor.utils;

import java.io.File;

public class AudioCatchUtils {
    /** Deletes the files inside dirPath. */
    public static void cleanCatch(String dirPath) {
        File[] files = dirPath == null ? null : new File(dirPath).listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isFile()) f.delete();
        }
    }
}
