/*
 * Shows an error message with an optional icon and a close button. The message and icon travel in
 * the arguments Bundle and are applied in onActivityCreated, which also attaches this fragment as
 * the dialog's key, show and dismiss listener. Those events go to a general DialogEventListener,
 * and dismissals also reach a separate dismissListener, which is the slot AutoDismissListener uses
 * for its timer.
 */
package com.daldenia.busi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldenia.component.R;
import com.daldenia.component.R2;

public class BaseErrorDialog extends BaseDialogFragment implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnShowListener {

    @BindView(R2.id.iv_error_icon)
    ImageView ivErrorIcon;
    @BindView(R2.id.tv_error_message)
    TextView tvErrorMessage;

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * listener receives key, show and dismiss events. dismissListener, set through
     * setDismissListener, receives only dismiss.
     */
    DialogEventListener listener;
    DialogEventListener dismissListener;

    public static BaseErrorDialog newInstance(String message) {
        // -1 means no icon, so the layout's own image stays.
        return newInstance(message, -1);
    }

    public static BaseErrorDialog newInstance(String message, int icon) {
        BaseErrorDialog dialog = new BaseErrorDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("icon", icon);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Same as the two-argument form, but it also sets the event listener, which is not part of the
     * arguments.
     */
    public static BaseErrorDialog newInstance(String message, int icon, DialogEventListener listener) {
        BaseErrorDialog dialog = new BaseErrorDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putInt("icon", icon);
        dialog.setArguments(args);
        dialog.setListener(listener);
        return dialog;
    }

    public BaseErrorDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.common_dialog_base_error, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            Bundle arguments = getArguments();
            String message = arguments.getString("message");
            // getInt returns 0 when the key is missing, and the check below also treats 0 as no
            // icon. For example, an icon of -1 or 0 leaves ivErrorIcon unchanged, while a resource
            // id above 0 replaces it.
            int icon = arguments.getInt("icon");

            if (icon > 0) {
                ivErrorIcon.setImageResource(icon);
            }

            // A null or empty message keeps the layout's text.
            if (!TextUtils.isEmpty(message)) {
                tvErrorMessage.setText(message);
            }

        }

        // Listeners are attached here, after onCreateDialog has built the dialog, and only when
        // getDialog returns one.
        Dialog dialog = this.getDialog();
        if (dialog!=null) {
            dialog.setOnKeyListener(this);
            dialog.setOnDismissListener(this);
            dialog.setOnShowListener(this);

            // Touching outside closes the dialog, which runs onDismiss and so stops any
            // auto-dismiss timer.
            dialog.setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        unbinder.unbind();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // The listener's return value decides whether the key is consumed; with no listener, keys
        // fall through to the dialog.
        if (listener != null)
            return listener.onKey(dialogInterface, keyCode, keyEvent);
        return false;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        if (listener != null)
            listener.onShow(dialogInterface);
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // The order is DialogFragment's cleanup first, then the general listener, then the
        // dismiss-only listener.
        super.onDismiss(dialogInterface);
        if (listener != null)
            listener.onDismiss(dialogInterface);
        if (dismissListener != null)
            dismissListener.onDismiss(dialogInterface);
    }


    public void setListener(DialogEventListener listener) {
        this.listener = listener;
    }

    /**
     * AutoDismissListener passes itself here when it starts a timer; a later call replaces it.
     */
    public void setDismissListener(DialogEventListener listener) {
        this.dismissListener = listener;
    }


    @OnClick(R2.id.iv_close)
    public void onViewClicked() {
        // Allowing state loss lets the close tap work even after the host's state has been saved.
        this.dismissAllowingStateLoss();
    }
}
