package com.tools.audioeditor.playaudio.mediasession;

public class MediaPlayerControllerManager {
    private static final MediaPlayerControllerManager INSTANCE = new MediaPlayerControllerManager();

    public static MediaPlayerControllerManager getInstance() {
        return INSTANCE;
    }

    public void removeMediaItem(String filePath) {
    }
}
