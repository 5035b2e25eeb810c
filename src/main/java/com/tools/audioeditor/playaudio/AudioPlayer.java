package com.tools.audioeditor.playaudio;

import android.media.MediaPlayer;

import java.io.File;

public class AudioPlayer {
    public void setTarget(File file) {
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    }

    public boolean isPlaying() {
        return false;
    }

    public boolean isRunning() {
        return false;
    }

    public void start(int positionMs) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void stop() {
    }

    public void release() {
    }
}
