package com.tools.audioeditor.ffmpeg;

public class FFmpegKitInvoke {
    public static void asyncCommand(String cmd, FFmpegKitListener listener) {
    }

    public static void stopCommand() {
    }
}
