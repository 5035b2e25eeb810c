/*
 * Callback with no arguments, run when a progress dialog's cancel button is tapped.
 */
package com.tools.audioeditor.ui.dialog;

public interface CancelClickListener {
    void onClickListener();
}
