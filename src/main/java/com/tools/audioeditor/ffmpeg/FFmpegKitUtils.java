package com.tools.audioeditor.ffmpeg;

public class FFmpegKitUtils {
    public static String getAddVolume(String inputPath, int addVolumeDb, String outPath) {
        return null;
    }

    public static String getAudioFromVideo(String videoPath, String startTime, String endTime, String outPath) {
        return null;
    }
}
