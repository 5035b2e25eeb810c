package com.tools.audioeditor.ui.data;

import com.tools.audioeditor.ffmpeg.FFmpegKitInvoke;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.utils.ConvertMp3Utils;
import com.tools.base.lib.base.AbsRepository;

/**
 * The speed argument is a double, so fractional rates can be passed.
 */
public class AuidoAdjustSpeedRepository extends AbsRepository {


    public void adjustAudioSpeed(String input,double speed,String outPath) {
        // Progress and outcome arrive as FFmpegProgressEvent; ffmpeg counts output time, the source's length / speed.
        FFmpegKitInvoke.asyncCommand(FFmpegKitUtils.getAdjustSpeed(input, speed, outPath),
                Math.round(ConvertMp3Utils.getAudioDuratioRorMediaPlayer(input) / speed), outPath);

    }
}
