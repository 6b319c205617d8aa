/*
 * Robolectric tests of MainActivity's bottom tabs, driven by the tab config that the stub server
 * publishes, and of the guide screen that leads to it. setUp points the server's private dataDir
 * at a temporary copy of its cms folder, so publish can write getTab_tlr.json for each test
 * without touching the shared data; tearDown restores the original directory. Tabs come from three
 * sources: the built-in defaults, a config cached under extra_tab_config in AppPrefs, and the
 * server answer, which replaces the tabs and either rewrites or drops the cache. Helpers read
 * titles, selection and text colours straight from the bottom bar's child views.
 */
package com.daldenia.app.home;

import static support.Backend.await;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daldenia.app.guide.activity.GuideActivity;
import com.daldenia.app.guide.activity.GuideFragment;
import com.daldenia.app.home.ui.activity.MainActivity;
import com.daldenia.app.mine.ui.fragment.TLRMineFragment;
import com.daldenia.busi.h5.BaseH5Fragment;
import com.daldenia.busi.ui.main.BSMainAdapter;
import com.daldenia.busi.ui.main.tabbar.BottomBarItem;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.Router;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.config.AppPrefs;
import server.StubServer;
import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main screen (route main) with its tab bar and tab config from the stub server; the guide. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The AppPrefs key under which MainActivity caches the last tab list from the server as JSON.
     */
    private static final String CACHE = "extra_tab_config";
    /**
     * The tab titles MainActivity shows when neither the cache nor the server supplies any.
     */
    private static final List<String> DEFAULTS = Arrays.asList("数据参谋", "品牌助手", "我的");
    private StubServer server;
    private Field dataDir;
    /**
     * The server's own data directory, kept so that tearDown can restore it.
     */
    private Object savedDir;
    private File cms;

    @Before
    public void setUp() throws Exception {
        // 服务读 dataDir/cms 下发布的配置: 换成副本, 各测试写自己的栏目配置, 结束时换回
        server = Backend.start();
        dataDir = StubServer.class.getDeclaredField("dataDir");
        dataDir.setAccessible(true);
        savedDir = dataDir.get(server);
        File copy = Files.createTempDirectory("main-test").toFile();
        cms = new File(copy, "cms");
        cms.mkdirs();
        // Only the top-level files of cms are copied, which is all that publish needs, since it
        // writes getTab_tlr.json there.
        for (File file : new File((File) savedDir, "cms").listFiles(File::isFile)) {
            Files.copy(file.toPath(), new File(cms, file.getName()).toPath());
        }
        // From here until tearDown the server reads its config files from the copy.
        dataDir.set(server, copy);
    }

    @After
    public void tearDown() throws Exception {
        dataDir.set(server, savedDir);
    }

    @Test
    public void defaultTabsAndSwitch() throws Exception {
        MainActivity main = startWithDefaults();
        List<BottomBarItem> items = items(main);
        // The three default tabs show with the first one selected; selected text uses #356AFF and
        // unselected text #839AD2.
        assertEquals(DEFAULTS, titles(main));
        assertSelected(main, 0);
        assertEquals(Color.parseColor("#356AFF"), text(items.get(0)).getCurrentTextColor());
        assertEquals(Color.parseColor("#839AD2"), text(items.get(1)).getCurrentTextColor());

        // H5 栏目加载自己的链接, “我的”是原生页面
        BSMainAdapter adapter = (BSMainAdapter) pager(main).getAdapter();
        // An H5 tab's fragment receives its link as the KEY_URL argument.
        assertEquals("https://app.portal.example/b/txr/analysis/?cmd=dataofficer",
                adapter.getItem(0).getArguments().getString(BundleBuilder.KEY_URL));
        assertTrue(adapter.getItem(1) instanceof BaseH5Fragment);
        assertTrue(adapter.getItem(2) instanceof TLRMineFragment);

        // A click on a tab moves the pager, and the selection follows pager moves in both
        // directions.
        items.get(2).performClick();
        assertEquals(2, pager(main).getCurrentItem());
        assertSelected(main, 2);
        // 代码翻页时底栏跟着走
        pager(main).setCurrentItem(1);
        assertSelected(main, 1);
    }

    @Test
    public void serverTabsReplaceDefaultsAndAreCached() throws Exception {
        // Publishes two tabs built with tab() below; the second uses the minehomepage cmd, so its
        // page is the native mine fragment.
        publish("{\"code\":\"0\",\"data\":{\"tab_set\":["
                + tab("首页", "https://app.portal.example/b/txr/home/?cmd=home", "tab_data")
                + "," + tab("我的", "https://app.portal.example?cmd=minehomepage", "tab_mine") + "]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The answer arrives after setup, so the test waits until the bar has been rebuilt with
        // two items.
        await(() -> titles(main).size() == 2 ? true : null);
        assertEquals(Arrays.asList("首页", "我的"), titles(main));
        assertTrue(((BSMainAdapter) pager(main).getAdapter()).getItem(1) instanceof TLRMineFragment);
        assertTrue(AppPrefs.getString(CACHE, "").contains("cmd=home"));

        // 下次启动先用缓存的栏目
        MainActivity next = Robolectric.buildActivity(MainActivity.class).create().get();
        // create() alone, without start or resume, already shows the cached titles before any
        // answer can arrive.
        assertEquals(Arrays.asList("首页", "我的"), titles(next));
    }

    @Test
    public void errorRestoresDefaults() throws Exception {
        // The cache stores one tab with the cached field names contentText, link, textColor and
        // selectedColor, which differ from the server's title and title_color.
        AppPrefs.putString(CACHE, "[{\"contentText\":\"首页\",\"link\":\"https://app.portal.example?cmd=home\","
                + "\"textColor\":\"#839AD2\",\"selectedColor\":\"#356AFF\"}]");
        // 失败的回答, 没有说明
        publish("{\"code\":\"1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        // Before the answer arrives, the cached tab is shown.
        assertEquals(Arrays.asList("首页"), titles(main));
        // An answer with code 1 counts as an error: a 菜单配置错误 toast appears, the defaults come back
        // and the cache entry is removed.
        await(() -> ShadowToast.showedToast("菜单配置错误") ? true : null);
        assertEquals(DEFAULTS, titles(main));
        assertFalse(AppPrefs.contains(CACHE));
    }

    @Test
    public void backReturnsToFirstTabThenTwiceExits() throws Exception {
        MainActivity main = startWithDefaults();
        // Back on any tab other than the first returns to tab 0 instead of leaving.
        pager(main).setCurrentItem(1);
        main.onBackPressed();
        assertEquals(0, pager(main).getCurrentItem());
        assertSelected(main, 0);

        // On the first tab, the first press only shows 再按一次退出, and a second press finishes the
        // activity only within the time window.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        // Two seconds of looper time pass, so the earlier press no longer counts and the next
        // press only shows the hint again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // 2 秒后重新计: 这次只提示
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guideLastPageOpensMain() {
        Application app = RuntimeEnvironment.getApplication();
        Router.getInstance().build("guide").navigation(app);
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewPager pager = guide.findViewById(R.id.vp_image);
        // The guide has three pages, and only the last one shows its tv_start button.
        assertEquals(3, pager.getAdapter().getCount());
        View start = null;
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            // Idling the looper lets the pager create the fragment for page i before its view is
            // looked up.
            shadowOf(Looper.getMainLooper()).idle();
            start = guidePage(guide, i).getView().findViewById(R.id.tv_start);
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, start.getVisibility());
        }
        // After the loop, start holds the last page's button; tapping it opens MainActivity and
        // finishes the guide.
        start.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    /** Nothing cached and an empty config: the default tabs stay, and the answer drops the cache entry. */
    private MainActivity startWithDefaults() throws Exception {
        // An empty cache string means no cached tabs; await then returns once AppPrefs no longer
        // holds the key, that is, once the answer has been handled.
        AppPrefs.putString(CACHE, "");
        publish("{\"code\":\"0\",\"data\":{\"tab_set\":[]}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> AppPrefs.contains(CACHE) ? null : true);
        return main;
    }

    /**
     * Overwrites the config file in this test's copy, so the next MainActivity built gets this
     * answer.
     */
    private void publish(String tabs) throws Exception {
        Files.write(new File(cms, "getTab_tlr.json").toPath(), tabs.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds one server tab entry with colours #839AD2 and #356AFF and icon URLs icon.png and
     * icon_on.png under the CMS image folder. Values are inserted without escaping, so titles and
     * links must not contain quotes.
     */
    private static String tab(String title, String link, String icon) {
        String img = "http://app.mall.example/cms/img/" + icon;
        return "{\"title\":\"" + title + "\",\"link\":\"" + link + "\",\"title_color\":\"#839AD2\",\"on_title_color\":\"#356AFF\","
                + "\"img\":\"" + img + ".png\",\"img_on\":\"" + img + "_on.png\"}";
    }

    private static ViewPager pager(MainActivity main) {
        return main.findViewById(com.daldenia.component.R.id.viewpager);
    }

    /**
     * Every child of bottom_bar is cast to BottomBarItem, so any other kind of child would throw
     * ClassCastException.
     */
    private static List<BottomBarItem> items(MainActivity main) {
        ViewGroup bar = main.findViewById(com.daldenia.component.R.id.bottom_bar);
        List<BottomBarItem> items = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            items.add((BottomBarItem) bar.getChildAt(i));
        }
        return items;
    }

    private static TextView text(BottomBarItem item) {
        return item.findViewById(com.daldenia.component.R.id.tv_text);
    }

    private static List<String> titles(MainActivity main) {
        List<String> titles = new ArrayList<>();
        for (BottomBarItem item : items(main)) {
            titles.add(text(item).getText().toString());
        }
        return titles;
    }

    /**
     * Checks every tab, so it fails both when the wanted tab is not selected and when another tab
     * is selected as well.
     */
    private static void assertSelected(MainActivity main, int position) {
        List<BottomBarItem> items = items(main);
        for (int i = 0; i < items.size(); i++) {
            assertEquals("tab " + i, i == position, items.get(i).isSelected());
        }
    }

    /**
     * Matches fragments on their index argument rather than on list position, and throws
     * AssertionError if that page has not been created.
     */
    private static Fragment guidePage(GuideActivity guide, int index) {
        for (Fragment fragment : guide.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof GuideFragment && fragment.getArguments().getInt("index") == index) {
                return fragment;
            }
        }
        throw new AssertionError("no guide page " + index);
    }

}
