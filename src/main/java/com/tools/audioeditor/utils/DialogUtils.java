/*
 * Shows two modal prompts: a light iOS-style confirm dialog that runs a caller's callback on OK,
 * and a notice that VIP is required whose OK button opens the VIP center. Neither method returns a
 * result; what the user chose arrives only through the listeners.
 */
package com.tools.audioeditor.utils;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.MessageDialog;
import com.tools.audioeditor.R;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.audioeditor.ui.dialog.CancelClickListener;
import com.tools.base.lib.ui.NoticeNeedVipDialog;

public class DialogUtils {

    public static void showCancelDialog(AppCompatActivity activity, CancelClickListener listener) {
        MessageDialog.build(activity)
                .setTitle(R.string.confirm_cancel)
                .setMessage(R.string.confirm_cancel_task)
                .setTheme(DialogSettings.THEME.LIGHT)
                .setCancelable(true)
                .setStyle(DialogSettings.STYLE.STYLE_IOS)
                .setOkButton(R.string.ok, (baseDialog, v) -> {
                    // The listener is optional; with null, pressing OK runs no callback.
                    if (listener != null) {
                        listener.onClickListener();
                    }
                    return false;
                })
                .setCancelButton(R.string.cancel)
                .show();
    }

    /**
     * 没有VIP提示
     */
    public static void showNotVipDialog(Context context) {
        NoticeNeedVipDialog needVipDialog = new NoticeNeedVipDialog(context);
        // show() is called before the setters, so the title, message and both click listeners are
        // applied to a dialog that is already on screen. Each button dismisses the dialog by hand.
        needVipDialog.show();
        needVipDialog.setTitle(context.getString(R.string.batch_convert));
        needVipDialog.setMsg(context.getString(R.string.batch_convert_need_vip));
        needVipDialog.setOkClickListener(v -> {
            // The VIP center is started with the caller's context before the notice is dismissed.
            VipCenterActivity.start(context);
            needVipDialog.dismiss();
        });
        needVipDialog.setCancelClickListener(v -> needVipDialog.dismiss());
    }
}
