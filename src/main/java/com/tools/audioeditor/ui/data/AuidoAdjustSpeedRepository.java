package com.tools.audioeditor.ui.data;

import com.tools.audioeditor.event.FFmpegProgressEvent;
import com.tools.base.lib.base.AbsRepository;

/**
 * The speed argument is a double, so fractional rates can be passed.
 */
public class AuidoAdjustSpeedRepository extends AbsRepository {


    public void adjustAudioSpeed(String input,double speed,String outPath) {
        FFmpegProgressEvent ffmpegProgressEvent = new FFmpegProgressEvent();

    }
}
