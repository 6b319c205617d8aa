/*
 * Runs the main screen: a bottom tab bar whose tabs each hold a web page fragment, with tab
 * settings loaded by a BottomBarPresenter. At creation it checks for updates, keeps a static weak
 * reference to itself and hands the launching intent to the deep-link dispatcher. bindData asks
 * the presenter for tab settings, and the result comes back through setTabs, which updates the
 * bar. getBottomTabs uses the presenter's cached tabs if there are any, else three built-in tabs.
 * Back presses first step back inside the current web page, then return to the first tab, and on
 * the first tab need a second press within two seconds to exit.
 */
package com.daldenia.app.home.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import route.H5Page;

import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.component.function.kwim.KWIMMessageTabChangeEvent;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.Router;
import com.daldenia.app.home.R;
import com.daldenia.busi.event.LSAppExitEvent;
import com.daldenia.busi.h5.BaseH5Fragment;
import com.daldenia.busi.ui.main.BSMainActivity;
import com.daldenia.busi.ui.main.tabbar.BottomBarItem;
import com.daldenia.busi.ui.main.tabbar.BottomBarLayout;
import com.daldenia.busi.ui.main.tabbar.BottomBarModel;
import com.daldenia.busi.update.UpdateChecker;
import com.daldenia.component.app.DeepLinkHandler;
import com.daldenia.component.util.ToastHelper;

import org.jetbrains.annotations.NotNull;

import app.config.AppPrefs;
import app.config.UserSession;

import app.home.tabs.BottomBarContract;
import app.home.tabs.BottomBarPresenter;

import app.base.MvpPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@H5Page("main")
public class MainActivity extends BSMainActivity implements BottomBarLayout.OnItemClickListener, BottomBarLayout.OnItemSelectedListener, BottomBarContract.BottomBarView {
    /**
     * Set by the first back press on the first tab; while true, the next back press exits, and
     * resetBackPressRunnable clears it 2000 ms later.
     */
    private boolean backPressedOnce = false;
    private Handler handler = new Handler();
    private Runnable resetBackPressRunnable = new Runnable() {
        @Override
        public void run() {
            backPressedOnce = false;
        }
    };
    /**
     * Set in onCreate and cleared and nulled in onDestroy; being weak, it does not keep a
     * destroyed activity in memory through the static field.
     */
    public static WeakReference<MainActivity> instance;

    /**
     * Left empty, so this class does no status bar setup of its own.
     */
    @Override
    protected void initStatusBar() {

    }

    @Override
    protected MvpPresenter createPresenter() {
        // Several methods cast getPresenter() to BottomBarPresenter, so this must keep returning
        // one.
        return initMvpPresenter();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The update check runs before the instance reference is set and before the launching
        // intent is dispatched.
        UpdateChecker.checkUpdate(this);
        instance = new WeakReference<>(this);
        DeepLinkHandler.dispatchIntent(this, getIntent());
    }

