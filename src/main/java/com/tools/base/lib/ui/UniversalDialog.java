/*
 * A title-less AppCompatDialog over layout dialog_universal. Its four text views are looked up
 * once in the constructor and kept, so the setters change them directly whether or not the dialog
 * is showing.
 */
package com.tools.base.lib.ui;

import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.tools.base.lib.R;

/**
 * 通用提示框：标题、内容、确定和取消；设置项在show前后都可调用
 */
public class UniversalDialog extends AppCompatDialog {
    /**
     * Subclasses reach these directly; UserAgreementDialog sets mCancel's text this way.
     */
    protected final TextView mTitle;
    protected final TextView mMessage;
    protected final TextView mOk;
    protected final TextView mCancel;

    public UniversalDialog(Context context) {
        super(context);
        // Window features must be requested before setContentView, or the framework throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_universal);
        mTitle = findViewById(R.id.dialog_title);
        mMessage = findViewById(R.id.dialog_message);
        mOk = findViewById(R.id.dialog_ok);
        mCancel = findViewById(R.id.dialog_cancel);
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setMessage(CharSequence message) {
        mMessage.setText(message);
    }

    public void setOkText(String text) {
        mOk.setText(text);
    }

    /**
     * With no listener the button does nothing. Nothing here dismisses the dialog, so the listener
     * has to call dismiss itself.
     */
    public void setOkClickListener(View.OnClickListener listener) {
        mOk.setOnClickListener(listener);
    }

    public void setCancelClickListener(View.OnClickListener listener) {
        mCancel.setOnClickListener(listener);
    }
}
