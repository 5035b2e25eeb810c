/*
 * Holds one progress dialog for ffmpeg jobs. The caller shows it and feeds it progress events, and
 * it closes itself and toasts the outcome when a job ends.
 */
package com.tools.audioeditor.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.ProgressBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.tools.audioeditor.R;
import com.tools.audioeditor.event.FFmpegProgressEvent;
import com.tools.audioeditor.ffmpeg.FFmpegKitInvoke;
import com.tools.audioeditor.utils.DialogUtils;
import com.tools.base.lib.utils.ToastUtils;

public class FFmpegExecuteProgressDialog {
    private AlertDialog mDialog;
    private ProgressBar mBar;

    public void showProgressDialog(AppCompatActivity activity, String message, CancelClickListener cancelListener) {
        // Closes any earlier dialog first, so the field never loses track of one that is still
        // visible.
        dismiss();
        mBar = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);
        mBar.setId(android.R.id.progress);
        mDialog = new AlertDialog.Builder(activity).setMessage(message).setView(mBar).setCancelable(false)
                .setNegativeButton(R.string.cancel, null).show();
        // The listener is set after show() because the button exists only then. Replacing it also
        // stops the button from closing the dialog itself, which leaves that to cancelListener.
        mDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(v -> cancelListener.onClickListener());
    }

    /** Cancel asks, then stops ffmpeg. */
    public void showEditing(AppCompatActivity activity) {
        showProgressDialog(activity, activity.getString(R.string.editing), () -> DialogUtils.showCancelDialog(activity, () -> {
            dismiss();
            FFmpegKitInvoke.stopCommand();
        }));
    }

    /** Shows e's progress or outcome; true on success. */
    public boolean onProgress(Context context, FFmpegProgressEvent e) {
        if (e.type == 0) {
            updateProgress(e.progress, e.total);
            return false;
        }
        dismiss();
        // The event type indexes the toast text: 1 complete, 2 error, 3 canceled; slot 0 is never
        // read because type 0 returned above.
        ToastUtils.showShort(context, new int[]{0, R.string.edit_complete, R.string.edit_error, R.string.canceled}[e.type]);
        return e.type == 1;
    }

    public void updateProgress(long current, long total) {
        // Multiplying before dividing keeps small fractions: 1500 of 6000 gives 25. The cap holds
        // 7000 of 6000 at 100, and a total of 0 is skipped.
        if (mBar != null && total > 0) mBar.setProgress((int) Math.min(100, current * 100 / total));
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        mDialog = null;
    }
}
