/*
 * Exercises the mine tab of MainActivity after a real password login of the single-platform
 * account. It checks the header, rows, brand strip and brand dialog, and the clear-cache and
 * logout flows, plus the settings and order-app screens. setUp logs in and then empties the queue
 * of started activities, so nextStarted sees only intents a test causes. Lists load over the
 * network, so tests wait for adapter data, then lay out the RecyclerView before reading view
 * holders. Confirmation dialogs are child fragments and are found and confirmed after draining the
 * main looper. Server internals such as issued tokens are read by reflection.
 */
package com.daldenia.app.mine;

import static support.Backend.await;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.login.ui.activity.TLRLoginActivity;
import com.daldenia.app.login.ui.activity.TLRModifyPsdActivity;
import com.daldenia.app.mine.dialog.AppMineBrandDialog;
import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.app.mine.model.AppBrandList;
import com.daldenia.app.mine.model.TLRMineLogout;
import com.daldenia.app.mine.model.TLRMineTaskList;
import com.daldenia.app.mine.ui.activity.TLROrderAppActivity;
import com.daldenia.app.mine.ui.activity.TLRSettingActivity;
import com.daldenia.app.mine.ui.adapter.TLRMineAdapter;
import com.daldenia.app.mine.ui.fragment.TLRMineFragment;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.daldenia.component.ui.view.bbsview.BBSRecyclerView;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.view.titlebar.TitleBarLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import app.config.AppPrefs;
import app.config.UserSession;
import server.StubServer;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mine tab in the main screen, its rows, settings and the order-app page, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    private StubServer server;
    private Application app;
    /**
     * Set by openMine and checked by the logout test, which expects the main screen to finish.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Backend.start();
        app = RuntimeEnvironment.getApplication();
        // 单平台账号 (平台 1002, 没有品牌) 从登录页登录
        server.signInAs("13800000002", "Shop2024y");
        TLRLoginActivity login = Robolectric.buildActivity(TLRLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_input_user_name)).setText("13800000002");
        ((EditText) login.findViewById(R.id.et_psd)).setText("Shop2024y");
        login.findViewById(R.id.btn_confirm).performClick();
        // The supplier returns null until the session reports a login, which keeps Backend.await
        // polling.
        await(() -> UserSession.getInstance().isLogin() ? true : null);
        while (shadowOf(app).getNextStartedActivity() != null) ;
    }

    @After
    public void tearDown() {
        // Clears the expected credentials so later logins are not matched against this account.
        server.signInAs(null, null);
    }

    @Test
    public void listWithoutThenWithBrandsOpensBrandDialog() throws Exception {
        TLRMineFragment mine = openMine();
        assertEquals("晨光童装", text(mine.getView(), R.id.tv_shop_name));
        assertEquals("李导购", text(mine.getView(), R.id.tv_user_name));
        assertEquals("13800000002", text(mine.getView(), R.id.tv_phone));
        // Rows arrive asynchronously; for this platform without brands there are two, the task
        // list and the logout row.
        List<Object> rows = await(() -> data(mine).isEmpty() ? null : data(mine));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0) instanceof TLRMineTaskList && rows.get(1) instanceof TLRMineLogout);

        // 换到有品牌的平台, 登录事件重新加载
        UserSession.getInstance().setPlatformNum("1001");
        // Posting a LoginEvent makes the tab reload for the new platform, which adds a brand strip
        // as a third row at the top.
        EventBusHelper.post(new LoginEvent(0, 0));
        await(() -> data(mine).size() == 3 ? true : null);
        assertEquals(2, ((AppBrandList) data(mine).get(0)).list.size());
        // Row 0 is itself a horizontal list of brands; row lays out the outer list so its holder
        // exists.
        RecyclerView strip = (RecyclerView) row(mine, 0);
        View brand = strip.findViewHolderForAdapterPosition(0).itemView;
        // 标志载入后换下默认图, 加上边框
        await(() -> brand.findViewById(R.id.iv_storke).getVisibility() == View.VISIBLE ? true : null);
        assertTrue(((ImageView) brand.findViewById(R.id.iv_brand)).getDrawable() instanceof BitmapDrawable);

        brand.performClick();
        View dialog = brandDialog(mine);
        assertEquals("贝贝熊", text(dialog, R.id.tv_name));
        assertEquals("Bebe Bear", text(dialog, R.id.tv_e_name));
        assertEquals("婴童服饰与用品，门店主推品牌。", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.iv_close).performClick();
        idle();
        // Closing removes the dialog, leaving the fragment with no child fragments.
        assertTrue(mine.getChildFragmentManager().getFragments().isEmpty());

        // 标志还没到: 默认图, 没有边框
        AppBrand pending = new AppBrand();
        pending.logoPic = "http://app.mall.example/cms/img/none.png";
        // A logo URL with no loaded image leaves the dialog on its default gradient drawable with
        // the stroke hidden.
        mine.showBrand(pending);
        dialog = brandDialog(mine);
        assertTrue(((ImageView) dialog.findViewById(R.id.iv_brand)).getDrawable() instanceof GradientDrawable);
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_brand_strke).getVisibility());
    }

    @Test
    public void rowsOpenPagesAndClearCache() throws Exception {
        TLRMineFragment mine = openMine();
        await(() -> data(mine).isEmpty() ? null : true);
        // The first row holds four entries in order: settings, order app, clear cache and version.
        LinearLayout rows = row(mine, 0).findViewById(R.id.ll_container);
        assertEquals(4, rows.getChildCount());
        rows.getChildAt(0).performClick();
        assertEquals(TLRSettingActivity.class.getName(), nextStarted());
        rows.getChildAt(1).performClick();
        assertEquals(TLROrderAppActivity.class.getName(), nextStarted());
        View version = rows.getChildAt(3);
        assertEquals("1.0", text(version, R.id.tv_version));
        // The version entry only displays the version and has no click action.
        assertFalse(version.hasOnClickListeners());

        // A file in the cache dir and the non-empty cms_config_cache prefs show whether clearing
        // really removed them.
        File junk = new File(app.getCacheDir(), "junk");
        assertTrue(junk.createNewFile());
        assertFalse(app.getSharedPreferences("cms_config_cache", Context.MODE_PRIVATE).getAll().isEmpty());
        // Marks external storage as mounted for the clear-cache path.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        rows.getChildAt(2).performClick();
        confirm(mine.getChildFragmentManager(), "是否清除缓存?");
        // Clearing runs off the click, so the test waits for the success toast before checking the
        // file and prefs.
        await(() -> ShadowToast.showedToast("清除缓存成功") ? true : null);
        assertFalse(junk.exists());
        assertTrue(app.getSharedPreferences("cms_config_cache", Context.MODE_PRIVATE).getAll().isEmpty());
    }

    @Test
    public void logoutEndsTokenAndOpensLogin() throws Exception {
        TLRMineFragment mine = openMine();
        List<Object> rows = await(() -> data(mine).isEmpty() ? null : data(mine));
        String token = UserSession.getInstance().getLsLoginInfoModel().getToken();
        Field field = StubServer.class.getDeclaredField("tokens");
        field.setAccessible(true);
        // The server's issued tokens, read by reflection; the session's token must be there before
        // logout.
        Map<?, ?> tokens = (Map<?, ?>) field.get(server);
        assertTrue(tokens.containsKey(token));

        // Logout is the last row of the data list.
        row(mine, rows.size() - 1).performClick();
        confirm(mine.getChildFragmentManager(), "确定退出账号吗?");
        assertEquals(TLRLoginActivity.class.getName(), nextStarted());
        assertTrue(main.isFinishing());
        assertFalse(UserSession.getInstance().isLogin());
        // Logout must also end the token on the server, not just clear the local session.
        assertFalse(tokens.containsKey(token));
    }

    @Test
    public void settingsRowsAndOrderAppQrCode() throws Exception {
        TLRSettingActivity settings = Robolectric.buildActivity(TLRSettingActivity.class).setup().get();
        TitleBarLayout bar = settings.findViewById(R.id.tbl_title);
        // The title bar's second child shows the title and its first child is the back button
        // tapped below.
        assertEquals("设置", ((TextView) bar.getChildAt(1)).getText().toString());
        // The settings page shows a longer version text than the mine row's bare version.
        assertEquals("版本号：1.0.0", text(settings.getWindow().getDecorView(), R.id.tv_version));
        settings.findViewById(R.id.rl_modify_psd).performClick();
        assertEquals(TLRModifyPsdActivity.class.getName(), nextStarted());
        settings.findViewById(R.id.rl_clear_cache).performClick();
        confirm(settings.getSupportFragmentManager(), "是否清除缓存?");
        await(() -> ShadowToast.showedToast("清除缓存成功") ? true : null);
        bar.getChildAt(0).performClick();
        assertTrue(settings.isFinishing());

        TLROrderAppActivity order = Robolectric.buildActivity(TLROrderAppActivity.class).setup().get();
        ImageView qr = order.findViewById(R.id.img_qr);
        // The QR code is produced asynchronously, so the image view is polled until it holds a
        // bitmap, whose width must be 600.
        await(() -> qr.getDrawable() instanceof BitmapDrawable ? true : null);
        assertEquals(600, ((BitmapDrawable) qr.getDrawable()).getBitmap().getWidth());
    }

    /** The main screen as after login; its tabs are rebuilt once the tab config answers. */
    private TLRMineFragment openMine() throws Exception {
        // The tab config answers asynchronously; once it is stored in extra_tab_config, draining
        // the looper lets the tabs be rebuilt.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppPrefs.getString("extra_tab_config", "").isEmpty() ? null : true);
        idle();
        TLRMineFragment mine = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Rebuilding can leave old tab fragments in the manager, so only an added fragment
            // that is not being removed counts; the last such match wins, and null is returned if
            // none exists.
            if (fragment instanceof TLRMineFragment && fragment.isAdded() && !fragment.isRemoving()) {
                mine = (TLRMineFragment) fragment;
            }
        }
        return mine;
    }

    /**
     * The adapter's backing list, read directly so tests need no layout to know which rows loaded.
     */
    private static List<Object> data(TLRMineFragment mine) {
        return ((TLRMineAdapter) list(mine).getAdapter()).getData();
    }

    private static RecyclerView list(TLRMineFragment mine) {
        return ((BBSRecyclerView) mine.getView().findViewById(R.id.bbs_recyclerView)).getRecyclerView();
    }

    private static View row(TLRMineFragment mine, int position) {
        RecyclerView list = list(mine);
        // Exact 1080 by 4000 specs give room for every row, so the holder for any loaded position
        // exists after layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View brandDialog(TLRMineFragment mine) {
        idle();
        // Assumes the brand dialog is the first child fragment, shown after draining the looper.
        return ((AppMineBrandDialog) mine.getChildFragmentManager().getFragments().get(0)).getView();
    }

    /**
     * Checks the first BaseConfirmDialog's message and taps its confirm button; fails if the
     * looper produced no such dialog.
     */
    private static void confirm(FragmentManager fm, String message) {
        idle();
        for (Fragment fragment : fm.getFragments()) {
            if (fragment instanceof BaseConfirmDialog) {
                assertEquals(message, text(fragment.getView(), R.id.tv_message));
                fragment.getView().findViewById(R.id.btnConfirm).performClick();
                return;
            }
        }
        throw new AssertionError("no dialog " + message);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private String nextStarted() throws Exception {
        // Backend.await keeps polling while no activity has been started, then the started
        // component's class name is returned.
        return await(() -> shadowOf(app).getNextStartedActivity()).getComponent().getClassName();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

}
