/*
 * Mix screen for two selected inputs, built on AudioMergeActivity: run reads each input's level
 * from its seek bar and starts one amix job that writes a temp file in the second input's format.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.widget.SeekBar;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;
import com.tools.base.lib.utils.IntentUtils;
import java.util.*;

/** Two inputs (the first may be a video), each at a level 0..2. */
public class AudioBlendActivity extends AudioMergeActivity {
    public static void start(Context context, List<AudioBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        IntentUtils.startActivity(context, AudioBlendActivity.class, bundle, "key_bundle");
    }

    public AudioBlendActivity() {
        super(8, SelectAudioFragment.FROM_AUDIO_BLEND_INPUT, 2);
    }

    private float level(int id) {
        // Progress is divided by 50, so 50 means the unchanged level 1.0 and 100 doubles it.
        return ((SeekBar) findViewById(id)).getProgress() / 50f;
    }

    @Override
    void run() {
        AudioBean a = mList.get(0), b = mList.get(1);
        String out = tempPath(b.format);
        // Progress is measured against the longer input's length, which matches amix
        // duration=longest.
        execute(FFmpegKitUtils.getBlendAudio(a.filePath, level(R.id.seekBar), b.filePath, level(R.id.seekBar2), out), Math.max(ms(a), ms(b)), out);
    }
}
