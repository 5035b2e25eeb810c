/*
 * Splits one clip into pieces of a fixed length. getCommand builds a numbered output pattern from
 * the temp path and the chosen length, and getResults then collects the files that pattern
 * produced. getResults reads mPattern, so getCommand must have run first.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.AudioBean;
import com.tools.audioeditor.ffmpeg.FFmpegKitUtils;
import com.tools.audioeditor.ui.viewmodel.AudioEditViewModel;
import com.tools.base.lib.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Pieces of 1..60 s each, saved as name_1, name_2... */
public class AudioSegmentActivity extends AudioEditActivity<AudioEditViewModel> {
    public static void start(Context context, AudioBean audioBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("audioBean", audioBean);
        IntentUtils.startActivity(context, AudioSegmentActivity.class, bundle, "key_bundle");
    }

    /** Temp path of the pieces with %d; the length is in the name so an earlier run's pieces are never listed. */
    private String mPattern;

    public AudioSegmentActivity() {
        super(R.string.audio_segment, 59, 9);
    }

    @Override
    protected String getLabel(int progress) {
        return getString(R.string.segment_seconds, progress + 1);
    }

    @Override
    protected String getCommand(int progress, String outPath) {
        // Swaps the extension for a length tag, the %d slot and the same extension ($0 is the
        // match): ".../a.mp3" at position 9 becomes ".../a_10s_%d.mp3".
        mPattern = outPath.replaceFirst("\\.\\w+$", "_" + (progress + 1) + "s_%d$0");
        return FFmpegKitUtils.getSegment(mAudioBean.filePath, progress + 1, mPattern);
    }

    @Override
    protected List<String> getResults(String outPath) {
        List<String> list = new ArrayList<>();
        // Tries index 0, 1, 2 and so on, and stops at the first missing file, so any gap ends the
        // list. Locale.US keeps the digits ASCII.
        for (String f; new File(f = String.format(Locale.US, mPattern, list.size())).exists(); ) list.add(f);
        return list;
    }
}
