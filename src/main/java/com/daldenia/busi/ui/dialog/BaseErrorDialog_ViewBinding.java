/*
 * Connects BaseErrorDialog's icon and message fields to their views and routes taps on the close
 * view to onViewClicked, following ButterKnife's Unbinder contract. The close view is kept only so
 * that unbind can detach its listener; unbind clears everything and may run only once.
 */
package com.daldenia.busi.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldenia.component.R;

public class BaseErrorDialog_ViewBinding implements Unbinder {
    private BaseErrorDialog target;

    private View ivCloseView;

    @UiThread
    public BaseErrorDialog_ViewBinding(final BaseErrorDialog target, View source) {
        this.target = target;

        View view;
        target.ivErrorIcon = Utils.findRequiredViewAsType(source, R.id.iv_error_icon, "field 'ivErrorIcon'", ImageView.class);
        target.tvErrorMessage = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'tvErrorMessage'", TextView.class);
        // The close view has no field on the target; it is looked up only for its click handler.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        ivCloseView = view;
        // The click is debounced, so rapid repeat taps on close do not call onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseErrorDialog target = this.target;
        // Throws on a second call, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivErrorIcon = null;
        target.tvErrorMessage = null;

        ivCloseView.setOnClickListener(null);
        ivCloseView = null;
    }
}
