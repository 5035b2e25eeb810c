/*
 * Builds the agreement message from a format string that takes the privacy-policy and
 * user-agreement titles, then makes each title clickable. Each ClickableSpan looks up its listener
 * only when tapped, so listeners may be set after construction. LinkMovementMethod lets the
 * TextView pass taps to the spans. setCancelable(false) blocks dismissal by back press or an
 * outside tap.
 */
package com.tools.base.lib.ui;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.tools.base.lib.R;

/**
 * 首次启动的用户协议框：内容中的《隐私政策》和《用户协议》可点击
 */
public class UserAgreementDialog extends UniversalDialog {
    /**
     * Receives taps on the privacy-policy span; mUserAgreementClickListener receives taps on the
     * user-agreement span.
     */
    private OnSpanClickListener mSpanClickListener;
    private OnSpanClickListener mUserAgreementClickListener;

    public interface OnSpanClickListener {
        void onClick(CharSequence sequence);
    }

    public UserAgreementDialog(Context context) {
        super(context);
        setCancelable(false);
        setTitle(context.getString(R.string.agreement_title));
        setOkText(context.getString(R.string.agree));
        mCancel.setText(R.string.disagree);
        String privacy = context.getString(R.string.privacy_policy);
        String agreement = context.getString(R.string.user_agreement);
        SpannableString text = new SpannableString(context.getString(R.string.agreement_message, privacy, agreement));
        link(text, privacy, true);
        link(text, agreement, false);
        setMessage(text);
        // Without this movement method the spans are drawn but never receive clicks.
        mMessage.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void link(SpannableString text, String part, boolean isPrivacy) {
        // part must occur in the formatted message, and only its first occurrence is linked; a
        // missing part gives -1, which setSpan refuses.
        int start = text.toString().indexOf(part);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The listener is read at tap time, so one set after the constructor still gets
                // the tap; a null listener means the tap is ignored.
                OnSpanClickListener listener = isPrivacy ? mSpanClickListener : mUserAgreementClickListener;
                if (listener != null) {
                    listener.onClick(part);
                }
            }
        }, start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public void setOnSpanClickListener(OnSpanClickListener listener) {
        mSpanClickListener = listener;
    }

    public void setOnUserAgreementClickListener(OnSpanClickListener listener) {
        mUserAgreementClickListener = listener;
    }
}
