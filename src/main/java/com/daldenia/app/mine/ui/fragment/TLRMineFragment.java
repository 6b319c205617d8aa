/*
 * Hosts the profile page: a header with the logged-in user's details, and a refreshable list whose
 * content comes from a MineContract presenter. The list's auto-request and pull-to-refresh both
 * call loadMineConfig, and the presenter delivers the result back through setMineConfig. A scroll
 * listener keeps a running offset in a field and uses it to fade in the title bar and slide the
 * top background. The adapter's row clicks come back here to open confirmation dialogs for
 * clearing cache and logging out, and a dialog for a brand. navigateToLogin clears the session and
 * opens the login route. A LoginEvent reloads both the header and the list.
 */
package com.daldenia.app.mine.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import route.H5Page;

import com.quarinex.cms.config.CmsConfigManager;
import com.quarinex.component.eventbus.LoginEvent;
import com.quarinex.router.Router;
import com.daldenia.app.mine.dialog.AppMineBrandDialog;
import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.app.mine.ui.adapter.TLRMineAdapter;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.daldenia.busi.ui.dialog.DialogButtonListener;
import com.daldenia.busi.ui.fragment.TLRBaseFragment;
import com.daldenia.component.ui.view.bbsview.BBSRecyclerView;

import app.base.MvpPresenter;
import app.config.AppPrefs;
import app.config.UserSession;
import app.storage.StorageCleaner;
import com.daldenia.component.util.StatusBarUtil;
import display.DensityUtil;
import mine.MineContract;
import mine.MinePresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

@H5Page("minehomepage")
public class TLRMineFragment extends TLRBaseFragment implements MineContract.View {

    private BBSRecyclerView recyclerView;
    private View topBgView;
    private View titleBar;
    private TextView titleText;
    private ImageView logoImage;
    private TextView shopNameText;
    private TextView phoneText;
    private TextView userNameText;

    /**
     * Accumulated vertical scroll in pixels, written only by the scroll listener. It is clamped to
     * 0 or more and reset to 0 whenever the list is at its top.
     */
    private int scrollOffset;

    @Override
    protected MvpPresenter onCreatePresenter() {
        return createPresenter();
    }

    /**
     * Overridable hook for the presenter. Callers cast getPresenter() back to
     * MineContract.Presenter, so any override must return that type.
     */
    protected MineContract.Presenter createPresenter() {
        return new MinePresenter();
    }

    @Override
    public int getLayoutId() {
        return com.daldenia.app.mine.R.layout.tlr_fragment_mine;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        super.initView();
        recyclerView = (BBSRecyclerView) findView(com.daldenia.app.mine.R.id.bbs_recyclerView);
        topBgView = findView(com.daldenia.app.mine.R.id.cl_top_bg);
        titleBar = findView(com.daldenia.app.mine.R.id.tbl_title);
        titleText = (TextView) findView(com.daldenia.app.mine.R.id.tv_title);
        logoImage = (ImageView) findView(com.daldenia.app.mine.R.id.iv_pic);
        shopNameText = (TextView) findView(com.daldenia.app.mine.R.id.tv_shop_name);
        phoneText = (TextView) findView(com.daldenia.app.mine.R.id.tv_phone);
        userNameText = (TextView) findView(com.daldenia.app.mine.R.id.tv_user_name);

        // The views must be found before these helpers run, since each helper uses the fields
        // assigned above.
        showUserInfo();

        setupTitle();

        setupEmptyState();

        setupRecycler();
    }

    private void showUserInfo() {
        // Reads the login model from the session. Empty company, name or mobile values are shown
        // as empty text, and the avatar is always a fixed drawable.
        LSLoginInfoModel loginInfoModel = UserSession.getInstance().getLsLoginInfoModel();
        shopNameText.setText(TextUtils.isEmpty(loginInfoModel.getCompanyName()) ? "" : loginInfoModel.getCompanyName());
        userNameText.setText(TextUtils.isEmpty(loginInfoModel.getName()) ? "" : loginInfoModel.getName());
        phoneText.setText(!TextUtils.isEmpty(loginInfoModel.getMobile()) ? loginInfoModel.getMobile() : "");
        logoImage.setImageResource(com.daldenia.app.mine.R.drawable.icon_user_head);
    }

    @Override
    public void onEventMainThread(LoginEvent event) {
        // The event can arrive before initView has bound the views. A null recyclerView means they
        // are not bound yet, so the event is ignored.
        if (recyclerView == null) return;
        showUserInfo();
        requestMineData();
    }

    private void setupRecycler() {
        // The 104dp top padding starts the list below the header area placed behind it.
        recyclerView.getRecyclerView().setPadding(0, DensityUtil.dp2px(104), 0, 0);
        // Auto-request triggers the first load, and refresh calls also go to requestMineData.
        // Load-more is off, which matches the adapter.
        recyclerView.setBbsAdapter(new TLRMineAdapter(getActivity(), this))
                .setLoadMoreEnabled(false)
                .setRefreshEnabled(true)
                .setAutoRequest(true)
                .setRequestListener(new BBSRecyclerView.RequestListener() {
                    @Override
                    public void onRequestFinish() {

                    }

                    @Override
                    public void sendRequest(boolean isRefresh) {
                        requestMineData();
                    }
                }).build();
    }

