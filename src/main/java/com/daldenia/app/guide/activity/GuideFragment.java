/*
 * Shows one guide page: the image passed in and, only on the last page, a start button that opens
 * the "main" route and then finishes the host activity. newInstance stores the index, image id and
 * page count in the arguments bundle. onCreate reads them back, so a fragment built without
 * newInstance has no arguments and fails there. onViewCreated applies the stored values to the
 * bound views.
 */
package com.daldenia.app.guide.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.quarinex.router.Router;
import com.daldenia.app.home.R;
import com.daldenia.app.home.R2;
import com.daldenia.busi.ui.fragment.TLRBaseFragment;

import app.base.MvpPresenter;

import org.jetbrains.annotations.NotNull;

public class GuideFragment extends TLRBaseFragment implements View.OnClickListener {
    @BindView(R2.id.iv_image)
    ImageView ivImage;
    @BindView(R2.id.tv_start)
    TextView tvStart;
    private int pageIndex;
    private int pageCount;
    private int imageResId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These keys must match those written in newInstance; a key absent from the bundle reads
        // as 0.
        pageIndex = getArguments().getInt("index");
        imageResId = getArguments().getInt("resId");
        pageCount = getArguments().getInt("size");
    }

    @Override
    public int getLayoutId() {
        return R.layout.main_fragment_guide;
    }

    @Override
    protected MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(@NotNull View v) {

    }

    public static GuideFragment newInstance(int index, int resId, int size) {
        Bundle args = new Bundle();
        args.putInt("index", index);
        args.putInt("resId", resId);
        args.putInt("size", size);
        GuideFragment fragment = new GuideFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        // In the visibility check below, three pages give pageCount 3, so only index 2 passes (2 +
        // 1 == 3) and indices 0 and 1 hide the button.
        ivImage.setImageResource(imageResId);
        // only the last page shows the start button
        tvStart.setVisibility((pageIndex + 1 == pageCount) ? View.VISIBLE : View.GONE);
        tvStart.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        View actualRoot = getView();
        // The instanceof test is false for a null view, so nothing is removed when no view is
        // present.
        if (actualRoot instanceof ViewGroup) {
            ((ViewGroup)actualRoot).removeAllViews();
        }
        // The null check skips this step when the field is already cleared, for example by
        // GuideFragment_ViewBinding.unbind.
        if (null != ivImage) {
            ivImage.setImageDrawable(null);
            ivImage  = null;
        }
    }

    @Override
    public void onClick(View v) {
        // Navigation uses the fragment's context, so it is started before finishActivity is
        // called.
        Router.getInstance().build("main")
                .navigation(provideContext());

        finishActivity();
    }
}
