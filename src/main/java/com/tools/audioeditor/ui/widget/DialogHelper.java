package com.tools.audioeditor.ui.widget;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;

public class DialogHelper {
    private static final DialogHelper INSTANCE = new DialogHelper();

    public static DialogHelper getInstance() {
        return INSTANCE;
    }

    public void showSeparateDialog(AppCompatActivity activity, String defaultName, OnInputDialogButtonClickListener okListener) {
    }
}
