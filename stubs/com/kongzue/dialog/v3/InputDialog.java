// Replacement for the unserved DialogV3: a MessageDialog with an input below the custom view.
package com.kongzue.dialog.v3;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnInputDialogButtonClickListener;
import com.kongzue.dialog.util.DialogSettings;

public class InputDialog extends MessageDialog {
    private String inputText;
    private EditText input;
    private OnInputDialogButtonClickListener inputOkListener;

    private InputDialog(AppCompatActivity activity) { super(activity); }
    public static InputDialog build(AppCompatActivity activity) { return new InputDialog(activity); }
    public InputDialog setInputText(String text) { inputText = text; return this; }

    public InputDialog setOkButton(int resId, OnInputDialogButtonClickListener l) {
        inputOkListener = l;
        super.setOkButton(resId);
        return this;
    }

    @Override public InputDialog setMessage(CharSequence message) { super.setMessage(message); return this; }
    /**
     * Theme and style are accepted and ignored, whereas DialogV3 styles the input dialog with
     * them.
     */
    @Override public InputDialog setTheme(DialogSettings.THEME theme) { return this; }
    @Override public InputDialog setStyle(DialogSettings.STYLE style) { return this; }
    @Override public InputDialog setCancelable(boolean cancelable) { super.setCancelable(cancelable); return this; }
    @Override public InputDialog setCustomView(View view) { super.setCustomView(view); return this; }
    @Override public InputDialog setCancelButton(int resId) { super.setCancelButton(resId); return this; }

    @Override
    protected LinearLayout buildContent() {
        LinearLayout box = super.buildContent();
        input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setSingleLine();
        input.setText(inputText);
        if (inputText != null) input.setSelection(inputText.length());
        box.addView(input);
        return box;
    }

    @Override
    protected boolean onOk(View v) {
        return inputOkListener != null ? inputOkListener.onClick(this, v, input.getText().toString()) : super.onOk(v);
    }
}
