// Replaces the unserved FFmpegKit library: one ffprobe stream (Gson).
package com.arthenica.ffmpegkit;

public class StreamInformation {
    private String codec_type, codec_name;

    public String getType() { return codec_type; }

    public String getCodec() { return codec_name; }
}
