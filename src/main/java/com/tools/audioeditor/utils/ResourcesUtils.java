/*
 * Copies a raw resource into a file at a given path, and builds android.resource URIs that name a
 * resource by its type and entry name. The copy method reports its outcome as a boolean and logs
 * it instead of throwing. Both streams are closed in finally, whichever branch returns.
 */
package com.tools.audioeditor.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.tools.audioeditor.app.AppApplication;
import com.tools.base.lib.utils.LogerUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ResourcesUtils {

    /**
     * Returns true when the file already exists or the copy completes. Returns false when the
     * parent directory cannot be made or an IOException occurs. An existing file is neither
     * overwritten nor checked, so whatever is already at the path is taken as the result.
     */
    public static boolean copyRawToDirectory(Context context, int rawId, String targetPath) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        
        try {
            inputStream = context.getResources().openRawResource(rawId);
            File targetFile = new File(targetPath);
            
            // 确保父目录存在
            File parentDir = targetFile.getParentFile();
            // mkdirs is tried only when the parent is missing; a path with no parent, such as a
            // bare file name, skips this check.
            if (parentDir != null && !parentDir.exists() && !parentDir.mkdirs()) {
                LogerUtils.d("无法创建目标目录:=============== " + parentDir.getAbsolutePath());
                return false;
            }
            
            if (targetFile.exists()) {
                LogerUtils.d("文件已存在:======================== " + targetFile.getAbsolutePath());
                return true;
            } else {
                outputStream = new FileOutputStream(targetFile);
                
                // 缓冲区
                byte[] buffer = new byte[1024];
                int length;
                
                // read returns -1 at end of stream, which ends the loop. Each pass writes only the
                // bytes actually read, so a final chunk of 300 bytes writes 300, not 1024.
                while ((length = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, length);
                }
                
                LogerUtils.d("文件复制成功:================ " + targetFile.getAbsolutePath());
                return true;
            }
        } catch (IOException e) {
            LogerUtils.d("文件复制失败:================= " + e.getMessage());
            // A partial copy is removed, else later calls would take it as done.
            new File(targetPath).delete();
            return false;
        } finally {
            // Both closes share one try, so if closing the input throws, the output is not closed
            // here.
            try {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                LogerUtils.d("关闭流失败:================== " + e.getMessage());
            }
        }
    }

    /**
     * 根据资源ID生成 android.resource 形式的Uri
     */
    public static Uri resources2Uri(int rawId) {
        Resources resources = AppApplication.getInstance().getResources();
        String type = resources.getResourceTypeName(rawId);
        String name = resources.getResourceEntryName(rawId);

        Uri.Builder uriB = Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://").buildUpon();
        uriB.appendPath(AppApplication.getInstance().getPackageName());
        uriB.appendPath(type);
        uriB.appendPath(name);

        return uriB.build();
    }
}
