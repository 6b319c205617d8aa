package com.daldenia.busi.ui.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;

import androidx.fragment.app.Fragment;

import app.base.ErrorPresentingView;
import app.presenter.LoginPresenter;

import com.quarinex.component.h5.KidH5Fragment;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.component.view.NoScrollViewPager;
import com.quarinex.router.Router;
import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.NavCallback;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.busi.ui.main.tabbar.BottomBarLayout;
import com.daldenia.busi.ui.main.tabbar.BottomBarModel;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;

public abstract class BSMainActivity<V extends ErrorPresentingView,P extends LoginPresenter<V>> extends TLRBaseActivity<V,P> implements BottomBarLayout.OnItemSelectedListener {
    public final static String statePositionKey = "state_position";
    protected BottomBarLayout bottomBar;
    protected NoScrollViewPager viewPager;
    protected BSMainAdapter adapter;
    protected List<BottomBarModel> bottomTabs;
    protected String selectedLink;

    @Override
    public void initData(@NotNull Bundle bundle, @NotNull Bundle savedInstanceState) {
        super.initData(bundle, savedInstanceState);
        //恢复的情况下，记录上一次选择的fragment
        if (savedInstanceState != null) {
            selectedLink = savedInstanceState.getString(statePositionKey);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            outState.putString(statePositionKey, getCurrentLink());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public int bindLayoutId() {
        return com.daldenia.component.R.layout.common_activity_main;
    }

    @Override
    public void initView(@NotNull View view) {
        viewPager = findViewById(com.daldenia.component.R.id.viewpager);
        bottomBar = findViewById(com.daldenia.component.R.id.bottom_bar);

        // 初始化底部栏目
        bottomTabs = getBottomTabs();
        bottomBar.setTabItems(bottomTabs);

        // 填充 fragment
        adapter = new BSMainAdapter(getSupportFragmentManager());
        adapter.setOnAdapterPageChangeListener(new BSMainAdapter.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedLink = getCurrentLink();
                BSMainActivity.this.onPageSelected(position);
            }
        });
        adapter.setFragments(createTabFragments());

        viewPager.setAdapter(adapter);
        viewPager.setScrollble(false);
        viewPager.setSmoothScrollble(false);
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // 把 ViewPager 和 BottomBarLayout 绑定在一起
        bottomBar.setViewPager(0,viewPager);
        bottomBar.setOnItemSelectedListener(this);
    }

    public void updateBottomTabs(List<BottomBarModel> models) {
        // 判断是否需要更新fragment
        boolean equals = isSameTabs(models);
        bottomTabs = models;

        // 更新 fragment
        if (!equals) {
            adapter.setFragments(createTabFragments());
        }

        // 取要选中的位置
        int position = getSelectedIndex();

        // 更新底部 tab
        bottomBar.setTabItems(bottomTabs);
        // 绑定到 page
        bottomBar.setViewPager(position,viewPager);
        // 选择指定的位置
        bottomBar.onPageSelected(position);
        viewPager.setOffscreenPageLimit(adapter.getCount());
    }


    private List<Fragment> createTabFragments() {
        List<Fragment> list = new ArrayList<>();
        //下面的逻辑是要保证Fragment和tab一一对应, 不能因为某个model不能获取到fragment导致对应的不上
        List<BottomBarModel> newTabs = new ArrayList<>();
        if (bottomTabs != null && !bottomTabs.isEmpty()) {
            for (int i = 0; i < bottomTabs.size(); i++) {
                BottomBarModel tab = bottomTabs.get(i);
                if (tab == null || TextUtils.isEmpty(tab.getLink())) {
                    continue;
                }
                //先从router获取, 如果获取不到创建fragment
                Object fragment = Router.getInstance().build(tab.getLink()).skip().navigation(mContext, new NavCallback() {
                    @Override
                    public void onFound(Postcard postcard) {
                        tab.setRouterKey(postcard.getDestinationKey());
                    }
                });
                if(fragment==null){
                    fragment=createFragment(tab.getLink());
                }
                if(fragment==null){
                    //如果是个url, 适配h5
                    if(URLUtil.isNetworkUrl(tab.getLink())){
                        BundleBuilder builder=new BundleBuilder();
                        builder.setUrl(tab.getLink());
                        Bundle bundle=builder.build();
                        bundle.putBoolean("new_h5_window", true);
                        fragment=KidH5Fragment.getInstance(bundle, null);
                    }
                }
                if(fragment instanceof Fragment){
                    list.add((Fragment) fragment);
                    newTabs.add(tab);
                }
            }
            bottomTabs.clear();
            bottomTabs.addAll(newTabs);
        }
        return list;
    }

    /**
     * 根据link创建fragment
     */
    public abstract Fragment createFragment(String link);

    /***
     * 判断传入的tab与已经的tab是否相同，相同不需要重新加载，不相同就需要重新加载
     */
    private boolean isSameTabs(List<BottomBarModel> list) {
        List<BottomBarModel> tabs = bottomTabs;
        if (list == null || list.size() <= 0 || tabs == null || tabs.size() <= 0 || list.size() != tabs.size()) {
            return false;
        }

        for (int i = 0, l = tabs.size(); i < l; i++) {
            BottomBarModel tab = tabs.get(i);
            BottomBarModel newTab = list.get(i);

            boolean equals = tab.equalsTabs(newTab);
            if (!equals) {
                return false;
            }
        }
        return true;
    }

    private String getCurrentLink() {
        int selectPosition = viewPager.getCurrentItem();
        if (bottomTabs != null && selectPosition >= 0 && selectPosition < bottomTabs.size()) {
            return bottomTabs.get(selectPosition).getLink();
        }
        return "";
    }

    /**
     * 获取底部选中的位置
     */
    protected int getSelectedIndex() {
        //选择目标的位置
        int position = 0;
        if (!TextUtils.isEmpty(selectedLink) && bottomTabs != null && bottomTabs.size() != 0) {
            for (int i = 0; i < bottomTabs.size(); i++) {
                if (selectedLink.equals(bottomTabs.get(i).getLink())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    protected void onPageSelected(int position) {

    }

    /**
     * 切换到指定的tab
     */
    protected void selectCurrentTab() {
        int position = getSelectedIndex();
        viewPager.setCurrentItem(position);
    }

    /**
     * 获取tab栏目
     */
    public abstract List<BottomBarModel> getBottomTabs();
}
