package com.tools.audioeditor.event;

/** Progress of an ffmpeg job; type 0 progress, 1 done, 2 failed, 3 cancelled. */
public class FFmpegProgressEvent {
    public long progress, total;
    public int type;
    public String outPath;
}
