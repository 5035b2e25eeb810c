package com.tools.audioeditor.event;

/** Waveform loading state; type 0 progress, 1 done, 2 failed. */
public class WaveformLoadingEvent {
    public int type;
    public long progress, total;

    public WaveformLoadingEvent(int type, long progress, long total) {
        this.type = type;
        this.progress = progress;
        this.total = total;
    }
}
