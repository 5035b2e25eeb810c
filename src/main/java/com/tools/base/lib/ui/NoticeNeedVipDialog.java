/*
 * A UniversalDialog preset with the need-membership title, message and open-membership OK text;
 * click listeners are still left to the caller.
 */
package com.tools.base.lib.ui;

import android.content.Context;

import com.tools.base.lib.R;

/**
 * 需要开通会员的提示框
 */
public class NoticeNeedVipDialog extends UniversalDialog {

    public NoticeNeedVipDialog(Context context) {
        super(context);
        setTitle(context.getString(R.string.notice_need_vip_title));
        setMessage(context.getString(R.string.notice_need_vip_msg));
        setOkText(context.getString(R.string.to_open_vip));
    }

    /**
     * Replaces the preset message.
     */
    public void setMsg(String msg) {
        setMessage(msg);
    }
}
