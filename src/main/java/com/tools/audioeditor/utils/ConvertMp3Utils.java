/*
 * Probes audio files two ways: MediaPlayer for a duration in milliseconds, and ffprobe for whether
 * any stream is audio.
 */
package com.tools.audioeditor.utils;

import android.media.MediaPlayer;

import com.arthenica.ffmpegkit.FFprobeKit;
import com.arthenica.ffmpegkit.MediaInformation;
import com.arthenica.ffmpegkit.StreamInformation;

public class ConvertMp3Utils {
    /** Duration in ms, 0 when the file can't be prepared. */
    public static long getAudioDuratioRorMediaPlayer(String path) {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(path);
            // prepare() is synchronous, so the duration is known as soon as it returns.
            player.prepare();
            return player.getDuration();
        } catch (Exception e) {
            return 0;
        } finally {
            // Released on every path, including after a failed prepare, so the player's resources
            // are not kept.
            player.release();
        }
    }

    /**
     * True when ffprobe lists at least one stream of type "audio". Any probe failure or missing
     * stream list gives false.
     */
    public static boolean hasAudio(String path) {
        try {
            MediaInformation info = FFprobeKit.getMediaInformation(path).getMediaInformation();
            if (info != null && info.getStreams() != null) {
                for (StreamInformation s : info.getStreams()) {
                    if ("audio".equals(s.getType())) return true;
                }
            }
        } catch (Exception ignored) {
        }
        return false;
    }
}
