/*
 * Shows a loading dialog with an optional message that back presses and outside touches cannot
 * close. The message comes from the arguments and is shown in onActivityCreated, and updateMessage
 * can change it later while the view exists. Closing the dialog is left to the code that holds the
 * instance.
 */
package com.daldenia.busi.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.daldenia.component.R;

public class BaseLoadingDialog extends BaseDialogFragment {

    /**
     * Found in onViewCreated and null before then, so updateMessage does nothing until the view
     * exists.
     */
    TextView messageView;

    public static BaseLoadingDialog getInstance() {
        // Creates the dialog without arguments, so no message is applied and the layout's state
        // stands.
        return new BaseLoadingDialog();
    }

    public static BaseLoadingDialog newInstance(String message) {
        BaseLoadingDialog loadingDialog = new BaseLoadingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        loadingDialog.setArguments(args);

        return loadingDialog;
    }

    public BaseLoadingDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogNoFrame);
    }

    @Override
    public @Nullable
    View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_base_loading, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        messageView=view.findViewById(R.id.tv_message);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            // Stops if the fragment has no view, since there would be nothing to find tv_message
            // in.
            if(getView() == null){
                return ;
            }
            String message = getArguments().getString("message");
            // The text view is made visible only when a message is present.
            if (!TextUtils.isEmpty(message)) {
                TextView textView = getView().findViewById(R.id.tv_message);
                textView.setVisibility(View.VISIBLE);
                textView.setText(message);
            }
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Because the dialog is not cancelable, back does not close it, and the outside-touch flag
        // is off too, so only a dismiss call ends it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 更新message
     */
    public void updateMessage(String message){
        // Makes the message visible even if the dialog started without one.
        if(messageView!=null){
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        }
    }

}
