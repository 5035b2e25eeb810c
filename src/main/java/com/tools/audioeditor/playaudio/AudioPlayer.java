/*
 * Wraps one MediaPlayer at a time for a single target file. start builds and prepares a fresh
 * player, seeks and resumes, while a main-looper tick posts PlayTime on RxBus. stop releases the
 * player, and on completion the player is stopped before the listener runs.
 */
package com.tools.audioeditor.playaudio;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import com.threshold.rxbus2.RxBus;
import com.tools.audioeditor.event.PlayTime;

import java.io.File;

/** Plays one file; while playing it posts the position as PlayTime every 200 ms. */
public class AudioPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mPlayer;
    private File mTarget;
    private MediaPlayer.OnCompletionListener mListener;
    /**
     * The tick reschedules itself only while playing, so pausing or reaching the end ends the loop
     * without an explicit removal.
     */
    private final Runnable mTick = new Runnable() {
        public void run() {
            if (isPlaying()) {
                RxBus.getDefault().post(new PlayTime(mPlayer.getCurrentPosition()));
                mHandler.postDelayed(this, 200);
            }
        }
    };

    public void setTarget(File file) {
        // Any current player is dropped, so the old file stops playing.
        stop();
        mTarget = file;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mListener = listener;
    }

    public boolean isPlaying() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    /** From start until stop or the end, paused too. */
    public boolean isRunning() {
        return mPlayer != null;
    }

    public void start(int positionMs) {
        stop();
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(mTarget.getAbsolutePath());
            // prepare is synchronous and blocks the caller; on any failure the player is released
            // and start returns silently.
            mPlayer.prepare();
        } catch (Exception e) {
            stop();
            return;
        }
        mPlayer.setOnCompletionListener(mp -> {
            // Stopping first means isRunning is already false by the time the listener runs.
            stop();
            if (mListener != null) mListener.onCompletion(mp);
        });
        mPlayer.seekTo(positionMs);
        resume();
    }

    public void pause() {
        if (isPlaying()) mPlayer.pause();
    }

    public void resume() {
        if (mPlayer == null) return;
        mPlayer.start();
        mHandler.removeCallbacks(mTick);
        mTick.run();
    }

    public void stop() {
        mHandler.removeCallbacks(mTick);
        if (mPlayer != null) mPlayer.release();
        mPlayer = null;
    }

    public void release() {
        stop();
    }
}
