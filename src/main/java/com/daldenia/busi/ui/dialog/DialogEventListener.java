/*
 * Receives a dialog's dismiss, key and show events. onKey returns true to consume the key, and
 * BaseErrorDialog passes that result back to the dialog.
 */
package com.daldenia.busi.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

public interface DialogEventListener extends BaseDialogListener {

    void onDismiss(DialogInterface dialog);

    boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event);

    void onShow(DialogInterface dialog);

}
