/*
 * Connects BaseConfirmDialog's annotated fields and click handler to views in a given layout,
 * following ButterKnife's Unbinder contract. The constructor looks up each required view, casts it
 * and stores it on the target, then attaches debouncing click listeners to both buttons that route
 * to onViewClicked. unbind reverses all of this and may run only once.
 */
package com.daldenia.busi.ui.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.daldenia.component.R;

public class BaseConfirmDialog_ViewBinding implements Unbinder {
    private BaseConfirmDialog target;

    /**
     * Kept so that unbind can detach the click listeners set here.
     */
    private View btnCancelView;
    private View btnConfirmView;

    @UiThread
    public BaseConfirmDialog_ViewBinding(final BaseConfirmDialog target, View source) {
        this.target = target;

        View view;
        // A required lookup throws if the id is missing from the layout, so a layout lacking any
        // of these views fails at bind time rather than later.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.vLine=Utils.findRequiredView(source,R.id.line,"field 'vLine'");
        view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", TextView.class);
        btnCancelView = view;
        // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
        // reach onViewClicked twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.btnConfirm, "field 'btnConfirm' and method 'onViewClicked'");
        target.btnConfirm = Utils.castView(view, R.id.btnConfirm, "field 'btnConfirm'", TextView.class);
        btnConfirmView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseConfirmDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvMessage = null;
        target.vLine=null;
        target.btnCancel = null;
        target.btnConfirm = null;

        // Removing the listeners drops the anonymous click handlers, which hold a reference to the
        // target.
        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnConfirmView.setOnClickListener(null);
        btnConfirmView = null;
    }
}
