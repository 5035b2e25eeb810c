/*
 * Sets up the shared edit screen for a fade: the label and the ffmpeg command both turn the seek
 * bar position into a fade length in seconds.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.utils.TimeUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.base.lib.utils.IntentUtils;

/** Fade in at the start and out at the end, 1..10 s each. */
public class AudioFadeInOrOutActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioFadeInOrOutActivity.class, bundle, "key_bundle");
    }

    public AudioFadeInOrOutActivity() {
        super(R.string.audio_fade, 9, 1);
    }

    @Override
    protected String getLabel(int progress) {
        // Position 0 reads as 1 s and position 4 as 5 s; getCommand adds the same 1, so the label
        // matches what ffmpeg is given.
        return getString(R.string.fade_seconds, progress + 1);
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        // Along with the fade length, the clip length in milliseconds, parsed from its duration
        // text, goes into the command.
        return FFmpegKitUtils.getFadeInOut(mAudioBean.filePath, progress + 1, TimeUtils.getMsFromTime(mAudioBean.duration), outPath);
    }
}
