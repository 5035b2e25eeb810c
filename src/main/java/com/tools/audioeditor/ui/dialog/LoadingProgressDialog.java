package com.tools.audioeditor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class LoadingProgressDialog extends AppCompatDialog {
    public LoadingProgressDialog(Context context) {
        super(context);
    }

    public void showProgressDialog(String message) {
    }

    public void updateProgress(long progress, long total) {
    }
}
