package com.tools.base.lib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件读写与文件名校验
 */
public class FileUtils {

    /**
     * A file name without suffix: no path separators or characters Android file systems refuse,
     * not "." or "..", at most 200 characters.
     */
    public static boolean correctNameWithoutSuff(String name) {
        return name != null && name.matches("[^\\\\/:*?\"<>|\\r\\n]{1,200}") && !name.equals(".") && !name.equals("..");
    }

    /**
     * Copies src to dst; returns dst's path, or "" on failure.
     */
    public static String copyFile(String src, String dst) {
        File dstFile = new File(dst);
        if (dstFile.getParentFile() != null) {
            dstFile.getParentFile().mkdirs();
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dstFile)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
            return dstFile.getAbsolutePath();
        } catch (IOException e) {
            dstFile.delete();
            return "";
        }
    }

    public static String copyFileTo(String src, String dst) {
        return copyFile(src, dst);
    }

    public static void deleteFileForBackground(String path) {
        ThreadUtils.startThread(() -> new File(path).delete());
    }

    /**
     * Moves oldFilePath to newFileName inside the app's audio folder.
     */
    public static boolean renameFile(String newFileName, String oldFilePath) {
        return new File(oldFilePath).renameTo(new File(SDCardUtils.getAduioPath(), newFileName));
    }
}
