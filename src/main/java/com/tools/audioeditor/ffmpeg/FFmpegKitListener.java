package com.tools.audioeditor.ffmpeg;

/** Callbacks of one ffmpeg run; they may arrive off the main thread. onProgress gets ms of media time. */
public interface FFmpegKitListener {
    void onComplete();

    void onProgress(int progress);

    void onCancel();

    void onError(String errorLog);
}
