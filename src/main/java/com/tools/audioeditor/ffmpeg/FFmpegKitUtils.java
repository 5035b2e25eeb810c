package com.tools.audioeditor.ffmpeg;

import com.tools.audioeditor.utils.FileUtils;
import com.tools.audioeditor.utils.TimeUtils;
import java.util.List;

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

    /** concat, re-encoded: any formats. */
    public static String getMergeAudio(List<String> inputs, String outPath) {
        String in = "", pads = "";
        for (int i = 0; i < inputs.size(); i++) {
            in += "-i " + q(inputs.get(i)) + " ";
            pads += "[" + i + ":a]";
        }
        return in + "-filter_complex \"" + pads + "concat=n=" + inputs.size() + ":v=0:a=1\" " + q(outPath);
    }

    /** amix of two inputs' sound (a video's too), level 1 = as is. */
    public static String getBlendAudio(String in1, float level1, String in2, float level2, String outPath) {
        return "-i " + q(in1) + " -i " + q(in2) + " -filter_complex \"[0:a]volume=" + level1 + "[a];[1:a]volume=" + level2
                + "[b];[a][b]amix=inputs=2:duration=longest\" " + q(outPath);
    }
}
