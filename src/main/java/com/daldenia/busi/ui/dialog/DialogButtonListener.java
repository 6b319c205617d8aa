/*
 * Callbacks for the confirm and cancel buttons; BaseConfirmDialog calls one of them just before it
 * dismisses.
 */
package com.daldenia.busi.ui.dialog;

public interface DialogButtonListener extends BaseDialogListener {

    void onConfirm();

    void onCancel();
}
