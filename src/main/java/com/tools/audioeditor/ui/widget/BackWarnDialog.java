/*
 * Relabels a UniversalDialog as a save-before-leaving prompt and adds a third close button beside
 * ok and cancel.
 */
package com.tools.audioeditor.ui.widget;

import android.content.Context;
import android.view.*;
import android.widget.*;

import com.tools.audioeditor.R;
import com.tools.base.lib.ui.UniversalDialog;

public class BackWarnDialog extends UniversalDialog {
    private final TextView mClose;

    public BackWarnDialog(Context context) {
        super(context);
        mTitle.setText(R.string.notice);
        mMessage.setText(R.string.not_save);
        mOk.setText(R.string.yes_save);
        mCancel.setText(R.string.no_save);
        mClose = new TextView(context);
        mClose.setText(R.string.close);
        mClose.setGravity(Gravity.CENTER);
        ((ViewGroup) mOk.getParent()).addView(mClose, 0, new LinearLayout.LayoutParams(0, -1, 1));
    }

    /**
     * The close button does nothing until a listener is set here.
     */
    public void setCloseClickListener(View.OnClickListener listener) {
        mClose.setOnClickListener(listener);
    }
}
