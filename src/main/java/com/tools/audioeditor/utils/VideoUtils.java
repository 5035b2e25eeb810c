/*
 * Reads the duration, in milliseconds, of a video bundled as a raw resource through
 * MediaMetadataRetriever, and returns 0 on any failure.
 */
package com.tools.audioeditor.utils;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;

public class VideoUtils {

    /**
     * 获取raw视频文件的时长（毫秒）
     * 
     * @param context 上下文
     * @param rawVideoId R.raw.xxx 资源ID
     * @return 视频时长（毫秒），如果获取失败返回0
     */
    public static long getRawVideoDuration(Context context, int rawVideoId) {
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            
            // 使用URI方式获取raw视频时长
            retriever.setDataSource(context, 
                Uri.parse("android.resource://" + context.getPackageName() + "/" + rawVideoId));
            
            // 获取视频时长（以毫秒为单位）
            String durationStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // A missing duration makes extractMetadata return null; parseLong then throws, and the
            // catch turns that into 0.
            return Long.parseLong(durationStr);
            
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        } finally {
            // release runs on both paths, and its own exceptions are swallowed so the value
            // already chosen is still returned.
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
