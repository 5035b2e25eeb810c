/*
 * Container view that builds a looping VideoView with a MediaController when initVideoPlayer is
 * called, and tears it down in releasePlayer.
 */
package com.tools.audioeditor.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import com.luck.picture.lib.entity.LocalMedia;

public class VideoPlayerView extends FrameLayout {
    private VideoView mVideo;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoPlayer(LocalMedia media) {
        mVideo = new VideoView(getContext());
        addView(mVideo);
        mVideo.setMediaController(new MediaController(getContext()));
        // Looping is set once the video is prepared, so playback restarts at the end instead of
        // stopping.
        mVideo.setOnPreparedListener(mp -> mp.setLooping(true));
        mVideo.setVideoPath(media.getPath());
        mVideo.start();
    }

    public void releasePlayer() {
        // The null check lets release run before init, or run twice.
        if (mVideo != null) mVideo.stopPlayback();
        mVideo = null;
    }
}
