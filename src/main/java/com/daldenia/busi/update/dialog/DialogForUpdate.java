/*
 * Shows an update prompt whose message and force flag come from the arguments Bundle built by
 * newInstance, while the two click listeners are held only in fields. OK hands control to the
 * positive listener. Download progress then arrives as DownloadEvent posts, which drive the
 * progress bar and, for a non-forced update, dismiss the dialog. The fragment stays registered for
 * those events from onCreate until onDestroy.
 */
package com.daldenia.busi.update.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.quarinex.component.eventbus.EventBusHelper;
import com.daldenia.busi.ui.dialog.BaseDialogFragment;
import com.daldenia.busi.update.model.DownloadInfo;
import com.daldenia.component.R;

import download.DownloadEvent;

public class DialogForUpdate extends BaseDialogFragment implements View.OnClickListener {

    private String message;
    private View okBtn;
    private View cancelBtn;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * When true, the cancel button is hidden and a finished download does not close the dialog.
     */
    private boolean force = false;
    private String filePath;

    /**
     * Message and force go into the arguments so they survive recreation. The listeners are set
     * directly, so they are null in an instance the system recreates; onClick checks for that.
     */
    public static DialogForUpdate newInstance(String message, DialogInterface.OnClickListener posListener, boolean force, DialogInterface.OnClickListener negListener) {
        Bundle bundle = new Bundle();
        bundle.putString("message", message);
        bundle.putBoolean("force", force);
        DialogForUpdate f = new DialogForUpdate();
        f.setArguments(bundle);
        f.setPosListener(posListener);
        f.setNegListener(negListener);
        return f;
    }

    private DialogInterface.OnClickListener posListener;

    public void setPosListener(DialogInterface.OnClickListener posListener) {
        this.posListener = posListener;
    }

    private DialogInterface.OnClickListener negListener;

    public void setNegListener(DialogInterface.OnClickListener negListener) {
        this.negListener = negListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, R.style.DialogNoFrame);
        Bundle bundle = getArguments();
        message = bundle.getString("message");
        force = bundle.getBoolean("force");
        EventBusHelper.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_dialog_forupdate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cancelBtn = view.findViewById(R.id.cancel_btn);
        okBtn = view.findViewById(R.id.ok_btn);
        messageView = view.findViewById(R.id.message);
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        progressBar = view.findViewById(R.id.progress_bar);
        okBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);
        messageView.setText(message);
        cancelBtn.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_btn) {
            if (posListener != null) {
                // Both listeners receive 0 as the which argument, not a DialogInterface button
                // constant.
                posListener.onClick(getDialog(), 0);
            }
            // The dialog is not dismissed here. A forced update shows the bar and waits for
            // progress events, while a non-forced dialog is closed later by a state 2 event.
            if (force) {
                progressBar.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.cancel_btn) {
            if (negListener != null) {
                negListener.onClick(getDialog(), 0);
            }
            // dismissAllowingStateLoss avoids an exception if the click arrives after the host has
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    /**
     * Receives posted DownloadEvents on the main thread. Events without a DownloadInfo are
     * ignored, and states other than 1 to 4 change nothing.
     */
    public void onEventMainThread(DownloadEvent event) {
        final DownloadInfo info = event.getDownloadInfo();
        if (null == info) return;
        switch (info.getState()) {
            case 1:
                filePath = info.getFilePath();
                int progress = info.getProgress();
                // Values above the bar's max are clamped by ProgressBar.
                progressBar.setProgress(progress);
                break;
            case 2:
                filePath = info.getFilePath();
                // State 2 resets and hides the bar. Only a non-forced dialog closes; a forced one
                // stays open with OK still available.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
                if (!force) {
                    dismissAllowingStateLoss();
                }
                break;
            case 3:
            case 4:
                // States 3 and 4 only reset and hide the bar, leaving the dialog open so OK can be
                // pressed again.
                progressBar.setProgress(0);
                progressBar.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusHelper.unregister(this);
    }

}
