package com.tools.audioeditor.ffmpeg;

import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.TimeUtils;

public class FFmpegKitUtils {
    private static String q(String path) {
        return "\"" + path + "\"";
    }

    public static String getAddVolume(String inputPath, int addVolumeDb, String outPath) {
        return "-i " + q(inputPath) + " -af volume=" + addVolumeDb + "dB " + q(outPath);
    }

    public static String getAdjustSpeed(String inputPath, double speed, String outPath) {
        return "-i " + q(inputPath) + " -af atempo=" + speed + " " + q(outPath);
    }

    /** startTime/endTime "mm:ss.f", null for the whole; the codec follows outPath's extension. */
    public static String getAudioFromVideo(String videoPath, String startTime, String endTime, String outPath) {
        String ext = FileUtils.getFileSuffix(outPath).toLowerCase();
        String codec = ext.equals(".wav") ? "pcm_s16le" : ext.equals(".mp3") ? "libmp3lame" : ext.equals(".flac") ? "flac" : "aac";
        return "-i " + q(videoPath) + (startTime == null ? "" : " -ss " + TimeUtils.getMsFromTime(startTime) / 1000.0)
                + (endTime == null ? "" : " -to " + TimeUtils.getMsFromTime(endTime) / 1000.0) + " -vn -c:a " + codec + " " + q(outPath);
    }

    /** from..to in ms. */
    public static String getKeepCut(String inputPath, long from, long to, String outPath) {
        return "-i " + q(inputPath) + " -ss " + from / 1000.0 + " -to " + to / 1000.0 + " -vn " + q(outPath);
    }

    /** Joins what comes before from and after to (ms). */
    public static String getDeleteCut(String inputPath, long from, long to, String outPath) {
        return "-i " + q(inputPath) + " -filter_complex [0:a]atrim=end=" + from / 1000.0 + "[a];[0:a]atrim=start=" + to / 1000.0
                + ",asetpts=PTS-STARTPTS[b];[a][b]concat=v=0:a=1 " + q(outPath);
    }
}
