// Stand-in for the quarinex component SDK, which can't be had here: base of the app's dialogs.
package com.quarinex.component.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.DialogFragment;

public class KidDialogFragment extends DialogFragment {

    /** 子类不给内容时显示一个转圈 */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new ProgressBar(inflater.getContext());
    }
}
