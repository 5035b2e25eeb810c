/*
 * Sets up the shared edit screen for a rotating stereo effect whose rate in Hz comes from the seek
 * bar; the label and the command share hz, so both use the same value.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.base.lib.utils.IntentUtils;

/** Sound circling between the ears at 0.1..2.0 Hz. */
public class AudioSpaceRenderActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioSpaceRenderActivity.class, bundle, "key_bundle");
    }

    public AudioSpaceRenderActivity() {
        super(R.string.audio_space_render, 19, 4);
    }

    private static double hz(int progress) {
        // Tenths of a hertz: position 0 gives 0.1, 4 gives 0.5 and 19 gives 2.0.
        return (progress + 1) / 10.0;
    }

    @Override
    protected String getLabel(int progress) {
        // Passed as text, so the label shows Java's decimal form, such as "0.5".
        return getString(R.string.render_hz, String.valueOf(hz(progress)));
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        return FFmpegKitUtils.getSpaceRender(mAudioBean.filePath, hz(progress), outPath);
    }
}
