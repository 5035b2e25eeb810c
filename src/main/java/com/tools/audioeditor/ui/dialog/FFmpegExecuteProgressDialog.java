package com.tools.audioeditor.ui.dialog;

import androidx.appcompat.app.AppCompatActivity;

public class FFmpegExecuteProgressDialog {
    public void showProgressDialog(AppCompatActivity activity, String message, CancelClickListener cancelListener) {
    }

    public void updateProgress(long current, long total) {
    }

    public void dismiss() {
    }
}
