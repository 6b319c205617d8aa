// Stand-in for the quarinex scan SDK, which can't be had here: the scan screen base. It opens the camera
// on the preview surface, decodes its frames with zxing and hands a decoded text to onScanResult on the
// main thread, after which decoding pauses until restartScanDelayed. It also offers manual entry.
package com.quarinex.scan.zxing.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.component.R;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.quarinex.component.base.KidBaseActivity;
import com.quarinex.scan.zxing.camera.CameraManager;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CaptureActivity extends KidBaseActivity implements SurfaceHolder.Callback, View.OnClickListener,
        Camera.PreviewCallback {

    private final CameraManager cameraManager = new CameraManager();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ExecutorService decoder = Executors.newSingleThreadExecutor();
    private boolean scanning = true;
    private boolean decoding;
    /** 手动输入模式下不识别预览帧 */
    private boolean manualInput;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        SurfaceView preview = findViewById(R.id.capture_preview);
        preview.getHolder().addCallback(this);
        ((TextView) findViewById(R.id.scan_tips_tv)).setText(getTipsResId());
        findViewById(R.id.change_tv).setOnClickListener(this);
        findViewById(R.id.ok_tv).setOnClickListener(this);
        findViewById(R.id.clean_iv).setOnClickListener(this);
    }

    protected abstract int getLayoutId();

    /** 取景框下的提示文字 */
    protected abstract int getTipsResId();

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            cameraManager.openDriver(holder, this);
        } catch (Exception e) {
            // 没有摄像头时仍可手动输入
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.closeDriver();
    }

    @Override
    public void onClick(View v) {
        EditText barcodeEt = findViewById(R.id.barcode_et);
        if (v.getId() == R.id.change_tv || v.getId() == R.id.change_scan_tv) {
            manualInput = v.getId() == R.id.change_tv;
            findViewById(R.id.input_layout).setVisibility(manualInput ? View.VISIBLE : View.GONE);
            findViewById(R.id.scan_tips_tv).setVisibility(manualInput ? View.GONE : View.VISIBLE);
            findViewById(R.id.change_tv).setVisibility(manualInput ? View.GONE : View.VISIBLE);
            findViewById(R.id.change_scan_tv).setVisibility(manualInput ? View.VISIBLE : View.GONE);
        } else if (v.getId() == R.id.ok_tv) {
            onScanResult(barcodeEt.getText().toString().trim());
        } else if (v.getId() == R.id.clean_iv) {
            barcodeEt.setText("");
        }
    }

    /** 预览帧 (NV21) 在后台解码, 同一时间只解一帧 */
    @Override
    public void onPreviewFrame(final byte[] data, Camera camera) {
        if (!scanning || decoding || manualInput) {
            return;
        }
        decoding = true;
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decoder.execute(() -> {
            String text = null;
            try {
                PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height,
                        0, 0, size.width, size.height, false);
                text = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            } catch (ReaderException e) {
                // 这一帧没有码
            }
            final String result = text;
            handler.post(() -> {
                decoding = false;
                if (result != null) {
                    handleDecode(result);
                }
            });
        });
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
        decoder.shutdownNow();
        super.onDestroy();
    }
}
