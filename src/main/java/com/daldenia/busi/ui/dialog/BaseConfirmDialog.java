/*
 * Shows a message with an optional title, a cancel button and a confirm button, built through the
 * Builder or the newInstance shortcuts. Every value goes into the arguments Bundle, and
 * onActivityCreated reads it back after ButterKnife has bound the views in onCreateView; only the
 * button listener is set directly on the instance. A button click calls the DialogButtonListener
 * and then dismisses. The key listener swallows back and escape when the dialog is not cancelable,
 * and a separate DialogEventListener is told of dismissals.
 */
package com.daldenia.busi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.daldenia.component.R;
import com.daldenia.component.R2;

/**
 * 基础带title + 取消按钮 + 确定按钮的弹窗
 */
public class BaseConfirmDialog extends BaseDialogFragment implements DialogInterface.OnDismissListener, DialogInterface.OnKeyListener, DialogInterface.OnShowListener {


    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_message)
    TextView tvMessage;
    
    @BindView(R2.id.line)
    View vLine;
    @BindView(R2.id.btnCancel)
    TextView btnCancel;
    @BindView(R2.id.btnConfirm)
    TextView btnConfirm;

    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView, which clears the
     * bound view fields.
     */
    Unbinder unbinder;

    /**
     * Receives only onDismiss, forwarded from this dialog's own dismiss handling.
     */
    private DialogEventListener dismissListener;
    /**
     * This listener is not stored in the arguments; it lives only on this instance.
     */
    private DialogButtonListener listener;

    /**
     * Copied from the arguments in onActivityCreated; it decides both setCancelable and whether
     * onKey consumes back keys.
     */
    private boolean cancelable;
    /**
     * Overwritten by the "isVisibleCancel" argument in onActivityCreated whenever arguments exist.
     */
    private boolean cancelVisible;

    /**
     * Each shortcut hands its values to the Builder. Any value left out keeps the Builder default:
     * no title, the layout's button texts, cancelable, cancel button shown and no listener.
     */
    public static BaseConfirmDialog newInstance(String message) {
        return new BaseConfirmDialog.Builder()
                .setMessage(message)
                .build();
    }

    public static BaseConfirmDialog newInstance(String title, String message) {
        return new BaseConfirmDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .build();
    }

    public static BaseConfirmDialog newInstance(String title, String message, boolean cancelable) {
        return new BaseConfirmDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .build();
    }

    public static BaseConfirmDialog newInstance(String title, String message, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setListener(listener)
                .build();
    }

    public static BaseConfirmDialog newInstance(String title, String message, boolean cancelable, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setTitle(title)
                .setMessage(message)
                .setCancelable(cancelable)
                .setListener(listener)
                .build();
    }

    public static BaseConfirmDialog newInstance(String message, boolean cancelable, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setMessage(message)
                .setCancelable(cancelable)
                .setListener(listener)
                .build();
    }

    public static BaseConfirmDialog newInstance(String message, boolean cancelable, boolean visibleCancel, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setMessage(message)
                .setCancelable(cancelable)
                .setVisibleCancel(visibleCancel)
                .setListener(listener)
                .build();
    }

    public static BaseConfirmDialog newInstance(String message, boolean cancelable, boolean visibleCancel, String cancelText,String confirmText, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setMessage(message)
                .setConfirmText(confirmText)
                .setCancelText(cancelText)
                .setCancelable(cancelable)
                .setVisibleCancel(visibleCancel)
                .setListener(listener)
                .build();
    }

    public static BaseConfirmDialog newInstance(String message, DialogButtonListener listener) {
        return new BaseConfirmDialog.Builder()
                .setMessage(message)
                .setListener(listener)
                .build();
    }

    public BaseConfirmDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
    }

    /**
     * Sets the field only. When arguments exist, onActivityCreated replaces it with the argument
     * value.
     */
    public BaseConfirmDialog setCancelVisible(boolean cancelVisible) {
        this.cancelVisible = cancelVisible;
        return this;
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.common_dialog_base_confirm, container, false);
        // The minimum width is 86% of the display width, computed in integer math with the
        // multiplication first: a 1080-pixel-wide display gives 1080 * 86 / 100 = 928 pixels.
        contentView.setMinimumWidth(Resources.getSystem().getDisplayMetrics().widthPixels * 86/100);

        // Binding fills tvTitle, tvMessage, vLine, btnCancel and btnConfirm and wires both buttons
        // to onViewClicked; these fields are null before this call.
        unbinder = ButterKnife.bind(this, contentView);

        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The arguments are read here, after onCreateView, so the bound views exist. Without
        // arguments, every view keeps its layout state and setCancelable is not called.
        Bundle args = getArguments();
        if(null==args){
            return;
        }
        String title = args.getString("title");
        String message = args.getString("message");
        String cancelText = args.getString("cancelText");
        String confirmText = args.getString("confirmText");

        // Both flags default to true when their keys are missing.
        cancelable = args.getBoolean("cancelable", true);
        cancelVisible = args.getBoolean("isVisibleCancel", true);


        // A null or empty title hides the title view entirely instead of leaving a blank line.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        // The message and button texts are replaced only when non-empty, so the layout's own texts
        // stay as fallbacks.
        if (!TextUtils.isEmpty(message)) {
            tvMessage.setText(message);
        }

        if (!TextUtils.isEmpty(cancelText)){
            btnCancel.setText(cancelText);
        }

        if (!TextUtils.isEmpty(confirmText)){
            btnConfirm.setText(confirmText);
        }

        // vLine is hidden and shown together with the cancel button.
        if(!cancelVisible){
            btnCancel.setVisibility(View.GONE);
            vLine.setVisibility(View.GONE);
        }else{
            btnCancel.setVisibility(View.VISIBLE);
            vLine.setVisibility(View.VISIBLE);
        }


        // DialogFragment's setCancelable controls whether back presses and outside touches cancel;
        // onKey also consumes back and escape.
        setCancelable(cancelable);
    }


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog itself passes key, dismiss and show events to this fragment's callbacks.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setOnKeyListener(this);
        dialog.setOnDismissListener(this);
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings. The view fields become null, so any use of them after
        // this point fails.
        unbinder.unbind();
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        // Returning true consumes the key. For example, with cancelable false and KEYCODE_BACK
        // this returns true and the dialog stays open; with cancelable true it always returns
        // false and the dialog's normal handling applies.
        return !cancelable && (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE);
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        // super.onDismiss runs DialogFragment's own cleanup before the extra listener hears the
        // event.
        super.onDismiss(dialogInterface);
        if (dismissListener != null)
            dismissListener.onDismiss(dialogInterface);
    }


    @OnClick({R2.id.btnCancel, R2.id.btnConfirm})
    public void onViewClicked(View view) {
        int id = view.getId();
        // Each listener runs before dismiss, so it is called while the dialog is still attached.
        if (id == R.id.btnCancel) {
            if(listener!=null)listener.onCancel();
            dismiss();
        } else if (id == R.id.btnConfirm) {
            if (listener != null) listener.onConfirm();
            dismiss();
        }
    }

    public void setListener(DialogButtonListener listener) {
        this.listener = listener;
    }

    public void setDismissListener(DialogEventListener listener) {
        this.dismissListener = listener;
    }

    /**
     * Collects the dialog's values and turns them into an arguments Bundle; by default the dialog
     * is cancelable and the cancel button is visible.
     */
    public static class Builder {
        private String title;
        private String message;
        private String cancelText;
        private String confirmText;
        private boolean cancelable = true;
        private boolean visibleCancel = true;

        private DialogButtonListener listener;

        public Builder() {
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setVisibleCancel(boolean visibleCancel) {
            this.visibleCancel = visibleCancel;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setListener(DialogButtonListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * The keys written here must match the ones onActivityCreated reads: "title", "message",
         * "cancelable", "isVisibleCancel", "cancelText" and "confirmText".
         */
        public BaseConfirmDialog build() {
            BaseConfirmDialog dialog = new BaseConfirmDialog();
            Bundle args = new Bundle();
            args.putString("title", title);
            args.putString("message", message);
            args.putBoolean("cancelable", cancelable);
            args.putBoolean("isVisibleCancel", visibleCancel);

            args.putString("cancelText", cancelText);
            args.putString("confirmText", confirmText);

            dialog.setArguments(args);
            // The listener is the one value not carried in the Bundle.
            dialog.setListener(listener);

            return dialog;
        }

        /**
         * Builds a new dialog on every call and shows it under the given tag.
         */
        public void show(FragmentManager manager, String text) {
            BaseConfirmDialog dialog = build();
            dialog.show(manager, text);
        }
    }
}
