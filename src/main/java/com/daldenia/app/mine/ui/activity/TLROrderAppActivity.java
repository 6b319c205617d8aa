/*
 * Screen that shows a QR code for downloading the ordering app, under a black title bar. The base
 * activity's hooks call initView, which sets up the title bar, and then bindData. bindData hands
 * loadQrCode to ThreadManager to run, and the finished bitmap is posted back with runOnUiThread
 * before it is shown. A logout presenter is attached through createPresenter.
 */
package com.daldenia.app.mine.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import route.H5Page;

import com.daldenia.busi.ui.activity.TLRBaseActivity;

import util.QrCodeUtil;
import util.ThreadManager;

import mine.LogoutContract;
import mine.LogoutPresenter;

import app.security.TitleBarHelper;

import app.base.MvpPresenter;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * Describe: 下载订货APP
 */
@H5Page(value = "htbdownloadpage")
public class TLROrderAppActivity extends TLRBaseActivity implements LogoutContract.View {

    @Override
    protected MvpPresenter createPresenter() {
        return initMvpPresenter();
    }

    @Override
    public int bindLayoutId() {
        return com.daldenia.app.mine.R.layout.activity_order_app;
    }

    protected LogoutContract.Presenter initMvpPresenter() {
        return new LogoutPresenter();
    }

    @Override
    public void initView(@NotNull View v) {
        // The title bar view must be registered first, because getTitleBar on the next line
        // returns it for the helper to style.
        setTitleBar(findViewById(com.daldenia.app.mine.R.id.tbl_title));
        TitleBarHelper.setupBlackTitleBar(getTitleBar(), this, "订货app下载", null, true);
    }

    @Override
    public void bindData(Bundle savedInstanceState) {
        super.bindData(savedInstanceState);
        // Building the QR bitmap runs outside the lifecycle callback, so this method returns
        // without waiting for the encoding.
        ThreadManager.getInstance().execute(this::loadQrCode);
    }

    private void loadQrCode() {
        Bitmap bitmap = QrCodeUtil.createQrCode("http://app.downloads.example/m/lsgc/common/download",600, 600);
        // Views may only be changed on the main thread, so the bitmap is posted there before it is
        // set on the image view.
        runOnUiThread(() -> showQrCode(bitmap));
    }

    private void showQrCode(Bitmap bitmap) {
        ((ImageView) findViewById(com.daldenia.app.mine.R.id.img_qr)).setImageBitmap(bitmap);
    }
}
