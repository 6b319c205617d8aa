/*
 * Encrypts bytes with an RSA public key given in X.509 form and PKCS#1 v1.5 padding. Data too long
 * for one RSA block is cut into chunks, and their ciphertexts are joined in order.
 */
package cipher;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密 (RSA/ECB/PKCS1Padding). 超过一块的数据分块加密后依次拼接
 */
public class CipherUtil {

    /**
     * @param key X.509 编码的公钥
     */
    public static byte[] encryptByPublicKey(byte[] data, byte[] key) throws Exception {
        RSAPublicKey publicKey = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(key));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        // PKCS1 填充占 11 字节, 1024 位密钥每块最多 117 字节明文
        int blockSize = (publicKey.getModulus().bitLength() + 7) / 8 - 11;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Each chunk gives one modulus-sized ciphertext. For example, 300 bytes with a 1024-bit
        // key are cut into 117, 117 and 66 bytes, which give 3 × 128 = 384 output bytes. Empty
        // data skips the loop and returns an empty array.
        for (int offset = 0; offset < data.length; offset += blockSize) {
            out.write(cipher.doFinal(data, offset, Math.min(blockSize, data.length - offset)));
        }
        return out.toByteArray();
    }
}
