/*
 * Extends a barcode capture screen with a transparent title bar, a torch toggle, manual barcode
 * entry and a runtime camera permission check. Camera setup in surfaceCreated waits until the
 * permission is granted. The request result either starts the camera on the preview's holder or
 * finishes the activity. permissionPending records that a request was made, so onPause calls
 * surfaceDestroyed in that case. Rx subscriptions added through addDisposable are disposed in
 * onDestroy before the superclass runs.
 */
package com.daldenia.component.capture;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.quarinex.scan.zxing.activity.CaptureActivity;
import com.daldenia.component.R;
import com.daldenia.component.util.ToastHelper;

import com.daldenia.component.util.StatusBarUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class CommonCaptureActivity extends CaptureActivity {

    /**
     * Set to false by the manual-entry button and to true by the switch-to-scan button, before the
     * superclass handles the click.
     */
    protected boolean scanMode;
    protected boolean permissionPending = false;
    protected TextView titleTv;
    protected TextView lightTv;
    protected TextView okTv;
    protected TextView changeScanTv;
    protected TextView changeTv;
    protected ImageView cleanIv;
    protected EditText barcodeEt;
    protected View spaceLeft;
    protected View spaceRight;
    protected SurfaceView capturePreview;
    private CompositeDisposable disposables;
    /**
     * Request code matched in onRequestPermissionsResult.
     */
    protected static final int REQUEST_CAMERA_PERMISSION = 3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setTitleBar(this, findViewById(R.id.titlebar), android.R.color.transparent, 0xFF, true);
        titleTv = findViewById(R.id.title);
        lightTv = findViewById(R.id.light_tv);
        // Only the torch and switch-to-scan views get this activity as their click listener here.
        lightTv.setOnClickListener(this);
        okTv = findViewById(R.id.ok_tv);
        changeTv = findViewById(R.id.change_tv);
        cleanIv = findViewById(R.id.clean_iv);
        changeScanTv = findViewById(R.id.change_scan_tv);
        changeScanTv.setOnClickListener(this);
        barcodeEt = findViewById(R.id.barcode_et);

        spaceLeft = findViewById(R.id.space_left);
        spaceRight = findViewById(R.id.space_right);

        barcodeEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty, so typing three spaces leaves OK
                // disabled.
                if (s.toString().trim().length() > 0) {
                    okTv.setEnabled(true);
                } else {
                    okTv.setEnabled(false);
                }
                // The clear icon is hidden on every edit, whatever the text is.
                cleanIv.setVisibility(View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        capturePreview = findViewById(R.id.capture_preview);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        if (ContextCompat.checkSelfPermission(mContext,
                Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {

            // The notice shows only when Android reports that the user declined before; the
            // request is made either way.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                ToastHelper.show(mContext, "拍照权限关闭，无法拍照");
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
            // The camera is not opened on this path. It starts from onRequestPermissionsResult if
            // the user grants the permission.
            permissionPending = true;

        } else {
            permissionPending = false;
            super.surfaceCreated(holder);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CAMERA_PERMISSION: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The preview's own holder is used, because the holder passed to
                    // surfaceCreated was not kept.
                    super.surfaceCreated(capturePreview.getHolder());
                } else {
                    ToastHelper.show(mContext, "拍照权限关闭，无法拍照");
                    // A denial, or a cancelled request with empty results, closes the screen after
                    // the notice.
                    finish();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        if (permissionPending) {
            surfaceDestroyed(capturePreview.getHolder());
        }

        // The torch icon is reset to off on every pause, whether or not the flash was on.
        lightTv.setCompoundDrawablesWithIntrinsicBounds(
                0,
                R.drawable.scan_icon_torch_off,
                0,
                0
        );
    }

    @Override
    protected int getTipsResId() {
        return R.string.scan_tips;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.scan_activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.light_tv) {
            int iconId = 0;
            // Toggles the flash from its current state and swaps the icon to match. The return
            // below keeps the superclass from also handling the torch click.
            if (getCameraManager().isFlashOn()) {
                getCameraManager().closeFlash();
                iconId = R.drawable.scan_icon_torch_off;
            } else {
                getCameraManager().openFlash();
                iconId = R.drawable.scan_icon_torch_on;
            }
            lightTv.setCompoundDrawablesWithIntrinsicBounds(0, iconId, 0, 0);
            return;
        } else if (v.getId() == R.id.change_tv) {
            scanMode = false;
        } else if (v.getId() == R.id.change_scan_tv) {
            scanMode = true;
        }
        // Every click other than the torch falls through to the superclass after any mode change.
        super.onClick(v);
    }

    public void addDisposable(final Disposable disposable) {
        // A disposed CompositeDisposable disposes anything added to it at once, so a fresh one is
        // created after clearDisposables has run.
        if (this.disposables == null || this.disposables.isDisposed()) {
            this.disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    public void clearDisposables() {
        if (disposables != null) {
            disposables.dispose();
        }
    }

    @Override
    protected void onDestroy() {
        // Subscriptions are disposed before the superclass tears down the activity.
        clearDisposables();
        super.onDestroy();
    }
}
