/*
 * Shows a swipeable guide of full-screen images, one page per entry in a drawable array, with a
 * dot indicator tied to the pager. initView builds a FragmentStatePagerAdapter on the support
 * fragment manager, sets it on the ViewPager bound from the layout, and then links the
 * CircleIndicator to that pager. Each page is created on demand by GuideFragment.newInstance with
 * its position, image and total page count, so a page can tell whether it is the last one.
 */
package com.daldenia.app.guide.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import route.H5Page;

import butterknife.BindView;

import com.quarinex.component.view.banner.CircleIndicator;
import com.daldenia.app.home.R;
import com.daldenia.app.home.R2;
import com.daldenia.busi.ui.activity.TLRBaseActivity;

import app.base.MvpPresenter;

import org.jetbrains.annotations.NotNull;

@H5Page("guide")
public class GuideActivity extends TLRBaseActivity {
    @BindView(R2.id.circle_indicator)
    CircleIndicator circleIndicator;
    @BindView(R2.id.vp_image)
    ViewPager vpImage;
    /**
     * The page count is this array's length: three entries, all the same drawable, give three
     * pages with indices 0 to 2.
     */
    private int[] splashResIds = new int[]{R.drawable.app_splash,
            R.drawable.app_splash,
            R.drawable.app_splash};

    @Override
    public int bindLayoutId() {
        return R.layout.main_activity_guide;
    }

    @Override
    protected MvpPresenter createPresenter() {
        // The guide has no presenter, so null is returned.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView(@NotNull View v) {
        PagerAdapter adapter = new PagerAdapter(getSupportFragmentManager());
        vpImage.setAdapter(adapter);
        circleIndicator.setViewPager(vpImage);
    }


    public class PagerAdapter extends FragmentStatePagerAdapter {

        public PagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The pager asks only for positions 0 to getCount() - 1, so the array index stays in
            // range.
            return GuideFragment.newInstance(position, splashResIds[position], getCount());
        }

        @Override
        public int getCount() {
            return splashResIds.length;
        }
    }
}
