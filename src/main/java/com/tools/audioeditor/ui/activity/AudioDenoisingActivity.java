/*
 * Noise-reduction screen on the shared editor: the seek bar picks the reduction strength, which is
 * shown in the label and passed to the afftdn command.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.base.lib.utils.IntentUtils;

/** Noise reduction 5..40 dB (afftdn). */
public class AudioDenoisingActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioDenoisingActivity.class, bundle, "key_bundle");
    }

    public AudioDenoisingActivity() {
        // A max of 35 plus the offset of 5 spans 5..40 dB; the default of 7 preselects 12 dB.
        super(R.string.audio_denoise, 35, 7);
    }

    @Override
    protected String getLabel(int progress) {
        return getString(R.string.denoise_db, progress + 5);
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        // This uses the same offset as the label, so the value shown is the one applied.
        return FFmpegKitUtils.getDenoise(mAudioBean.filePath, progress + 5, outPath);
    }
}
