package com.tools.audioeditor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class LoadingDialog extends AppCompatDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            return this;
        }

        public Builder setCancelOutside(boolean cancelOutside) {
            return this;
        }

        public LoadingDialog create() {
            return new LoadingDialog(context);
        }
    }
}
