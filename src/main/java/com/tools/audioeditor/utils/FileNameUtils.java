/*
 * Finds a free file path by adding a counter before the extension.
 */
package com.tools.audioeditor.utils;

import java.io.File;

public class FileNameUtils {
    /** path itself when free, else "a(1).mp3", "a(2).mp3"... */
    public static String availableFileName(String path) {
        if (!new File(path).exists()) return path;
        int dot = path.lastIndexOf('.');
        // A dot in a directory name is not an extension: "/a.b/c" gets its counter at the end,
        // giving "/a.b/c(1)".
        if (dot <= path.lastIndexOf('/')) dot = path.length();
        String base = path.substring(0, dot), ext = path.substring(dot);
        // Counts up until a path that doesn't exist is found.
        for (int i = 1; ; i++) {
            String p = base + "(" + i + ")" + ext;
            if (!new File(p).exists()) return p;
        }
    }
}
