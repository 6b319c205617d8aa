/*
 * Settings screen with a black title bar, a row that opens the password change page through the
 * router, a cache-clearing row and a version label. Clearing the cache goes through a confirm
 * dialog first. On confirm, an RxJava chain deletes the app caches and the CMS config cache on the
 * io scheduler, then reports the outcome as a message on the main thread. The password presenter
 * comes from createPresenter through initMvpPresenter.
 */
package com.daldenia.app.mine.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import route.H5Page;

import com.quarinex.cms.config.CmsConfigManager;
import com.quarinex.router.Router;
import com.daldenia.busi.ui.activity.TLRBaseActivity;
import com.daldenia.busi.ui.dialog.BaseConfirmDialog;
import com.daldenia.busi.ui.dialog.DialogButtonListener;

import mine.PasswordContract;
import mine.PasswordPresenter;

import app.security.TitleBarHelper;

import app.storage.StorageCleaner;

import app.base.MvpPresenter;

import org.jetbrains.annotations.NotNull;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * <p>
 * Describe: 设置页面
 */
@H5Page(value = "setpage")
public class TLRSettingActivity extends TLRBaseActivity implements PasswordContract.View {

    private TextView versionText;

    @Override
    protected MvpPresenter createPresenter() {
        return initMvpPresenter();
    }

    @Override
    public int bindLayoutId() {
        return com.daldenia.app.mine.R.layout.activity_setting;
    }

    protected PasswordContract.Presenter initMvpPresenter() {
        return new PasswordPresenter();
    }

    @Override
    public void initView(@NotNull View v) {
        // The title bar is set up before the rows, and initTitleBar registers it before styling
        // it, since getTitleBar returns the registered view.
        initTitleBar();
        findViewById(com.daldenia.app.mine.R.id.rl_modify_psd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target page is found by the route name passed to build, with this activity
                // as the context for navigation.
                Router.getInstance().build("lsupdate").navigation(TLRSettingActivity.this);
            }
        });
        findViewById(com.daldenia.app.mine.R.id.rl_clear_cache).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearCache();
            }
        });
        versionText = findViewById(com.daldenia.app.mine.R.id.tv_version);
        versionText.setText("版本号：1.0.0");
    }

    private void initTitleBar() {
        setTitleBar(findViewById(com.daldenia.app.mine.R.id.tbl_title));
        TitleBarHelper.setupBlackTitleBar(getTitleBar(), this, "设置", null, true);
        getTitleBar().setDividerColor(ContextCompat.getColor(this, com.daldenia.component.R.color.line));
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // The dialog is shown under the "cache_dialog" tag, and only onConfirm does any work.
        // Cancelling leaves the caches untouched.
        BaseConfirmDialog.newInstance("是否清除缓存?", true, new DialogButtonListener() {
            @Override
            public void onConfirm() {
                // The emitted string only triggers the chain, and map ignores it. subscribeOn
                // moves both cleanups onto an io thread so file deletion stays off the main
                // thread. observeOn brings the result back to the main thread, where the message
                // can be shown.
                Observable.just("清除缓存")
                        .subscribeOn(Schedulers.io())
                        .map(new Function<String, Boolean>() {
                            @Override
                            public Boolean apply(String s) throws Exception {
                                // The two cleanups run in order. If the first throws, the second
                                // is skipped and the error consumer runs instead.
                                StorageCleaner.clearAppCaches(mContext);
                                CmsConfigManager.getInstance().clearCache(mContext);
                                return true;
                            }
                        })
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                // Success and failure are both reported through showErrorMessage,
                                // each with its own text.
                                showErrorMessage("清除缓存成功");
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showErrorMessage("清除缓存失败");
                            }
                        });
            }

            @Override
            public void onCancel() {

            }
        }).show(getSupportFragmentManager(), "cache_dialog");
    }
}