    /**
     * The presenter answers asynchronously through setMineConfig rather than returning data.
     */
    private void requestMineData() {
        ((MineContract.Presenter) getPresenter()).loadMineConfig();
    }

    private void setupTitle() {
        titleText.setText("我的");
        // The title starts fully transparent until the list is scrolled.
        applyTitleAlpha(0);
        // Fades in the title bar and moves the top background up as the list scrolls.
        recyclerView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollThreshold = 300;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Worked example with a threshold of 300: an offset of 150 gives alpha 150/300*255
                // = 127 and a top margin of -150, while an offset of 450 gives alpha 255.
                scrollOffset += dy;
                scrollOffset = Math.max(scrollOffset, 0);
                // If the list cannot scroll up it is at the top, so any drift in the summed dy
                // values is discarded by resetting to 0.
                if (!recyclerView.canScrollVertically(-1)) {
                    scrollOffset = 0;
                }
                int alpha = 0;
                if (scrollOffset <= 0) {
                    alpha = 0;
                } else if (scrollOffset <= scrollThreshold) {
                    alpha = (int) ((float) scrollOffset / scrollThreshold * 255f);
                } else {
                    alpha = 255;
                }

                applyTitleAlpha(alpha);
                // Since scrollOffset is never negative here, the margin is -scrollOffset, which
                // moves the background up with the content.
                applyTopMargin(Math.min(-scrollOffset, 0));
            }
        });
    }

    private void applyTopMargin(int topMargin) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) topBgView.getLayoutParams();
        // Layout params are reassigned only when the value changes, which avoids a layout pass on
        // every scroll event that leaves the margin unchanged.
        if (params.topMargin != topMargin) {
            params.topMargin = topMargin;
            topBgView.setLayoutParams(params);
        }
    }

    private void applyTitleAlpha(int alpha) {
        // White title text and the title bar gradient background share the same alpha, so they
        // fade together.
        titleText.setTextColor(Color.argb(alpha, 255, 255, 255));
        StatusBarUtil.setTitleBar(getActivity(), titleBar, com.daldenia.component.R.drawable.titlebar_gradient_bg, alpha, true);
    }

    private void setupEmptyState() {

    }

    @Override
    protected void onViewInitialized() {
        super.onViewInitialized();
        showLoadingView(false);
    }

    @Override
    public void setMineConfig(List<Object> dataList) {
        // Passes the presenter's list to the list widget's success path, then ends the load so the
        // refresh state finishes.
        recyclerView.getBbsExecuteListener().executeOnLoadDataSuccess(dataList);
        recyclerView.getBbsExecuteListener().executeOnLoadFinish();
    }

    @Override
    public void showBrand(AppBrand brand) {
        // A null brand is ignored and no dialog is shown.
        if(brand != null){
            AppMineBrandDialog.newInstance(brand).show(getChildFragmentManager(), null);
        }
    }

    @Override
    public void confirmClearCache() {
        BaseConfirmDialog.newInstance("是否清除缓存?", true, new DialogButtonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Both cache clears run on the io scheduler and the toast is shown on the main
                // thread. An exception from either clear call reaches the error consumer and shows
                // the failure toast.
                Observable.just("清除缓存")
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                StorageCleaner.clearAppCaches(TLRMineFragment.this.context);
                                CmsConfigManager.getInstance().clearCache(TLRMineFragment.this.context);
                                return true;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                showToast("清除缓存成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast("清除缓存失败");
                            }
                        });
            }
        }).show(getChildFragmentManager(), "cache_dialog");
    }

    public void confirmLogout() {
        // The presenter is asked to log out only after the user confirms. Cancel does nothing.
        BaseConfirmDialog.newInstance("确定退出账号吗?", true, new DialogButtonListener() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                ((MineContract.Presenter) getPresenter()).logout();
            }
        }).show(getChildFragmentManager(), "logout_dialog");
    }

    @Override
    public void navigateToLogin() {
        // The per-user preference key is the user id plus a fixed suffix. It is removed only when
        // an id exists, and before the session is cleared, since the id cannot be read afterwards.
        if (!TextUtils.isEmpty(UserSession.getInstance().getLsLoginInfoModel().getUserId())) {
            AppPrefs.remove(UserSession.getInstance().getLsLoginInfoModel().getUserId() + "_platform");
        }
        UserSession.getInstance().setLsLoginInfoModel(null);
        // Opens the login route, then finishes the host activity so back navigation does not
        // return to this page.
        Router.getInstance().build("login").navigation(getHostContext());

        getActivity().finish();
    }
}
