package com.tools.audioeditor.ui.dialog;

import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tools.audioeditor.R;
import com.tools.audioeditor.ffmpeg.FFmpegKitInvoke;
import com.tools.audioeditor.utils.DialogUtils;

public class FFmpegExecuteProgressDialog {
    private AlertDialog mDialog;
    private ProgressBar mBar;

    public void showProgressDialog(AppCompatActivity activity, String message, CancelClickListener cancelListener) {
        dismiss();
        mBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setId(android.R.id.progress);
        mDialog = new AlertDialog.Builder(activity).setMessage(message).setView(mBar).setCancelable(false)
                .setNegativeButton(R.string.cancel, null).show();
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> cancelListener.onClickListener());
    }

    public void showCancellable(AppCompatActivity activity) {
        showProgressDialog(activity, activity.getString(R.string.editing), () -> DialogUtils.showCancelDialog(activity, () -> {
            dismiss();
            FFmpegKitInvoke.stopCommand();
        }));
    }

    public void updateProgress(long current, long total) {
        if (mBar != null && total > 0) mBar.setProgress((int) Math.min(100, current * 100 / total));
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        mDialog = null;
    }
}
