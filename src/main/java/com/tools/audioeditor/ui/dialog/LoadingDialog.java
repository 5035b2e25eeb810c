/*
 * Plain dialog with an indeterminate spinner. The Builder creates the dialog up front and each
 * setter changes it directly, so create() returns that same instance, which the caller must still
 * show.
 */
package com.tools.audioeditor.ui.dialog;

import android.content.Context;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatDialog;

public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final LoadingDialog dialog;

        public Builder(Context context) {
            dialog = new LoadingDialog(context);
            dialog.setContentView(new ProgressBar(context));
        }

        public Builder setMessage(String message) {
            // The message goes into the dialog's title, not its body.
            dialog.setTitle(message);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            dialog.setCanceledOnTouchOutside(cancelOutside);
            return this;
        }

        public LoadingDialog create() {
            return dialog;
        }
    }
}
