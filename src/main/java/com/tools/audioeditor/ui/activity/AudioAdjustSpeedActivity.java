/*
 * Speed-change screen on the shared single-file editor: the seek bar position maps to a tempo
 * factor that drives both the label and the ViewModel's adjustAudioSpeed job.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ui.viewmodel.AudioAdjustSpeedViewModel;
import com.tools.base.lib.utils.IntentUtils;

/** Speed 0.5x..2.0x in steps of 0.1 (seek bar 0..15). */
public class AudioAdjustSpeedActivity extends AudioEditActivity<AudioAdjustSpeedViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioAdjustSpeedActivity.class, bundle, "key_bundle");
    }

    public AudioAdjustSpeedActivity() {
        // A max of 15 and a default of 5 give factors from 0.5 to 2.0, with 1.0 preselected.
        super(R.string.audio_adjust_speed, 15, 5);
    }

    private static double speed(int progress) {
        // Progress 0 gives 0.5, progress 5 gives 1.0 and progress 15 gives 2.0.
        return (progress + 5) / 10.0;
    }

    @Override
    protected String getLabel(int progress) {
        return getString(R.string.speed_x, String.valueOf(speed(progress)));
    }

    @Override
    protected void startEdit(int progress, String outPath) {
        mViewModel.adjustAudioSpeed(mAudioBean.filePath, speed(progress), outPath);
    }
}
