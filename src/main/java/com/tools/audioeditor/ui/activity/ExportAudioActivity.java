/*
 * Once a format and a name are chosen, runs ffmpeg on the cutter's current file (the static
 * sCurrent) into the audio folder and shows progress in a dialog. When the dialog reports
 * completion, the result opens in the player and a FinishCutEvent is posted on RxBus for the
 * cutter screens.
 */
package com.tools.audioeditor.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.threshold.rxbus2.RxBus;
import com.threshold.rxbus2.annotation.RxSubscribe;
import com.tools.audioeditor.R;
import com.tools.audioeditor.bean.FinishCutEvent;
import com.tools.audioeditor.event.FFmpegProgressEvent;
import com.tools.audioeditor.ffmpeg.*;
import com.tools.audioeditor.ui.dialog.FFmpegExecuteProgressDialog;
import com.tools.audioeditor.ui.widget.*;
import com.tools.audioeditor.utils.AudioBeanUtils;
import com.tools.base.lib.ui.activity.BaseActivity;
import com.tools.base.lib.utils.*;

import static com.tools.audioeditor.ui.widget.waveform.StepManager.sCurrent;

/** Exports the cutter's current step into the audio folder, then closes the cutter. */
public class ExportAudioActivity extends BaseActivity {
    private final FFmpegExecuteProgressDialog mProgressDialog = new FFmpegExecuteProgressDialog();

    public static void start(Context context) {
        IntentUtils.startActivity(context, ExportAudioActivity.class);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_export_audio;
    }

    @Override
    protected boolean registerRxBus() {
        return true;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.titleName)).setText(R.string.export);
        findViewById(R.id.back).setVisibility(View.VISIBLE);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        findViewById(R.id.savebtn).setOnClickListener(v -> {
            // The format is picked first, then the naming dialog opens; its callback returns true
            // when the name is rejected and false once the export has started.
            SeparateAudioFormatDialog.choose(this, b -> DialogHelper.getInstance().showSeparateDialog(this, sCurrent, (d, view, name) -> {
                // The extension comes from the chosen format, so the name "song" with format "mp3"
                // gives "<audio folder>/song.mp3".
                String out = SDCardUtils.getAduioPath() + "/" + name + "." + b.format;
                // A non-zero result is a message resource shown in the toast; zero lets the export
                // go on.
                int error = DialogHelper.checkName(name, out);
                if (error != 0) {
                    ToastUtils.showShort(this, error, 2, 0, 0);
                    return true;
                }
                mProgressDialog.showEditing(this);
                // The source length in milliseconds is the progress total; the two null arguments
                // are passed on as they are.
                FFmpegKitInvoke.asyncCommand(FFmpegKitUtils.getAudioFromVideo(sCurrent, null, null, out), AudioBeanUtils.getDurationMs(sCurrent), out);
                return false;
            }));
        });
    }

    @RxSubscribe
    public void onFFmpegProgress(FFmpegProgressEvent e) {
        // Only a finished event acts here; any other event just updates the dialog.
        if (mProgressDialog.onProgress(this, e)) {
            FFmpegKitExecuteCompleteUtils.toPlayMusicActivity(this, e.outPath);
            RxBus.getDefault().post(new FinishCutEvent());
        }
    }
}
