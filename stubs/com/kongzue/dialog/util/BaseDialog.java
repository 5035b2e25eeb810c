// Replacement for the unserved DialogV3 (com.kongzue.dialog): the dialogs' base.
package com.kongzue.dialog.util;

import androidx.appcompat.app.AlertDialog;

public abstract class BaseDialog {
    protected AlertDialog dialog;

    /** The shown AlertDialog (null before show()). */
    public AlertDialog getDialog() { return dialog; }

    public void doDismiss() { if (dialog != null) dialog.dismiss(); }
}
