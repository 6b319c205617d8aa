// Stand-in for the quarinex scan SDK, which can't be had here: the camera of the scan screen. It opens
// the back camera on the preview surface, hands its frames to a preview callback and switches the torch.
package com.quarinex.scan.zxing.camera;

import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private Camera camera;
    private boolean flashOn;

    /** 打开摄像头并开始预览, 每一帧交给 callback */
    public void openDriver(SurfaceHolder holder, Camera.PreviewCallback callback) throws IOException {
        if (camera != null) {
            return;
        }
        camera = Camera.open();
        if (camera == null) {
            throw new IOException("no back camera");
        }
        camera.setPreviewDisplay(holder);
        camera.setPreviewCallback(callback);
        camera.startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        flashOn = false;
    }

    public boolean isFlashOn() {
        return flashOn;
    }

    public void openFlash() {
        setFlash(true);
    }

    public void closeFlash() {
        setFlash(false);
    }

    private void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
        flashOn = on;
    }
}
