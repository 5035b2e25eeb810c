/*
 * Format conversion built on AudioMergeActivity. After a membership check and a format choice, the
 * files are converted one after another. Each completion feeds onDone, which starts the next job
 * until every input has an output, then opens the player on all outputs.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;

import com.tools.audioeditor.R;
import com.tools.audioeditor.app.AppApplication;
import com.tools.audioeditor.bean.*;
import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.ui.dialog.BuyVipDialog;
import com.tools.audioeditor.ui.fragment.SelectAudioFragment;
import com.tools.audioeditor.ui.widget.SeparateAudioFormatDialog;
import com.tools.audioeditor.utils.*;
import com.tools.base.lib.utils.IntentUtils;
import com.tools.base.lib.utils.SDCardUtils;
import java.util.*;

/** Each file into the audio folder in the chosen format; a non-VIP converts one file. */
public class AudioConvertActivity extends AudioMergeActivity {
    /**
     * Outputs collected so far; the list's size is also the index of the next file to convert.
     */
    private final List<String> mOut = new ArrayList<>();
    private String mFormat;

    public static void start(Context context, List<AudioBean> list) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("list", new ArrayList<>(list));
        IntentUtils.startActivity(context, AudioConvertActivity.class, bundle, "key_bundle");
    }

    public AudioConvertActivity() {
        super(2, SelectAudioFragment.FROM_AUDIO_CONVERT_INPUT, 999);
    }

    @Override
    void run() {
        if (!AppApplication.getUserInfoManager().canUse()) {
            // Non-members get a different dialog depending on whether more than one file was
            // selected.
            if (mList.size() > 1) DialogUtils.showNotVipDialog(this);
            else BuyVipDialog.showDialog(this);
            return;
        }
        SeparateAudioFormatDialog.choose(this, f -> {
            mFormat = f.format;
            // Clearing lets a second run start again from the first file; onDone(null) starts that
            // first conversion.
            mOut.clear();
            onDone(null);
        });
    }

    /** Takes an output (null first), converts the next file or opens the player. */
    @Override
    void onDone(String outPath) {
        if (outPath != null) mOut.add(outPath);
        if (mOut.size() == mList.size()) {
            FFmpegKitExecuteCompleteUtils.toPlayMusicActivity(this, mOut.toArray(new String[0]));
            return;
        }
        AudioBean b = mList.get(mOut.size());
        // The output keeps the input's base name with the chosen extension, e.g. song.flac with
        // format mp3 gives song.mp3 in the audio folder, passed through availableFileName.
        String out = FileNameUtils.availableFileName(SDCardUtils.getAduioPath() + "/" + FileUtils.getFileNameWithoutSuffix(b.fileName) + "." + mFormat);
        execute(FFmpegKitUtils.getAudioFromVideo(b.filePath, null, null, out), ms(b), out);
    }
}
