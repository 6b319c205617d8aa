/*
 * Covers the forgotten-password screen (route forget) and the change-password screen reached from
 * the login prompt against the stub server. Each test walks the screen's validation from the first
 * failing field to the last, reading the toast after each tap. It then sends a real request and
 * waits for its reply toast or dialog. Server state lives in the same JVM as the other tests. So
 * setUp snapshots the first account through reflection on StubServer, and tearDown puts it back
 * and clears the reset and sign-in expectations and the session. The SMS code has no delivery
 * channel here, so the test reads it from the server's private codes map.
 */
package com.daldenia.app.login;

import static support.Backend.await;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.login.ui.activity.TLRForgetPsdActivity;
import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.app.login.ui.activity.TLRModifyPsdActivity;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.busi.ui.dialog.TLRSingleConfirmDialog;
import com.quarinex.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import app.config.UserSession;
import server.StubServer;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forgotten password (route forget) and change password (route lsupdate) against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest {

    /**
     * First account in the server's accounts list: the one setUp snapshots and the change-password
     * test logs in with.
     */
    private static final String PHONE = "13800000001";
    private static final String PASSWORD = "Store2024x";
    private StubServer server;
    /**
     * Live JSONObject inside the server's accounts array, so changes the server makes to this
     * account show up here.
     */
    private JSONObject account;
    /**
     * Copy taken before the test; tearDown writes its fields back over account.
     */
    private JSONObject saved;

    @Before
    public void setUp() throws Exception {
        // 服务端状态在同一 JVM 的测试间共享: 结束时还原这个账号
        Field accounts = StubServer.class.getDeclaredField("accounts");
        accounts.setAccessible(true);
        server = Backend.start();
        // Index 0 is the first account, whose phone and password PHONE and PASSWORD hold.
        account = ((JSONArray) accounts.get(server)).getJSONObject(0);
        saved = account.clone();
    }

    @After
    public void tearDown() {
        account.putAll(saved);
        // Both reset and sign-in expectations are cleared so a later test's encrypted request is
        // not matched against this test's input.
        server.resetAs(null, null, null);
        server.signInAs(null, null);
        UserSession.getInstance().clearLoginInfo();
    }

    @Test
    public void codeRequestCountsDown() throws Exception {
        TLRForgetPsdActivity screen = open("forget", TLRForgetPsdActivity.class);
        Button send = screen.findViewById(R.id.btn_send_msg_code);
        // Client-side checks show their toast synchronously, so tap can assert right away; an
        // unregistered number needs the server, hence tapAndWait.
        tap(send, "请输入手机号");
        type(screen, R.id.et_phone, "1380000000");
        tap(send, "请输入正确手机号");
        type(screen, R.id.et_phone, "13900000000");
        tapAndWait(send, "该手机号未注册");

        type(screen, R.id.et_phone, PHONE);
        tapAndWait(send, "验证码已发送，5分钟内有效");
        // A sent code starts a 60-second countdown on the button, which is disabled meanwhile.
        assertEquals("60s", send.getText().toString());
        assertFalse(send.isEnabled());
        int shown = ShadowToast.shownToastCount();
        // Tapping the disabled button must not send again: after half a second and a drained
        // looper the toast count is unchanged.
        send.performClick();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(shown, ShadowToast.shownToastCount());
        // 一秒一跳 (Robolectric 的时钟在每帧多走几毫秒, 所以不比到秒)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(55));
        // After 55 of the 60 seconds, about 5 remain; the range 1 to 6 allows for the drift noted
        // above.
        assertTrue(send.getText().toString().matches("[1-6]s"));
        assertFalse(send.isEnabled());
        // Six more seconds pass 61 in total, beyond the countdown, so the button shows its initial
        // text again and is enabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isEnabled());
    }

    @Test
    public void resetChecksThenResets() throws Exception {
        TLRForgetPsdActivity screen = open("forget", TLRForgetPsdActivity.class);
        View confirm = screen.findViewById(R.id.btn_confirm);
        tap(confirm, "请输入手机号");
        // A leading 2 fails the phone format check even with eleven digits.
        type(screen, R.id.et_phone, "23800000001");
        tap(confirm, "请输入正确手机号");
        type(screen, R.id.et_phone, PHONE);
        tap(confirm, "请输入验证码");
        type(screen, R.id.et_msg_code, "123456");
        tap(confirm, "请输入新密码");
        // Seven characters fail the password rule.
        type(screen, R.id.et_new_psd, "abc1234");
        tap(confirm, "密码不符合规则请重新输入");
        // Typing 24 characters shows the 20-character limit toast without a tap, and the field
        // keeps only the first 20, as the next assert checks.
        type(screen, R.id.et_new_psd, "aaaaaaaaaaaaaaaaaaaaaaaa");
        assertEquals("密码最大不能超过20位", ShadowToast.getTextOfLatestToast());
        assertEquals(20, text(screen, R.id.et_new_psd).length());
        tap(confirm, "请输入确认密码");
        type(screen, R.id.et_confirm_psd, "aaaaaaab");
        tap(confirm, "两次输入的密码不一致");
        // Copying the truncated field makes both entries equal, leaving only the too-simple check
        // to fail on twenty identical letters.
        type(screen, R.id.et_confirm_psd, text(screen, R.id.et_new_psd));
        tap(confirm, "密码过于简单，请重新设置");

        type(screen, R.id.et_new_psd, "NewPass2024");
        type(screen, R.id.et_confirm_psd, "NewPass2024");
        // 第二个账号 (只有一个平台)
        type(screen, R.id.et_phone, "13800000002");
        tapAndWait(screen.findViewById(R.id.btn_send_msg_code), "验证码已发送，5分钟内有效");
        // 请求体是密文, 桩服务读不到: 告诉它输入了什么
        server.resetAs("13800000002", "000000", "NewPass2024");
        type(screen, R.id.et_msg_code, "000000");
        tapAndWait(confirm, "验证码错误或已失效");
        String code = sentCode("13800000002");
        server.resetAs("13800000002", code, "NewPass2024");
        type(screen, R.id.et_msg_code, code);
        confirm.performClick();
        // Success is shown as a dialog, not a toast, so the test waits for the fragment; its
        // confirm button then finishes the screen.
        TLRSingleConfirmDialog dialog = await(() -> dialog(screen));
        assertEquals("重置密码成功！", text(dialog, com.daldenia.component.R.id.tv_title));
        dialog.getView().findViewById(com.daldenia.component.R.id.tv_confirm).performClick();
        assertTrue(screen.isFinishing());

        // 新密码可以登录
        TLRLoginActivity login = Robolectric.buildActivity(TLRLoginActivity.class, new Intent().putExtra("launch", true)).setup().get();
        // Logging in with the new password proves the reset reached the server's account.
        server.signInAs("13800000002", "NewPass2024");
        type(login, R.id.et_input_user_name, "13800000002");
        type(login, R.id.et_psd, "NewPass2024");
        login.findViewById(R.id.btn_confirm).performClick();
        Intent main = await(() -> shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    /** No SMS gateway: the code is only in the server log, so it is read from the server. */
    @SuppressWarnings("unchecked")
    private String sentCode(String phone) throws Exception {
        Field codes = StubServer.class.getDeclaredField("codes");
        codes.setAccessible(true);
        // The first array element is the code for that phone; any further elements are not read
        // here.
        return ((Map<String, String[]>) codes.get(server)).get(phone)[0];
    }

    @Test
    public void changeFromLoginPromptWithWrongThenRightOldPassword() throws Exception {
        // Built without the launch extra; the password typed next is there to show it gets cleared
        // after a successful change.
        TLRLoginActivity login = Robolectric.buildActivity(TLRLoginActivity.class).setup().get();
        type(login, R.id.et_psd, PASSWORD);
        // 登录提示的“去修改”: 会话里只有 userId 和平台
        LSLoginInfoModel session = new LSLoginInfoModel();
        session.setUserId(account.getString("userId"));
        UserSession.getInstance().setLsLoginInfoModel(session);
        login.toModifyPassword();
        // toModifyPassword starts the change screen for a result; the same intent is later used to
        // return that result to the login screen.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        TLRModifyPsdActivity screen = Robolectric.buildActivity(TLRModifyPsdActivity.class, request.intent).setup().get();

        View confirm = screen.findViewById(R.id.btn_confirm);
        tap(confirm, "请输入原密码");
        // The old password is wrong on purpose; local checks pass it, and only the server refuses
        // it below.
        type(screen, R.id.et_old_psd, "Wrong2024x");
        tap(confirm, "请输入新密码");
        type(screen, R.id.et_new_psd, "short");
        tap(confirm, "密码不符合规则请重新输入");
        // A new password equal to the old one fails before the confirm field is checked.
        type(screen, R.id.et_new_psd, "Wrong2024x");
        tap(confirm, "旧密码与新密码不能相同");
        type(screen, R.id.et_new_psd, "bbbbbbbb");
        tap(confirm, "请输入确认密码");
        type(screen, R.id.et_confirm_psd, "bbbbbbbc");
        tap(confirm, "两次输入的密码不一致");
        type(screen, R.id.et_confirm_psd, "bbbbbbbb");
        tap(confirm, "密码过于简单，请重新设置");

        type(screen, R.id.et_new_psd, "Fresh2024x");
        type(screen, R.id.et_confirm_psd, "Fresh2024x");
        // The server refuses the wrong old password and the screen stays open for a retry.
        tapAndWait(confirm, "原密码错误");
        assertFalse(screen.isFinishing());
        type(screen, R.id.et_old_psd, PASSWORD);
        tapAndWait(confirm, "修改密码成功");
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        // Returning RESULT_OK to the login screen empties its password field, so the old password
        // is not reused.
        shadowOf(login).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals("", text(login, R.id.et_psd));
    }

    /**
     * Navigates by route name and builds the activity from the intent the router started, after
     * checking the route resolves to the expected class.
     */
    private static <T extends Activity> T open(String route, Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build(route).navigation(app);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(Activity screen, int id) {
        return ((EditText) screen.findViewById(id)).getText().toString();
    }

    private static String text(Fragment fragment, int id) {
        return ((android.widget.TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /**
     * For checks that run in the click itself; the latest toast must already be the expected one.
     */
    private static void tap(View button, String message) {
        button.performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Taps, then lets the request answer on its io thread until a new toast shows. */
    private static void tapAndWait(View button, String message) throws Exception {
        // Counting toasts first makes the wait end only on a new toast, not on one left by an
        // earlier tap with the same text.
        int before = ShadowToast.shownToastCount();
        button.performClick();
        // The supplier returns null until a new toast has been counted, which keeps Backend.await
        // waiting.
        await(() -> ShadowToast.shownToastCount() > before ? true : null);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /**
     * First single-confirm dialog on the screen, or null while the request is pending, which keeps
     * the caller's await going.
     */
    private static TLRSingleConfirmDialog dialog(androidx.fragment.app.FragmentActivity screen) {
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TLRSingleConfirmDialog) {
                return (TLRSingleConfirmDialog) fragment;
            }
        }
        return null;
    }

}
