// Replaces the unserved FFmpegKit library: ffprobe JSON (Gson); duration in seconds as text.
package com.arthenica.ffmpegkit;

import java.util.ArrayList;
import java.util.List;

public class MediaInformation {
    Format format;
    private List<StreamInformation> streams;

    static class Format {
        String duration;
    }

    public String getDuration() { return format.duration; }

    public List<StreamInformation> getStreams() { return streams != null ? streams : new ArrayList<StreamInformation>(); }
}
