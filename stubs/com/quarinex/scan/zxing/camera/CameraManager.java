// Stand-in for the quarinex scan SDK, which can't be had here: the camera of the scan screen. There is
// no camera driver in this stand-in yet, so only the torch state is kept.
package com.quarinex.scan.zxing.camera;

public class CameraManager {

    private boolean flashOn;

    public boolean isFlashOn() {
        return flashOn;
    }

    public void openFlash() {
        flashOn = true;
    }

    public void closeFlash() {
        flashOn = false;
    }
}
