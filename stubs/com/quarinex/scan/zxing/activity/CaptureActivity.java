// Stand-in for the quarinex scan SDK, which can't be had here: the scan screen base. It shows the
// subclass layout and watches the preview surface; a decoded text goes to onScanResult, after which
// scanning pauses until restartScanDelayed. The camera decoder itself is not part of this stand-in yet.
package com.quarinex.scan.zxing.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.daldenia.component.R;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.scan.zxing.camera.CameraManager;

public abstract class CaptureActivity extends KidBaseActivity implements SurfaceHolder.Callback, View.OnClickListener {

    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean scanning = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
    }

    protected abstract int getLayoutId();

    /** 取景框下的提示文字 */
    protected abstract int getTipsResId();

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    @Override
    public void onClick(View v) {
    }

    /** 解码得到的文字; 交给 onScanResult 后暂停识别 */
    protected void handleDecode(String text) {
        if (!scanning) {
            return;
        }
        scanning = false;
        onScanResult(text);
    }

    /** 扫码结果, 子类处理 */
    public void onScanResult(String result) {
    }

    /** delayMs 后重新开始识别 */
    public void restartScanDelayed(long delayMs) {
        handler.postDelayed(() -> scanning = true, delayMs);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
