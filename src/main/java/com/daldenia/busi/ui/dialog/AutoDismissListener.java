/*
 * Dismisses an auto-dismissing error dialog after a delay, using a CountDownTimer. Callers first
 * pass in the fragment and the ErrorDialogView with the two setters, then call startCountDown. The
 * listener registers itself as the BaseErrorDialog's dismiss listener, so when the dialog closes
 * for any reason, onDismiss cancels the pending timer.
 */
package com.daldenia.busi.ui.dialog;

import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.KeyEvent;

import app.base.ErrorDialogView;

/**
 * 自动关闭
 */
public class AutoDismissListener implements DialogEventListener {

    private ErrorDialogView dialogView;
    private BaseDialogFragment dialogFragment;
    /**
     * Holds at most one pending timer, and is null when none is running.
     */
    private CountDownTimer timer;

    public void cancelAutoDismiss() {
        this.cancelCountDown();
    }

    public void setDialogView(ErrorDialogView view) {
        this.dialogView = view;
    }

    public void setDialogFragment(BaseDialogFragment dialog) {
        this.dialogFragment = dialog;
    }

    /**
     * Does nothing when no timer is pending, so it may be called repeatedly.
     */
    public void cancelCountDown() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }

    }

    /**
     * Returns without starting a timer when the fragment or view is unset, when the view does not
     * ask for auto-dismiss, or when the fragment is not a BaseErrorDialog. For example,
     * startCountDown(3000, 1000) calls dismissDialog on the view about three seconds later, unless
     * the dialog closes first.
     */
    public void startCountDown(long millisInFuture, long countDownInterval) {

        if (this.dialogFragment == null) {
            return;
        } else if (this.dialogView == null) {
            return;
        } else {
            if (!this.dialogView.isAutoDismissErrorDialog()) {
                return;
            }

            // Cancelling first keeps a repeated call from leaving two timers that would each
            // dismiss.
            this.cancelCountDown();

            // Only a BaseErrorDialog offers setDismissListener, and registering there lets
            // onDismiss stop this timer if the dialog closes early.
            if (!(this.dialogFragment instanceof BaseErrorDialog)) {
                return;
            } else {
                ((BaseErrorDialog) this.dialogFragment).setDismissListener(this);
                this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        if (dialogView != null) {
                            dialogView.dismissDialog();
                        }
                    }
                };
                this.timer.start();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // Stops the timer so onFinish does not call dismissDialog after the dialog has already
        // closed.
        this.cancelCountDown();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning false leaves key handling to the dialog.
        return false;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {

    }
}
