package com.daldenia.component.ui;

/**
 * ViewPager 中 Fragment 的宿主页面实现它, Fragment 可以通知宿主刷新
 */
public interface ViewPagerFragmentRefreshCallback {
}
