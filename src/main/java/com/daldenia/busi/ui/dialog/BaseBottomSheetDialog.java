/*
 * Base for dialogs that sit at the bottom edge and span the full screen width. Subclasses supply
 * the layout through getLayoutId and fill it through the ViewInitializer hooks, which
 * onViewCreated calls in the order initData, initView, bindData. The window is shaped in onStart,
 * and touching outside cancels the dialog.
 */
package com.daldenia.busi.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.quarinex.component.base.ViewInitializer;
import com.quarinex.component.dialog.KidDialogFragment;
import com.daldenia.component.R;

public abstract class BaseBottomSheetDialog extends KidDialogFragment implements ViewInitializer {

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, for the style and theme to
        // take effect.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Dialog_Anim_Up_Down);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return LayoutInflater.from(getContext()).inflate(getLayoutId(), container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs after super.onStart, by which point the dialog and its window exist, so the layout
        // params below apply to the shown window.
        configureWindow();

    }

    private void configureWindow() {
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            // Dialog 宽度充满整个屏幕
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Height follows the content, so the sheet rises from the bottom edge only as far as
            // its layout needs.
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            dialog.setCanceledOnTouchOutside(true);
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData gets the saved state before views are set up, and bindData runs last so it can
        // fill the views that initView prepared.
        initData( savedInstanceState);
        initView(view);
        bindData(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
