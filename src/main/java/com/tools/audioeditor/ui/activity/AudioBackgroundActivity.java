/*
 * Background-music screen on the shared editor: the seek bar sets the background volume in
 * percent, and getCommand copies the raw track to the cache before building the mixing command.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.audioeditor.utils.ResourcesUtils;
import com.tools.base.lib.utils.IntentUtils;

/** The built-in background track (res/raw) looped under the voice at 0..100%. */
public class AudioBackgroundActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioBackgroundActivity.class, bundle, "key_bundle");
    }

    public AudioBackgroundActivity() {
        // The range is 0..100 with 50 preselected, which puts the track at half volume.
        super(R.string.audio_background, 100, 50);
    }

    @Override
    protected String getLabel(int progress) {
        return getString(R.string.background_volume, progress);
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        String background = getCacheDir() + "/background.mp3";
        // The copy runs on every edit, so the file exists before ffmpeg reads it.
        ResourcesUtils.copyRawToDirectory(this, R.raw.background, background);
        // Progress 50 becomes a volume factor of 0.5.
        return FFmpegKitUtils.getBackground(mAudioBean.filePath, background, progress / 100.0, outPath);
    }
}
