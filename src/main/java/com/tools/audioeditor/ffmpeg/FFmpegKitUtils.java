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

    private static String af(String inputPath, String filter, String outPath) {
        return "-i " + q(inputPath) + " -af " + filter + " " + q(outPath);
    }

    /** Whatever stays under a -30 dB floor counts as noise. */
    public static String getDenoise(String inputPath, int noiseReductionDb, String outPath) {
        return af(inputPath, "afftdn=nr=" + noiseReductionDb + ":nf=-30", outPath);
    }

    /** Fades in over the first and out over the last fadeSeconds of durationMs. */
    public static String getFadeInOut(String inputPath, int fadeSeconds, long durationMs, String outPath) {
        return af(inputPath, "afade=t=in:d=" + fadeSeconds + ",afade=t=out:st=" + Math.max(0, durationMs / 1000.0 - fadeSeconds)
                + ":d=" + fadeSeconds, outPath);
    }

    /** Stereo output whose sound circles between the ears hz times a second. */
    public static String getSpaceRender(String inputPath, double hz, String outPath) {
        return af(inputPath, "apulsator=hz=" + hz, outPath);
    }

    /** Pitch moved by semitones, duration kept (at 44100 Hz). */
    public static String getChangeVoice(String inputPath, int semitones, String outPath) {
        double ratio = Math.pow(2, semitones / 12.0);
        return af(inputPath, "aresample=44100,asetrate=" + Math.round(44100 * ratio) + ",aresample=44100,atempo=" + 1 / ratio, outPath);
    }

    /** Pieces of seconds each, written to pattern (holding %d, counted from 0). */
    public static String getSegment(String inputPath, int seconds, String pattern) {
        return "-i " + q(inputPath) + " -f segment -segment_time " + seconds + " -reset_timestamps 1 -c copy " + q(pattern);
    }

    /** backgroundPath looped at volume under the voice; the output lasts as long as the voice, at its sample rate. */
    public static String getBackground(String inputPath, String backgroundPath, double volume, String outPath) {
        return "-i " + q(inputPath) + " -stream_loop -1 -i " + q(backgroundPath) + " -filter_complex [0:a]aresample[a];[1:a]volume=" + volume
                + ",aresample[b];[a][b]amix=inputs=2:duration=first:normalize=0 " + q(outPath);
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
