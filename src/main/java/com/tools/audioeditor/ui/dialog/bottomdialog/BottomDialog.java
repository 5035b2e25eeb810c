package com.tools.audioeditor.ui.dialog.bottomdialog;

import android.content.Context;

import androidx.appcompat.app.AppCompatDialog;

public class BottomDialog extends AppCompatDialog {
    public interface OnItemClickListener {
        void click(Item item);
    }

    public BottomDialog(Context context) {
        super(context);
    }

    public BottomDialog title(String title) {
        return this;
    }

    public BottomDialog layout(int layout) {
        return this;
    }

    public BottomDialog orientation(int orientation) {
        return this;
    }

    public BottomDialog inflateMenu(int menuRes, OnItemClickListener listener) {
        return this;
    }

    public void discuss() {
    }
}
