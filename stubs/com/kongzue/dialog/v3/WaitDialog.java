// Replacement for the unserved DialogV3: one non-cancelable spinner dialog.
package com.kongzue.dialog.v3;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

public class WaitDialog {
    private static AlertDialog current;

    /**
     * Both show overloads return nothing here, whereas DialogV3's WaitDialog.show returns the
     * dialog it opens.
     */
    public static void show(AppCompatActivity activity, int resId) {
        show(activity, activity.getString(resId));
    }

    /** Replaces any wait dialog already shown. */
    public static synchronized void show(AppCompatActivity activity, String message) {
        dismiss();
        if (activity.isFinishing()) return;
        LinearLayout box = new LinearLayout(activity);
        int pad = (int) (24 * activity.getResources().getDisplayMetrics().density);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setPadding(pad, 0, 0, 0);
        box.addView(text);
        current = new AlertDialog.Builder(activity).setView(box).setCancelable(false).show();
    }

    public static synchronized void dismiss() {
        try {
            if (current != null) current.dismiss();
        } catch (RuntimeException ignored) {
            // its window went with a destroyed activity
        }
        current = null;
    }
}
