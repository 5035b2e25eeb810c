/*
 * Non-cancelable dialog with a horizontal percentage bar; showProgressDialog sets the text and
 * shows it, and updateProgress moves the bar.
 */
package com.tools.audioeditor.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;

public class LoadingProgressDialog extends AlertDialog {
    private final ProgressBar mBar;

    public LoadingProgressDialog(Context context) {
        super(context);
        mBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setId(android.R.id.progress);
        setView(mBar);
        setCancelable(false);
    }

    public void showProgressDialog(String message) {
        setMessage(message);
        show();
    }

    public void updateProgress(long progress, long total) {
        // Multiplying first keeps precision: 50 of 200 gives 25, where 50 / 200 * 100 would give
        // 0.
        if (total > 0) mBar.setProgress((int) (progress * 100 / total));
    }
}
