/*
 * Turns a string into a black-and-white QR bitmap: zxing encodes the content as UTF-8 into a bit
 * matrix of the requested size, each set module becomes a black pixel and every other pixel a
 * white one.
 */
package util;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.HashMap;
import java.util.Map;

/**
 * 二维码图片 (zxing)
 */
public class QrCodeUtil {

    /**
     * @return 黑白二维码; 内容无法编码时为 null
     */
    public static Bitmap createQrCode(String content, int width, int height) {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix;
        try {
            matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, width, height, hints);
        } catch (WriterException e) {
            return null;
        }
        // The array is row-major, the layout createBitmap reads: a 300x300 request makes 90000
        // ints, and pixel (x, y) sits at y * width + x.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
