// Replaces the unserved FFmpegKit library: runs this machine's ffprobe (system property ffprobe.path).
package com.arthenica.ffmpegkit;

import com.google.gson.Gson;

import java.io.File;
import java.io.InputStreamReader;

public final class FFprobeKit {
    public static MediaInformationSession getMediaInformation(String path) {
        MediaInformation info;
        try {
            // Starts an external ffprobe process, whereas FFmpegKit runs its bundled ffprobe
            // inside the app.
            Process p = new ProcessBuilder(System.getProperty("ffprobe.path", "ffprobe"), "-v", "quiet", "-print_format",
                    "json", "-show_format", "-show_streams", path).redirectError(new File("/dev/null")).start();
            info = new Gson().fromJson(new InputStreamReader(p.getInputStream(), "UTF-8"), MediaInformation.class);
            if (p.waitFor() != 0 || info != null && info.format == null) info = null;
        } catch (Exception e) {
            info = null;
        }
        return new MediaInformationSession(info);
    }
}
