/*
 * Gives subclasses two empty hooks. initData runs once the superclass has finished onViewCreated,
 * and adjustDialogSize runs after every super.onStart.
 */
package com.daldenia.busi.ui.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.quarinex.component.dialog.KidDialogFragment;

/**
 * 业务对话框基类: 视图建好后 initData, 窗口显示时 adjustDialogSize
 */
public class BaseDialogFragment extends KidDialogFragment {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so it repeats each time the dialog becomes visible again, not just
        // the first time.
        adjustDialogSize();
    }

    public void initData() {
    }

    /** 窗口已存在时调整对话框大小, 默认不调整 */
    public void adjustDialogSize() {
    }
}
