package com.tools.audioeditor.event;

/** Playback position in ms. */
public class PlayTime {
    public long currentTime;

    public PlayTime(long currentTime) {
        this.currentTime = currentTime;
    }
}
