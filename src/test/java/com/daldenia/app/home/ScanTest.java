/*
 * Robolectric tests of the scan screen B2BCommonCaptureActivity, started with an intent extra that
 * chooses its mode: type 0 or 1, callbackName for an H5 callback, or scanurl for a templated
 * lookup link. setUp starts the stub backend and grants the camera permission. Codes reach the
 * screen either as a synthetic camera frame or through manual entry with the enter helper. Results
 * show up as toasts, as started activities or as JavaScript run in an H5 page, and await polls
 * until its supplier returns something non-null.
 */
package com.daldenia.app.home;

import static support.Backend.await;
import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.app.home.ui.activity.B2BCommonCaptureActivity;
import com.daldenia.busi.h5.BaseH5Activity;
import com.google.android.material.tabs.TabLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarinex.component.router.BundleBuilder;
import com.quarinex.scan.zxing.camera.CameraManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

import support.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The scan screen (route commonscan): camera frames, manual entry, the category request and the H5 callback. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Before
    public void setUp() {
        Backend.start();
        // The permission is granted before any activity is built, so setup already has camera
        // access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    private static B2BCommonCaptureActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), B2BCommonCaptureActivity.class).putExtra(extra, value);
        return Robolectric.buildActivity(B2BCommonCaptureActivity.class, intent).setup().get();
    }

    /** Manual entry: type the code and confirm. */
    private static void enter(B2BCommonCaptureActivity scan, String code) {
        // change_tv switches to manual entry, and the assertion checks that the input panel shows
        // before typing.
        scan.findViewById(R.id.change_tv).performClick();
        assertEquals(View.VISIBLE, scan.findViewById(R.id.input_layout).getVisibility());
        ((EditText) scan.findViewById(R.id.barcode_et)).setText(code);
        scan.findViewById(R.id.ok_tv).performClick();
    }

    @Test
    public void qrFrameFromTheCameraIsDecoded() throws Exception {
        B2BCommonCaptureActivity scan = open("type", "0");
        // After surfaceCreated with the preview's holder the camera is previewing; the private
        // camera field is read by reflection to reach it.
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.capture_preview)).getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan.getCameraManager());
        assertTrue(shadowOf(camera).isPreviewing());

        // light_tv switches the flash to torch mode.
        scan.findViewById(R.id.light_tv).performClick();
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());

        // NV21 frame 640x480 (the camera's preview size): white luminance with the QR code's dark modules
        BitMatrix qr = new QRCodeWriter().encode("LS-0001", BarcodeFormat.QR_CODE, 300, 300);
        // An NV21 frame holds width*height luma bytes plus half as many chroma bytes: 640*480*3/2
        // = 460800.
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                // The 300x300 code is centred in the luma plane at x 170..469 and y 90..389, since
                // (640-300)/2 = 170 and (480-300)/2 = 90; the chroma bytes stay 0xFF.
                frame[(y + 90) * 640 + x + 170] = qr.get(x, y) ? 0 : (byte) 0xFF;
            }
        }
        // Decoding finishes asynchronously, so the test waits for the result toast.
        shadowOf(camera).invokePreviewCallback(frame);
        await(() -> "扫码结果：LS-0001".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
    }

    @Test
    public void categoryAnswersAKnownAndAnUnknownCode() throws Exception {
        B2BCommonCaptureActivity scan = open("type", "1");
        TabLayout tabs = scan.findViewById(R.id.tl_scan_type);
        // The tabs are filled by the category request, so the test waits until two tabs exist;
        // type 1 selects the second tab.
        await(() -> tabs.getTabCount() == 2 ? true : null);
        assertEquals(1, tabs.getSelectedTabPosition());
        assertEquals("扫描商品条码，查看商品详情", ((TextView) scan.findViewById(R.id.tv_scan_type_desc)).getText().toString());

        // blank entry keeps ok disabled; clean empties the entry
        EditText entry = scan.findViewById(R.id.barcode_et);
        // Whitespace-only input counts as blank and leaves ok disabled.
        entry.setText("  ");
        assertFalse(scan.findViewById(R.id.ok_tv).isEnabled());
        scan.findViewById(R.id.clean_iv).performClick();
        assertEquals("", entry.getText().toString());

        enter(scan, "6901234567890");
        // A known code opens its goods detail page in BaseH5Activity.
        Intent page = await(() -> shadowOf(scan).getNextStartedActivity());
        assertEquals(BaseH5Activity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://app.mall.example/b/goods/detail?code=6901234567890", page.getStringExtra(BundleBuilder.KEY_URL));

        // an unknown code (a $ must not break the link) gets the server's message and no page
        enter(scan, "AB$1");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("未找到该码") ? true : null);
        // Nothing new was started after the first page was taken from the queue.
        assertNull(shadowOf(scan).getNextStartedActivity());
    }

    @Test
    public void callbackResultGoesToTheH5Page() throws Exception {
        // The H5 page is created first so that its webview can receive the scan callback.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseH5Activity.class)
                .putExtras(new BundleBuilder().setUrl("https://app.portal.example/b/txr/page.html").build());
        BaseH5Activity h5 = Robolectric.buildActivity(BaseH5Activity.class, intent).setup().get();
        B2BCommonCaptureActivity scan = open("callbackName", "onScan");
        enter(scan, "O'NEILL-73");
        // The code is passed as a double-quoted JavaScript string, so the single quote in
        // O'NEILL-73 stays unchanged; the scan screen then finishes.
        assertEquals("javascript:onScan(\"O'NEILL-73\")", shadowOf(h5.getWebview()).getLastEvaluatedJavascript());
        assertTrue(scan.isFinishing());
    }

    /** A scan link whose answer lacks the callback key opens its fallback callback, with the code as typed. */
    @Test
    public void scanUrlWithoutCallbackValueOpensTheFallback() throws Exception {
        // The screen fills in ${host} and ${result}: the lookup goes to the stub host with
        // barcode=AB$1, errCode equal to 0 marks success, errorKey names the message field,
        // callbackKey names the url field, and callback is the fallback link.
        B2BCommonCaptureActivity scan = open("scanurl", "${host}bapi/czyl-user-api/scan/queryCode.do?barcode=${result}"
                + "&key=errCode&code=0&errorKey=message&callbackKey=data.url&callback=${host}b/goods/search?kw=${result}");
        enter(scan, "AB$1");
        Intent page = await(() -> shadowOf(scan).getNextStartedActivity());
        // The $ in AB$1 survives the template substitution unchanged.
        assertEquals("http://app.mall.example/b/goods/search?kw=AB$1", page.getStringExtra(BundleBuilder.KEY_URL));
        // The server's failure message is also shown as a toast, with the code appended.
        assertEquals("未找到该码：AB$1", ShadowToast.getTextOfLatestToast());
    }

}
