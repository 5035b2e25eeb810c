/*
 * Shows the shared needs-VIP notice with this app's message; OK opens the membership center and
 * closes the notice, and cancel only closes it.
 */
package com.tools.audioeditor.ui.dialog;

import android.content.Context;

import com.tools.audioeditor.R;
import com.tools.audioeditor.ui.activity.VipCenterActivity;
import com.tools.base.lib.ui.NoticeNeedVipDialog;

/**
 * 开通会员提示：会员可用的功能，确定进入会员中心
 */
public class BuyVipDialog {

    public static void showDialog(Context context) {
        NoticeNeedVipDialog dialog = new NoticeNeedVipDialog(context);
        dialog.setMsg(context.getString(R.string.buy_vip_msg));
        dialog.setOkClickListener(v -> {
            VipCenterActivity.start(context);
            dialog.dismiss();
        });
        dialog.setCancelClickListener(v -> dialog.dismiss());
        dialog.show();
    }
}
