package com.tools.audioeditor.ffmpeg;

import android.content.Context;

public class FFmpegKitExecuteCompleteUtils {
    public static void toPlayMusicActivity(Context context, String outPath) {
    }
}
