package com.daldenia.busi.ui.main;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class BSMainAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments = new ArrayList<>();
    private OnPageChangeListener pageChangeListener;
    //选择的位置
    private int selectedPosition = -1;

    //在界面中显示的
    private Fragment primaryFragment;
    private FragmentManager fm;

    public BSMainAdapter(FragmentManager fm) {
        super(fm);
        this.fm = fm;
    }

    public void setOnAdapterPageChangeListener(OnPageChangeListener l) {
        this.pageChangeListener = l;
    }

    /**
     * 刷新fragment, 需要清除之前的
     *
     * @param fragments 新的fragment
     */
    public void setFragments(List<Fragment> fragments) {
        //清除掉所有的fragment
        FragmentTransaction ft = fm.beginTransaction();
        for (Fragment f : this.fragments) {
            ft.remove(f);
        }
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();

        this.fragments.clear();
        this.fragments.addAll(fragments);

        //需要重新设置viewpager的个数
        notifyDataSetChanged();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        this.primaryFragment = (Fragment) object;
        super.setPrimaryItem(container, position, object);

        //位置变化时通知监听
        if (selectedPosition != position) {
            selectedPosition = position;
            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    /**
     * 当前界面上的fragment
     */
    public Fragment getCurrentFragment() {
        return primaryFragment;
    }

    /**
     * 页面选择事件
     */
    public interface OnPageChangeListener {
        /**
         * 当前显示的位置变化的时候调用
         */
        void onPageSelected(int index);
    }


}
