/*
 * Static wrappers over Android's Base64 that use the DEFAULT flag in both directions; malformed
 * input makes decode throw IllegalArgumentException.
 */
package cipher;

import android.util.Base64;

/**
 * RSA 密钥与密文的 Base64 编解码 (DEFAULT, 编码结果按行折断)
 */
public class RsaCipher {

    public static byte[] decode(String base64) {
        return Base64.decode(base64, Base64.DEFAULT);
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.DEFAULT);
    }
}
