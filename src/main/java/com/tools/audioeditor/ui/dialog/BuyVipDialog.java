package com.tools.audioeditor.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BuyVipDialog extends AppCompatDialog {
    public BuyVipDialog(Context context) {
        super(context);
    }

    public static void showDialog(Context context) {
    }
}
