/*
 * Turns a password into its 32-character lowercase hex MD5 of the UTF-8 bytes.
 */
package crypto;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 密码不以明文发送: 发送其 MD5 (32 位小写十六进制), 服务端保存并比较同一形式
 */
public class PasswordEncryptor {

    public static String encrypt(String password) {
        // A null password gives null rather than the digest of an empty string.
        if (password == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff maps the signed byte into 0–255 and %02x pads it to two digits, so byte
                // -1 gives "ff" and 10 gives "0a"; 16 bytes give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
