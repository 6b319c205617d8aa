/*
 * Shows a title and a single confirm button in a window sized to a fraction of the screen width.
 * newInstance puts the title and button text into arguments, which onCreate reads, while the click
 * listener is set on the instance. onViewCreated fills the views, and a tap on confirm calls the
 * listener and then dismisses.
 */
package com.daldenia.busi.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.dialog.KidDialogFragment;
import com.daldenia.component.R;

/**
 * 上一个标题，下面一个确定按钮的Dialog
 */
public class TLRSingleConfirmDialog extends KidDialogFragment implements View.OnClickListener {
    private String title;
    private String posText;

    private DialogInterface.OnClickListener posListener;
    private TextView titleView;
    private TextView confirmView;

    /**
     * Returns the base type, and the listener is set directly on the instance rather than stored
     * in the Bundle.
     */
    public static KidDialogFragment newInstance(String title, String pos, DialogInterface.OnClickListener posListener) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("pos", pos);

        TLRSingleConfirmDialog dialog = new TLRSingleConfirmDialog();
        dialog.setArguments(bundle);
        dialog.setPosListener(posListener);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
        // Expects the arguments to be set, as newInstance does; a fragment created without them
        // fails here.
        Bundle bundle = getArguments();
        this.title = bundle.getString("title");
        this.posText = bundle.getString("pos");
    }

    public void setPosListener(DialogInterface.OnClickListener posListener) {
        this.posListener = posListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_singel_confirm, container, false);
        // The minimum width is 100/375 of the screen width: on a 1080-pixel display, 1080 * 100 /
        // 375 = 288 pixels. The window width set in onStart is larger.
        view.setMinimumWidth(getActivity().getResources().getDisplayMetrics().widthPixels * 100 / 375);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.tv_title);
        confirmView = view.findViewById(R.id.tv_confirm);
        // A null title shows as empty text, and an empty button text falls back to "确定".
        titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        confirmView.setText(TextUtils.isEmpty(posText) ? "确定" : posText);
        confirmView.setOnClickListener(this);
    }

    protected void onBindExtraViews(String title, TextView titleTextView, TextView posTextView, TextView confirmTextView) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            if (posListener != null) {
                // The listener receives this dialog from getDialog() and 0 as the which value.
                posListener.onClick(getDialog(), 0);
            }
            // Dismissal runs after the listener, and allowing state loss lets a tap close the
            // dialog even after the host's state has been saved.
            dismissAllowingStateLoss();
        }
    }

    public DialogInterface.OnClickListener getPosListener() {
        return posListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // The width is 280/375 of the screen width: on a 1080-pixel display, 1080 * 280 / 375
            // = 806 pixels, and the height wraps the content. It is set after super.onStart, once
            // the dialog window exists.
            window.setLayout(getActivity().getResources().getDisplayMetrics().widthPixels * 280 / 375, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Outside touches do not close the dialog; back is not blocked here.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
