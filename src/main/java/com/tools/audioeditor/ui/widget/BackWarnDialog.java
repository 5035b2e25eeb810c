package com.tools.audioeditor.ui.widget;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatDialog;

public class BackWarnDialog extends AppCompatDialog {
    public BackWarnDialog(Context context) {
        super(context);
    }

    public void setOkClickListener(View.OnClickListener listener) {
    }

    public void setCancelClickListener(View.OnClickListener listener) {
    }

    public void setCloseClickListener(View.OnClickListener listener) {
    }
}
