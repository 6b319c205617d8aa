/*
 * Runs the change-password screen: the user enters the old password, a new one and its
 * confirmation, and pressing confirm first checks them locally, then hands all three to a
 * RegisterContract.RegisterPresenter. validateInputs reports the first broken rule by throwing
 * IllegalArgumentException, and the click handler shows that message as a toast and stops. When
 * the presenter calls onRegisterSuccess, the screen opens the login route and finishes.
 */
package com.daldenia.app.login.ui.activity;

import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import app.account.ChangePasswordPresenter;
import app.account.RegisterContract;
import app.base.MvpPresenter;
import app.security.RepeatCharUtils;
import app.security.TitleBarHelper;

import route.H5Page;

import com.quarinex.router.Router;
import com.daldenia.app.login.R;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.component.util.MaxLengthInputFilter;
import com.daldenia.component.util.ToastHelper;

import org.jetbrains.annotations.NotNull;

/**
 * Registered under lsupdate, the same name the login screen passes to the router to start this
 * page for a result.
 */
@H5Page("lsupdate")
public class TLRModifyPsdActivity extends TLRBaseActivity implements RegisterContract.RegisterView {
    private EditText etOldPsd;
    private EditText etNewPsd;
    private EditText etConfirmPsd;
    private View btnConfirm;

    @Override
    protected MvpPresenter createPresenter() {
        return initMvpPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_modify_psd;
    }

    /**
     * Presenter factory; the cast in the click handler relies on it returning a
     * RegisterContract.RegisterPresenter.
     */
    protected RegisterContract.RegisterPresenter initMvpPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    public void initView(@NotNull View view) {
        etOldPsd = findViewById(R.id.et_old_psd);
        etNewPsd = findViewById(R.id.et_new_psd);
        etConfirmPsd = findViewById(R.id.et_confirm_psd);
        btnConfirm = findViewById(R.id.btn_confirm);

        initTitleBar();
        setupInputs();
    }

    private void initTitleBar() {
        setTitleBar(findViewById(R.id.tbl_title));
        TitleBarHelper.setupBlackTitleBar(getTitleBar(), this, "修改密码", null, true);
        getTitleBar().setDividerColor(ContextCompat.getColor(this, com.daldenia.component.R.color.line));
    }

    private void setupInputs() {
        // One filter array is shared by the new and confirm fields and caps them at 20 characters
        // with a message, while the old-password field has no cap; together with the 8-character
        // minimum in validateInputs, a new password must be 8 to 20 characters.
        InputFilter[] inputFilters = {new MaxLengthInputFilter(mContext, 20, "密码最大不能超过20位")};
        etNewPsd.setFilters(inputFilters);
        etConfirmPsd.setFilters(inputFilters);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A validation failure ends the click after the toast, so the presenter is called
                // only when every check passes.
                try {
                    validateInputs();
                } catch (IllegalArgumentException e) {
                    ToastHelper.show(TLRModifyPsdActivity.this, e.getMessage());
                    return;
                }
                ((RegisterContract.RegisterPresenter) getPresenter()).register(etOldPsd.getText().toString(),
                        etNewPsd.getText().toString(),
                        etConfirmPsd.getText().toString());
            }
        });
    }

    /**
     * Checks run in a fixed order and only the first failure is thrown. Example: old abc12345 and
     * new abc1234 stop at the length check, since 7 < 8, before the equality and confirmation
     * checks run.
     */
    private void validateInputs() throws IllegalArgumentException {
        String oldPsd = etOldPsd.getText().toString();
        if (TextUtils.isEmpty(oldPsd)) {
            throw new IllegalArgumentException("请输入原密码");
        }

        String newPsd = etNewPsd.getText().toString();
        if (TextUtils.isEmpty(newPsd)) {
            throw new IllegalArgumentException("请输入新密码");
        } else if (newPsd.length() < 8) {
            throw new IllegalArgumentException("密码不符合规则请重新输入");
        } else if (TextUtils.equals(newPsd, oldPsd)) {
            throw new IllegalArgumentException("旧密码与新密码不能相同");
        }

        String confirmPsd = etConfirmPsd.getText().toString();
        // Comparing with the empty string works like the isEmpty checks above, since toString on
        // the field text does not return null.
        if (TextUtils.equals("", confirmPsd)) {
            throw new IllegalArgumentException("请输入确认密码");
        } else if (!TextUtils.equals(newPsd, confirmPsd)) {
            throw new IllegalArgumentException("两次输入的密码不一致");
        }

        // This check comes last, so its message appears only once the confirmation matches.
        if (RepeatCharUtils.isRepeatedChars(newPsd)){
            throw new IllegalArgumentException("密码过于简单，请重新设置");
        }
    }

    @Override
    public void onRegisterSuccess() {
        // Opens the login route with mContext and then finishes, which takes this screen off the
        // back stack.
        Router.getInstance().build("login").navigation(mContext);
        finish();
    }
}
