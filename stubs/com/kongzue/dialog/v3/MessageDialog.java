// Replacement for the unserved DialogV3: a message dialog on AppCompat's AlertDialog.
package com.kongzue.dialog.v3;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.util.DialogSettings;

public class MessageDialog extends BaseDialog {
    protected final AppCompatActivity activity;
    private CharSequence title, message, okText, cancelText, otherText;
    private boolean cancelable = true;
    private View customView;
    private OnDialogButtonClickListener okListener, cancelListener, otherListener;

    protected MessageDialog(AppCompatActivity activity) { this.activity = activity; }
    public static MessageDialog build(AppCompatActivity activity) { return new MessageDialog(activity); }
    public MessageDialog setTitle(int resId) { return setTitle(activity.getString(resId)); }
    public MessageDialog setTitle(CharSequence title) { this.title = title; return this; }
    public MessageDialog setMessage(int resId) { return setMessage(activity.getString(resId)); }
    public MessageDialog setMessage(CharSequence message) { this.message = message; return this; }
    /**
     * Theme, style and button orientation are accepted but not applied, whereas DialogV3 styles
     * and lays out the dialog with them.
     */
    public MessageDialog setTheme(DialogSettings.THEME theme) { return this; }
    public MessageDialog setStyle(DialogSettings.STYLE style) { return this; }
    public MessageDialog setButtonOrientation(int orientation) { return this; }
    public MessageDialog setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
    public MessageDialog setCustomView(View view) { customView = view; return this; }
    public MessageDialog setOkButton(int resId) { okText = activity.getString(resId); return this; }
    public MessageDialog setOkButton(int resId, OnDialogButtonClickListener l) { okListener = l; return setOkButton(resId); }
    public MessageDialog setOnOkButtonClickListener(OnDialogButtonClickListener l) { okListener = l; return this; }
    public MessageDialog setCancelButton(int resId) { cancelText = activity.getString(resId); return this; }
    public MessageDialog setOnCancelButtonClickListener(OnDialogButtonClickListener l) { cancelListener = l; return this; }
    public MessageDialog setOtherButton(int resId) { otherText = activity.getString(resId); return this; }
    public MessageDialog setOnOtherButtonClickListener(OnDialogButtonClickListener l) { otherListener = l; return this; }

    /** Content below the message: the custom view, then (InputDialog) the input. */
    protected LinearLayout buildContent() {
        LinearLayout box = new LinearLayout(activity);
        box.setOrientation(LinearLayout.VERTICAL);
        if (customView != null) box.addView(customView);
        return box;
    }

    protected boolean onOk(View v) {
        return okListener != null && okListener.onClick(this, v);
    }

    public void show() {
        AlertDialog.Builder b = new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setView(buildContent()).setCancelable(cancelable)
                .setPositiveButton(okText != null ? okText : "确定", null);
        if (cancelText != null) b.setNegativeButton(cancelText, null);
        if (otherText != null) b.setNeutralButton(otherText, null);
        dialog = b.show();
        bind(DialogInterface.BUTTON_POSITIVE, null);
        bind(DialogInterface.BUTTON_NEGATIVE, cancelListener);
        bind(DialogInterface.BUTTON_NEUTRAL, otherListener);
    }

    private void bind(int which, OnDialogButtonClickListener l) {
        Button button = dialog.getButton(which);
        if (button != null) button.setOnClickListener(v -> {
            boolean keep = which == DialogInterface.BUTTON_POSITIVE ? onOk(v) : l != null && l.onClick(this, v);
            if (!keep) doDismiss();
        });
    }
}
