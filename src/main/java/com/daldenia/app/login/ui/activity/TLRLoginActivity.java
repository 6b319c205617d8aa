/*
 * Drives the password login screen: it wires the username and password fields, the protocol links
 * and a keyboard listener, and forwards user actions to a LoginContract.LoginPresenter created in
 * createPresenter. The presenter reports back through the LoginView callbacks, which update field
 * states or open routed pages. Two of those pages, platform selection and password change, are
 * started for a result, and onActivityResult turns their OK results into more presenter calls. The
 * view fields are assigned only in initView, so every callback that uses them relies on it having
 * run first.
 */
package com.daldenia.app.login.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.account.LoginContract;
import app.account.LoginPresenter;
import app.base.MvpPresenter;
import app.config.UserSession;
import app.router.WebNavigator;

import route.H5Page;

import com.quarinex.router.Router;
import com.daldenia.app.login.R;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.component.ui.view.KeyboardLayout;

import com.daldenia.component.util.StatusBarUtil;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;

/**
 * 登录页
 */
@H5Page("login")
public class TLRLoginActivity extends TLRBaseActivity implements LoginContract.LoginView {

    private EditText etUserName;
    private View ivUserNameClear;
    private EditText etPsd;
    private View ivPsdClear;
    private View btnConfirm;
    private View tvForgetPsd;
    private View clUserName, clPsd;

    private int pendingHeight;
    /**
     * Last height value seen by onKeyboardChanged; it starts at 0, so the first nonzero report
     * always schedules a layout pass.
     */
    private int lastKeyboardHeight = 0;

    /**
     * Request codes that tell onActivityResult which routed page returned: 1000 for platform
     * selection and 1001 for password change.
     */
    private final int requestCodePlatform = 1000;
    private final int requestCodeUpdate = 1001;

    /**
     * Delegates to createLoginPresenter so the presenter stays a LoginContract.LoginPresenter,
     * which every cast of getPresenter() in this class depends on; a subclass can swap the
     * presenter by overriding that method.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return createLoginPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((LoginContract.LoginPresenter) getPresenter()).handleIntent(getIntent());
        ((LoginContract.LoginPresenter) getPresenter()).showSavedMobile();

        // The session is cleared each time the page is created, after the presenter has read the
        // intent and shown the saved number.
        UserSession.getInstance().clearLoginInfo();
        // The root, the content view and its margin params are looked up once and captured by the
        // keyboard listener, so each later adjustment edits the same params object; the cast
        // requires the content's parent to give it margin-capable params.
        View rootView = findViewById(R.id.main_layout);
        View contentView = findViewById(R.id.content);
        ViewGroup.MarginLayoutParams contentLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();

        ((KeyboardLayout) findViewById(R.id.main_layout)).setKeyboardListener((isShow, keyboardHeight, height) ->
                onKeyboardChanged(rootView, contentView, contentLayoutParams, isShow, keyboardHeight, height));
    }

    /**
     * Reports whose height matches the previous one are dropped, so an unchanged state queues no
     * repeated adjustments; the adjustment is posted 100 ms later on the root view instead of
     * running inside the callback.
     */
    private void onKeyboardChanged(View view, View contentView, ViewGroup.MarginLayoutParams contentLayoutParams,
                                   boolean isShow, int keyboardHeight, int height) {
        if (height != lastKeyboardHeight) {
            lastKeyboardHeight = height;
            view.postDelayed(() -> adjustLayoutMargin(keyboardHeight, height, contentView, contentLayoutParams), 100);
        }
    }

    // 空间不足时用负的上边距把内容区域上移
    private static void adjustLayoutMargin(int keyboardHeight, int height, View contentView,
                                           ViewGroup.MarginLayoutParams contentLayoutParams) {
        // Example: keyboardHeight 1800, height 900 and a content height of 1000 give a gap of
        // -100, so the content is pulled up 100 px; with a content height of 700 the gap is 200
        // and the margin returns to 0.
        int gap = keyboardHeight - height - contentView.getHeight();
        contentLayoutParams.topMargin = gap > 0 ? 0 : gap;
        // Setting the params again is what makes the view lay out with the changed margin.
        contentView.setLayoutParams(contentLayoutParams);
    }

