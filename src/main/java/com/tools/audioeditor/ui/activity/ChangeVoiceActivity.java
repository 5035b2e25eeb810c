/*
 * Sets up the shared edit screen for a pitch shift, mapping the seek bar position to a signed
 * semitone count that is used in both the label and the ffmpeg command.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.base.lib.utils.IntentUtils;

/** Pitch -12..+12 semitones, the seek bar centred on 0. */
public class ChangeVoiceActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, ChangeVoiceActivity.class, bundle, "key_bundle");
    }

    public ChangeVoiceActivity() {
        super(R.string.change_voice, 24, 12);
    }

    @Override
    protected String getLabel(int progress) {
        // Subtracting 12 centres the bar: position 0 is -12, 12 is 0 and 24 is +12.
        return getString(R.string.semitones, progress - 12);
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        return FFmpegKitUtils.getChangeVoice(mAudioBean.filePath, progress - 12, outPath);
    }
}
