/*
 * Handles password reset. The user enters a phone number, an SMS code and a new password twice,
 * and the PasswordResetPresenter does the requests. The presenter calls back onSmsSent, which
 * starts a 60-second countdown on the send-code button, and onResetPasswordSuccess, which shows a
 * dialog whose button closes the screen. The countdown is a main-thread Handler that sends itself
 * one message per second until the count reaches zero. onDestroy removes its pending messages.
 */
package com.daldenia.app.login.ui.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import route.H5Page;

import com.daldenia.app.login.R;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.busi.ui.dialog.TLRSingleConfirmDialog;
import com.daldenia.component.util.MaxLengthInputFilter;

import app.account.PasswordContract;
import app.account.PasswordResetPresenter;

import app.base.MvpPresenter;

import app.security.TitleBarHelper;

import org.jetbrains.annotations.NotNull;

@H5Page("forget")
public class TLRForgetPsdActivity extends TLRBaseActivity implements PasswordContract.PasswordView {

    private EditText phoneEdit;
    private EditText msgCodeEdit;
    private EditText newPsdEdit;
    private EditText confirmPsdEdit;
    private Button sendCodeButton;
    private View confirmButton;

    /**
     * Length of the countdown in seconds.
     */
    public static final int COUNTDOWN_SECONDS = 60;//验证码计时时间（s）
    /**
     * Seconds left in the countdown; while above zero, taps on send-code are ignored.
     */
    int countdown; //验证码计时

    @Override
    protected MvpPresenter createPresenter() {
        return initMvpPresenter();
    }

    protected PasswordContract.PasswordPresenter initMvpPresenter() {
        return new PasswordResetPresenter();
    }

    @Override
    public int bindLayoutId() {
        return R.layout.activity_forget_psd;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public void initView(@NotNull View rootView) {
        // Views are looked up before the title bar and listeners are set up, because both use
        // them.
        phoneEdit = findViewById(R.id.et_phone);
        msgCodeEdit = findViewById(R.id.et_msg_code);
        newPsdEdit = findViewById(R.id.et_new_psd);
        confirmPsdEdit = findViewById(R.id.et_confirm_psd);
        sendCodeButton = findViewById(R.id.btn_send_msg_code);
        confirmButton = findViewById(R.id.btn_confirm);

        initTitleBar();
        initListeners();
    }

    private void initTitleBar() {

        setTitleBar(findViewById(R.id.tbl_title));
        TitleBarHelper.setupBlackTitleBar(getTitleBar(),
                this, "忘记密码", null, true);

        getTitleBar().setDividerColor(ContextCompat.getColor(this, com.daldenia.component.R.color.line));
    }

    private void initListeners() {

        //过滤文本字段长度
        InputFilter[] inputFilters = new InputFilter[1];
        // One filter array is shared by both password fields, so each stops input beyond 20
        // characters and shows the given message ("password cannot exceed 20 characters").
        inputFilters[0] = new MaxLengthInputFilter(mContext, 20, "密码最大不能超过20位");
        newPsdEdit.setFilters(inputFilters);
        confirmPsdEdit.setFilters(inputFilters);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //发起创建重置请求
                ((PasswordContract.PasswordPresenter) getPresenter()).resetPassword(phoneEdit.getText().toString(),
                        msgCodeEdit.getText().toString(),
                        newPsdEdit.getText().toString(),
                        confirmPsdEdit.getText().toString());
            }
        });

        //初始状态下发送验证码按钮是可以点击的
        sendCodeButton.setEnabled(true);
        sendCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a new request while the countdown is running.
                if (countdown > 0) {
                    return;
                }
                ((PasswordContract.PasswordPresenter) getPresenter()).requestSmsCode(phoneEdit.getText().toString());
            }
        });
    }


    /**
     * Each message shows the remaining seconds, decrements the count and schedules the next
     * message in 1000 ms. From 60 the button reads "60s" down to "1s", and when the count reaches
     * 0 the button is enabled again and shows "获取验证码" (get code).
     */
    public Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (countdown > 0) {
                sendCodeButton.setText(countdown + "s");
                countdown--;
                countdownHandler.sendEmptyMessageDelayed(0, 1 * 1000);
            } else {
                sendCodeButton.setEnabled(true);
                sendCodeButton.setText("获取验证码");
            }
        }
    };

    public void startCountdown() { //开启定时任务
        // The button is disabled first so it cannot be tapped during the countdown; the first
        // message is sent with no delay.
        sendCodeButton.setEnabled(false);
        countdown = COUNTDOWN_SECONDS;
        countdownHandler.sendEmptyMessage(0);
    }

    @Override
    protected void onDestroy() {
        // Drops queued ticks so the handler stops updating the button after the activity is
        // destroyed.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onSmsSent() {
        // The countdown starts only after the presenter reports that the SMS was sent, not at the
        // tap.
        startCountdown();
    }

    @Override
    public void onResetPasswordSuccess() {
        // The dialog says the reset succeeded ("重置密码成功！"); its button finishes the activity and
        // returns the user to the previous screen.
        TLRSingleConfirmDialog.newInstance("重置密码成功！", "",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).show(getSupportFragmentManager(), null);
    }
}