    @Override
    public void initData(@NotNull Bundle bundle, @NotNull Bundle savedInstanceState) {
        super.initData(bundle, savedInstanceState);
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        // The base class binds first, then tab settings are requested; they arrive later through
        // setTabs.
        super.bindData(savedInstanceState);
        ((BottomBarPresenter) getPresenter()).getConfig();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean onItemSelected(BottomBarItem bottomBarItem, int position) {

        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent() calls see it rather than the one that first
        // launched the activity.
        setIntent(intent);
        // The default is true, so an intent without this extra also switches to the first tab.
        boolean isHome = intent.getBooleanExtra("isHome",true);
        if (isHome){
            viewPager.setCurrentItem(0);
        }

        DeepLinkHandler.dispatchIntent(this, intent);
        // After the link is dispatched, a user who is not logged in is sent to the "login" route.
        if (!UserSession.getInstance().isLogin()) {
            Router.getInstance().build("login").navigation(mContext);
        }
    }

    /**
     * 自定义fragment构建
     *
     * @return
     */
    @Override
    public Fragment createFragment(String url) {
        // Puts the tab URL into a bundle and sets new_h5_window to true before building the web
        // page fragment from it.
        BundleBuilder builder = new BundleBuilder();
        builder.setUrl(url);
        Bundle bundle = builder.build();
        bundle.putBoolean("new_h5_window", true);
        return BaseH5Fragment.getInstance(bundle);
    }

    /**
     * 获取tabbar列表
     *
     * @return
     */
    @Override
    public List<BottomBarModel> getBottomTabs() {
        List<BottomBarModel> cacheList = ((BottomBarPresenter) getPresenter()).getCacheTabs();
        // A null list and an empty list both fall back to the built-in tabs.
        if (null != cacheList && cacheList.size() > 0) {
            return cacheList;
        }

        return getDefaultNav();
    }

    @Override
    public List<BottomBarModel> getDefaultNav() {
        // Builds three tabs in order: data, brand assistant and "mine". Each gets its cmd value
        // formatted into its link, the same normal and selected colours, and its own pair of
        // icons.
        List<BottomBarModel> tabs = new ArrayList<>();

        //首页
        BottomBarModel homeTabBarModel = new BottomBarModel();
        homeTabBarModel.setContentText("数据参谋");
        homeTabBarModel.setParam("数据参谋");
        homeTabBarModel.setLink(String.format("https://app.portal.example/b/txr/analysis/?cmd=%s", "dataofficer"));
        homeTabBarModel.setTextColor("#839AD2");
        homeTabBarModel.setSelectedColor("#356AFF");
        homeTabBarModel.setNormalDrawable(getResources().getDrawable(R.drawable.app_main_tab_data_officer));
        homeTabBarModel.setSelectedDrawable(getResources().getDrawable(R.drawable.app_main_tab_data_officer_on));
        tabs.add(homeTabBarModel);

        BottomBarModel assistantTabBarModel = new BottomBarModel();
        assistantTabBarModel.setContentText("品牌助手");
        assistantTabBarModel.setParam("品牌助手");
        assistantTabBarModel.setLink(String.format("https://app.portal.example/b/txr/assistant/?cmd=%s", "brandassistant"));
        assistantTabBarModel.setTextColor("#839AD2");
        assistantTabBarModel.setSelectedColor("#356AFF");
        assistantTabBarModel.setNormalDrawable(getResources().getDrawable(R.drawable.app_main_tab_brand_assistant));
        assistantTabBarModel.setSelectedDrawable(getResources().getDrawable(R.drawable.app_main_tab_brand_assistant_on));
        tabs.add(assistantTabBarModel);


        //我的
        BottomBarModel mineTabBarModel = new BottomBarModel();
        mineTabBarModel.setContentText("我的");
        mineTabBarModel.setParam("我的");
        mineTabBarModel.setLink(String.format("https://app.portal.example?cmd=%s", "minehomepage"));
        mineTabBarModel.setTextColor("#839AD2");
        mineTabBarModel.setSelectedColor("#356AFF");
        mineTabBarModel.setNormalDrawable(getResources().getDrawable(R.drawable.app_main_tab_mine));
        mineTabBarModel.setSelectedDrawable(getResources().getDrawable(R.drawable.app_main_tab_mine_on));
        tabs.add(mineTabBarModel);

        return tabs;
    }

    /**
     * Built with mContext.
     */
    protected BottomBarPresenter initMvpPresenter() {
        return new BottomBarPresenter(mContext);
    }

    /**
     * tabs回调
     *
     * @param tabs
     */
    @Override
    public void setTabs(List<BottomBarModel> tabs) {
        // Updates the bar, then finds the first tab whose link contains "immsgbox" and saves its
        // index under extra_tab_im_position, or -1 if none matches. For tabs [A, B(immsgbox), C]
        // it saves 1 and posts nothing. The message-tab event is posted only when the match is at
        // index 0.
        updateBottomTabs(tabs);
        for (int i = 0; i < tabs.size(); i++) {
            BottomBarModel tab = tabs.get(i);
            if (!TextUtils.isEmpty(tab.getLink()) && tab.getLink().contains("immsgbox")) {
                AppPrefs.putInt("extra_tab_im_position", i);
                if (i == 0) {
                    EventBusHelper.post(new KWIMMessageTabChangeEvent(true));
                }
                // Returning here means only the first matching tab is recorded and the -1 below is
                // skipped.
                return;
            }
        }
        AppPrefs.putInt("extra_tab_im_position", -1);
    }


    private void openUrl(String link) {
    }

    @Override
    public void onItemClick(BottomBarItem bottomBarItem, int position) {

        if (bottomTabs.size() < position) {
            return;
        }

        openUrl(((BottomBarModel) bottomTabs.get(position)).getOriginLink());
    }

    /**
     * A login event fetches tab settings again, so the bar is rebuilt for the new user through
     * setTabs.
     */
    @Override
    public void onEventMainThread(LoginEvent loginEvent) {
        ((BottomBarPresenter) getPresenter()).getConfig();
    }


    @Override
    public void onBackPressed() {
        // On any tab but the first, back navigates inside a web page fragment while it has
        // history, and otherwise switches to the first tab.
        if (viewPager.getCurrentItem() != 0) {
            Fragment fragment = adapter.getCurrentFragment();
            if (fragment instanceof BaseH5Fragment) {
                BaseH5Fragment h5Fragment = (BaseH5Fragment) fragment;
                if (h5Fragment.canGoBack()) {
                    h5Fragment.goBack();
                } else {
                    viewPager.setCurrentItem(0);
                }
            } else {
                viewPager.setCurrentItem(0);
            }
        } else {
            // On the first tab, a second press inside the 2-second window posts an exit event
            // carrying this activity's hash code and then does the normal back action.
            if (backPressedOnce) {
                EventBusHelper.post(new LSAppExitEvent(hashCode()));
                super.onBackPressed();
            } else {
                backPressedOnce = true;
                // The toast text means "press again to exit".
                ToastHelper.show(mContext, "再按一次退出");
                handler.postDelayed(resetBackPressRunnable, 2000L);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulled after clearing so that later readers of the static field get null rather than an
        // empty reference.
        instance.clear();
        instance = null;
    }
}
