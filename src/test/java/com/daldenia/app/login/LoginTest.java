/*
 * Drives password login on the real login screen under Robolectric, with the stub server answering
 * the network calls. Each test types a phone and password and taps confirm, then inspects toasts,
 * which field is marked, which activity is started next and what UserSession holds. Because the
 * login body is encrypted, signIn first tells the server which credentials to expect. Results come
 * back on io threads, so await repeatedly drains the main looper until a condition holds. The
 * two-platform account goes through SelectPlatformNumActivity and a password-expiry prompt before
 * reaching MainActivity.
 */
package com.daldenia.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.login.ui.activity.SelectPlatformNumActivity;
import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.app.login.ui.activity.TLRModifyPsdActivity;
import com.daldenia.app.splash.activity.SplashActivity;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.eventbus.LoginEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import app.config.AppPrefs;
import app.config.UserSession;
import server.StubServer;
import support.Backend;

/** Password login through the login screen and its presenter, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Set up fresh for each test; tearDown clears the credentials it was told to expect, so one
     * test's sign-in does not answer the next test's request.
     */
    private StubServer server;
    private TLRLoginActivity login;
    /**
     * Stays null unless a login posts a LoginEvent while this test is registered on the bus.
     */
    private LoginEvent loginEvent;

    @Before
    public void setUp() {
        server = Backend.start();
        // 从启动页进入，与 SplashActivity 一样带 launch
        login = Robolectric.buildActivity(TLRLoginActivity.class, new Intent().putExtra("launch", true)).setup().get();
        // Registration is what lets onEventMainThread receive the LoginEvent checked in the
        // single-platform test; tearDown undoes it.
        EventBusHelper.register(this);
    }

    @After
    public void tearDown() {
        EventBusHelper.unregister(this);
        server.signInAs(null, null);
    }

    /**
     * Only records the event; the test asserts it is non-null after a successful login.
     */
    public void onEventMainThread(LoginEvent event) {
        loginEvent = event;
    }

    @Test
    public void badInputIsShownAndMarked() {
        // Validation runs synchronously on the click, so the toast can be read straight away. For
        // example, an empty phone shows the enter-phone toast and marks the phone container as
        // selected.
        type("", "Shop2024y");
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.cl_user_name).isSelected());
        // Ten digits where a phone needs eleven gives the wrong-format toast rather than the empty
        // one.
        type("1380000000", "Shop2024y");
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // With a valid phone but no password, the mark moves to the password container, and the
        // phone container is cleared, as the next two asserts check.
        type("13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(login.findViewById(R.id.cl_psd).isSelected());
        assertFalse(login.findViewById(R.id.cl_user_name).isSelected());
    }

    @Test
    public void refusalShowsServerMessageAndMarksField() throws Exception {
        // A refused login shows the server's own message and marks the field that message
        // concerns: the password field for a wrong password, the phone field for an unknown
        // number.
        signIn("13800000002", "Wrong2024z");
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.cl_psd).isSelected());

        signIn("13900000009", "Shop2024y");
        await(() -> "该手机号未注册".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.findViewById(R.id.cl_user_name).isSelected());
        // A refusal keeps the login screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void singlePlatformLoginOpensMainAndNextStartSkipsLogin() throws Exception {
        // This account has one platform, so login goes straight to MainActivity without the
        // platform picker.
        signIn("13800000002", "Shop2024y");
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertNotNull(loginEvent);
        // A successful login stores the phone under user_mobile, the platform 1002 and the cUid in
        // the session.
        assertEquals("13800000002", AppPrefs.getString("user_mobile", ""));
        assertEquals("1002", UserSession.getInstance().getPlatformNum());
        assertEquals("C20002", UserSession.getInstance().getLsLoginInfoModel().getcUid());

        // 冷启动：会话从 user_info 读回，启动页直接进主页
        UserSession.getInstance().setCacheLoginInfo(null);
        // With the in-memory copy cleared, reaching MainActivity shows the splash restored the
        // session from storage.
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void platformChoiceThenExpiryPromptLaterGoesToMain() throws Exception {
        BaseConfirmDialog prompt = choosePlatformAndGetPrompt();
        // The expiry prompt offers a cancel button, used here as "later".
        assertEquals(View.VISIBLE, prompt.getView().findViewById(R.id.btnCancel).getVisibility());
        prompt.getView().findViewById(R.id.btnCancel).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1002", UserSession.getInstance().getPlatformNum());
        // Choosing "later" keeps the token from the platform login, so the session stays usable.
        assertNotNull(UserSession.getInstance().getLsLoginInfoModel().getToken());
    }

    @Test
    public void expiryPromptChangeOpensChangePassword() throws Exception {
        choosePlatformAndGetPrompt().getView().findViewById(R.id.btnConfirm).performClick();
        assertEquals(TLRModifyPsdActivity.class.getName(), nextStarted().getComponent().getClassName());
        ShadowActivity.IntentForResult change = shadowOf(login).getNextStartedActivityForResult();
        // The change-password screen is started for a result with request code 1001, and the
        // session already carries the account's userId.
        assertEquals(1001, change.requestCode);
        assertEquals("100001", UserSession.getInstance().getLsLoginInfoModel().getUserId());
    }

    /** The first account has two platforms and a password that expires in 5 days; the second platform is picked. */
    private BaseConfirmDialog choosePlatformAndGetPrompt() throws Exception {
        // Two platforms make the login open the picker instead of MainActivity.
        signIn("13800000001", "Store2024x");
        Intent select = nextStarted();
        assertEquals(SelectPlatformNumActivity.class.getName(), select.getComponent().getClassName());
        SelectPlatformNumActivity platforms = Robolectric.buildActivity(SelectPlatformNumActivity.class, select).setup().get();
        RecyclerView list = platforms.findViewById(R.id.recycler_view);
        // Measuring and laying out the list creates its view holders; without a layout pass
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(2, list.getAdapter().getItemCount());
        // Position 1 is the second platform, which the result below reports as 1002.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        platforms.findViewById(R.id.tv_confirm_login).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(platforms).getResultCode());
        assertEquals("1002", shadowOf(platforms).getResultIntent().getStringExtra("platformNum"));
        // 选中的平台也在密文里: 告诉桩服务
        server.signInAs("13800000001", "Store2024x", "1002");

        // Feeding the picker's result back to the login screen triggers the second,
        // platform-specific login that yields the expiry prompt.
        shadowOf(login).receiveResult(select, Activity.RESULT_OK, shadowOf(platforms).getResultIntent());
        // The dialog fragment exists before its view is created, so both are waited for.
        await(() -> prompt() != null && prompt().getView() != null);
        assertEquals("尊敬的用户，您的账号密码即将过期，请及时修改密码！",
                ((TextView) prompt().getView().findViewById(R.id.tv_message)).getText().toString());
        return prompt();
    }

    private BaseConfirmDialog prompt() {
        // Returns the first BaseConfirmDialog attached to the login screen, or null before one is
        // shown.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseConfirmDialog) {
                return (BaseConfirmDialog) f;
            }
        }
        return null;
    }

    private void signIn(String phone, String password) {
        // 登录请求体是 RSA 密文，桩服务读不到，告诉它输入了什么
        server.signInAs(phone, password);
        type(phone, password);
    }

    /**
     * Fills both fields and taps confirm; the validation and request start from that click.
     */
    private void type(String phone, String password) {
        ((EditText) login.findViewById(R.id.et_input_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.et_psd)).setText(password);
        login.findViewById(R.id.btn_confirm).performClick();
    }

    /**
     * A one-slot array lets the lambda keep the intent it polled. getNextStartedActivity removes
     * each intent it returns, so successive calls see successive starts.
     */
    private static Intent nextStarted() throws Exception {
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Lets the requests on io threads answer and their results reach the main thread. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds with a 50 ms sleep, roughly five seconds. Each round first runs
        // whatever io threads have posted to the main looper, then checks the condition.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        // The latest toast is added to the failure because a refused or invalid login usually
        // explains itself there.
        throw new AssertionError("timed out; toast: " + ShadowToast.getTextOfLatestToast());
    }
}
