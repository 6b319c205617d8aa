/*
 * Presenter that shows error dialogs on its attached view, which must be an AppCompatActivity, and
 * tracks one current dialog. Every show path goes through showDialog, which dismisses the previous
 * dialog, shows the new one and hands it to an AutoDismissListener countdown. attachView creates
 * that helper, so a dialog shown before attachView has no auto-dismiss; detachView dismisses the
 * dialog and cancels the countdown.
 */
package app.presenter;

import androidx.appcompat.app.AppCompatActivity;

import app.base.ErrorDialogView;
import app.base.ErrorPresentingView;

import com.daldenia.busi.ui.dialog.AutoDismissListener;
import com.daldenia.busi.ui.dialog.BaseDialogFragment;
import com.daldenia.busi.ui.dialog.BaseErrorDialog;
import com.daldenia.busi.ui.dialog.DialogEventListener;

/**
 * 错误对话框展示辅助类, 实现DialogView接口
 */

public class ErrorDialogPresenter
        extends LoginPresenterImpl<ErrorPresentingView>
        implements ErrorDialogView {

    /**
     * The dialog currently shown; cleared when it is dismissed.
     */
    private BaseDialogFragment dialogFragment;
    private AutoDismissListener autoDismissHelper;

    @Override
    public void attachView(ErrorPresentingView view) {
        super.attachView(view);
        autoDismissHelper = new AutoDismissListener();
    }

    @Override
    public void showError(String message) {
        // -1 is passed as the icon by each overload that takes none.
        showErrorDialog(message, -1);
    }

    @Override
    public void showErrorDialog(String message, int errorIcon) {
        showDialog(BaseErrorDialog.newInstance(message, errorIcon));
    }


    @Override
    public void showErrorDialog(String message, DialogEventListener listener) {
        showErrorDialog(message, -1, listener);
    }

    @Override
    public void showErrorDialog(String message, int errorIcon, DialogEventListener listener) {
        showDialog(BaseErrorDialog.newInstance(message, errorIcon, listener));
    }

    @Override
    public void showDialog(final BaseDialogFragment dialog) {

        // Dismissed first, even when the new dialog is null or cannot be shown, so at most one
        // dialog is tracked.
        dismissDialog();

        if (dialog == null || !isViewAttached()) {
            return;
        }

        ErrorPresentingView view = getView();

        // Requires the view itself to be an activity; the fragment manager comes from
        // provideContext(), which is also cast to AppCompatActivity.
        if (!(view instanceof AppCompatActivity)) {
            return;
        }

        try {
            dialogFragment = dialog;
            dialogFragment.show(((AppCompatActivity) view.provideContext()).getSupportFragmentManager(), null);
            startAutoDismiss();

        } catch (Exception e) {

        }
    }

    @Override
    public void dismissDialog() {

        // isAdded skips a fragment that was never shown or is already gone; allowing state loss
        // lets this run after onSaveInstanceState.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            try {
                dialogFragment.dismissAllowingStateLoss();
                dialogFragment = null;
            } catch (Exception e) {

            }
        }
    }

    /**
     * 开启自动取消计时器
     */
    private void startAutoDismiss() {

        // Null before attachView.
        if (autoDismissHelper == null) {
            return;
        }
        autoDismissHelper.setDialogView(this);
        autoDismissHelper.setDialogFragment(dialogFragment);
        autoDismissHelper.startCountDown(3000, 1000);
    }

    @Override
    public boolean isAutoDismissErrorDialog() {

        // The view decides; with no view attached this returns false.
        if (isViewAttached()) {
            return getView().isAutoDismissErrorDialog();
        }
        return false;
    }


    @Override
    public void detachView() {
        super.detachView();

        dismissDialog();

        if (autoDismissHelper != null) {
            autoDismissHelper.cancelCountDown();
        }
    }
}