    /**
     * Factory hook for the presenter; the activity keeps no reference of its own and reaches it
     * through getPresenter().
     */
    protected LoginContract.LoginPresenter createLoginPresenter() {
        return new LoginPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void setTranslucentStatusBar() {
        StatusBarUtil.setColor(this, 0, android.R.color.transparent, null);
    }

    @Override
    public void initView(@NotNull View view) {
        etUserName = findViewById(R.id.et_input_user_name);
        ivUserNameClear = findViewById(R.id.iv_user_name_clear);
        etPsd = findViewById(R.id.et_psd);
        ivPsdClear = findViewById(R.id.iv_psd_clear);
        btnConfirm = findViewById(R.id.btn_confirm);
        tvForgetPsd = findViewById(R.id.tv_forget_psd);
        clUserName = findViewById(R.id.cl_user_name);
        clPsd = findViewById(R.id.cl_psd);

        // Both helpers use views looked up here or just above, so they must run after these
        // lookups.
        initProtocolText();
        bindListeners();
    }

    private void bindListeners() {
        etUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the field holds text; emptying the field from
                // the clear icon also passes through here and hides it.
                ivUserNameClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Editing clears the selected state set by showPhoneError.
                clUserName.setSelected(false);
            }
        });
        etPsd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                ivPsdClear.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
                // Editing clears the selected state set by showPasswordError.
                clPsd.setSelected(false);
            }
        });
        ivUserNameClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the field fires the watcher above, which hides this icon again.
                etUserName.setText("");
            }
        });
        ivPsdClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etPsd.setText("");
            }
        });
        tvForgetPsd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the routed forget page without a request code, so no result from it is
                // handled here.
                Router.getInstance().build("forget").navigation(TLRLoginActivity.this);
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The session is cleared again right before each attempt; both fields go to the
                // presenter as typed, with no checks in this class.
                UserSession.getInstance().clearLoginInfo();
                ((LoginContract.LoginPresenter) getPresenter())
                        .loginWithPassword(etUserName.getText().toString(), etPsd.getText().toString());
            }
        });
    }

    /**
     * 用户协议、隐私政策设置
     */
    private void initProtocolText() {
        // The text is built from three string resources, and only the second and third become
        // links.
        SpannableString agreementPrefix = new SpannableString(getString(R.string.user_protocol_1));
        SpannableString userAgreement = new SpannableString(getString(R.string.user_protocol_2));
        SpannableString privacyPolicy = new SpannableString(getString(R.string.user_protocol_3));

        // The span covers the whole of userAgreement. The link uses the theme color with no
        // underline.
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                // Each link opens its page through WebNavigator with the fixed parameter naviType
                // set to 2, using mContext.
                WebNavigator.Companion.build("https://miniapi.shop.example/cms/publish/999/registerProtocol.html")
                        .withParam("naviType", "2").navigate(mContext);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.theme_primary_color));
                ds.setUnderlineText(false);
            }
        }, 0, userAgreement.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Styled and handled like the agreement span, but opens the privacy page.
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                WebNavigator.Companion.build("https://miniapi.shop.example/cms/publish/999/privacyProtocol.html")
                        .withParam("naviType", "2").navigate(mContext);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(mContext.getResources().getColor(R.color.theme_primary_color));
                ds.setUnderlineText(false);
            }
        }, 0, privacyPolicy.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        TextView tvProtocol = findViewById(R.id.tv_protocol);
        // The order of appends builds the text as agreementPrefix, userAgreement, "、",
        // privacyPolicy.
        tvProtocol.append(agreementPrefix);
        tvProtocol.append(userAgreement);
        tvProtocol.append("、");
        tvProtocol.append(privacyPolicy);
        // Without LinkMovementMethod the TextView would draw the spans but would not pass taps to
        // their onClick.
        tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected boolean checkLogin() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void setUserInfo(String userName) {
        // Filling the field also runs its watcher, so the clear icon appears when the name is
        // non-empty.
        etUserName.setText(userName);
    }

    @Override
    public void onLoginComplete(boolean openMain) {
        // Main opens when this page is the task root or when openMain is true; otherwise the user
        // returns to the previous screen. This page finishes in every case.
        if (isTaskRoot() || openMain) {
            // Example: when this page was opened as the first screen, isTaskRoot is true, so main
            // opens even when openMain is false.
            Router.getInstance().build("main").navigation(mContext);
        }
        finish();
    }

    @Override
    public void showPlatforms(ArrayList<LSLoginInfoModel.Platform> platformList) {
        // The chosen platform comes back in onActivityResult under request code 1000, read from
        // the platformNum extra.
        Router.getInstance().build("selectplatform")
                .withParcelableArrayList("platformList", platformList).navigation(this, requestCodePlatform);
    }

    @Override
    public void toModifyPassword() {
        // An OK result for request code 1001 makes onActivityResult ask the presenter to log out.
        Router.getInstance().build("lsupdate").navigation(this, requestCodeUpdate);
    }

    @Override
    public void onLoginFailed() {
        // Only the password is cleared; the username is kept and focus moves to the password so
        // the user can type it again.
        etPsd.setText("");
        etPsd.requestFocus();
    }

    @Override
    public void showPhoneError() {
        // The error appears only as the container's selected state; this class shows no message
        // for it.
        clUserName.setSelected(true);
    }

    @Override
    public void showPasswordError() {
        clPsd.setSelected(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as backing out of the picker, is ignored, so neither a
        // platform login nor a logout follows.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // With no data, platformNum is null and is still passed to loginWithPlatform. A successful
        // password change leads to logout.
        if (requestCode == requestCodePlatform) {
            String platformNum = data != null ? data.getStringExtra("platformNum") : null;
            ((LoginContract.LoginPresenter) getPresenter()).loginWithPlatform(platformNum);
        } else if (requestCode == requestCodeUpdate) {
            ((LoginContract.LoginPresenter) getPresenter()).logout();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // afterBackPressed runs after the default back handling, which normally finishes the
        // activity.
        afterBackPressed();
    }
}
