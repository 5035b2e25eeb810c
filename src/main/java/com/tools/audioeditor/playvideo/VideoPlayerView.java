package com.tools.audioeditor.playvideo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.luck.picture.lib.entity.LocalMedia;

public class VideoPlayerView extends FrameLayout {
    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initVideoPlayer(LocalMedia media) {
    }

    public void releasePlayer() {
    }
}
