/*
 * Implements StringCipher with AES in CBC mode with PKCS5 padding. The string methods turn text
 * into UTF-8 bytes and Base64 and hand off to the byte-array methods, which build a fresh key spec
 * and Cipher on every call. Both directions share the one IV constant and the same key shaping
 * through padKey, so text encrypted here only comes back with the same key string.
 */
package cn.rensatix.base.utils.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesStringCipher implements StringCipher{


    //使用 CBC 模式，在这里，我们需要一个向量 iv，可增加加密算法的强度
    private static final byte[] iv = {0, -1, -2, -3, -4, -5, -6, -7, -8,
        -9, -10, -11, -12, -13, -14, -15};

    @Override
    public String decrypt(String src, String key) {
        try {
            // Reverses encrypt(String,String): Base64-decodes the input, decrypts it with the
            // UTF-8 key bytes, and reads the plaintext as UTF-8.
            return new String(decrypt(Base64.decode(src.getBytes(),Base64.DEFAULT),key.getBytes("utf-8")),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only if UTF-8 is reported unsupported; the input is then returned unchanged.
        return src;
    }

    @Override
    public String encrypt(String src, String key) {
        try {
            // trim drops the trailing line break that Base64.DEFAULT appends to its output.
            return Base64.encodeToString(encrypt(src.getBytes("utf-8"),key.getBytes("utf-8")),Base64.DEFAULT).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return src;
    }

    /**
     * 加密
     *
     * @param src 要加密的数据
     * @param key 密钥
     */
    public byte[] encrypt(byte[] src, byte[] key) {
        try {
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            // padKey cuts or zero-fills the key to exactly 16 bytes, so AES-128 is used whatever
            // the key length.
            SecretKeySpec keySpec = new SecretKeySpec(padKey(key), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(src);

        } catch (Exception e) {
            // Any failure in cipher setup or processing comes back as null rather than an
            // exception.
            return null;
        }
    }

    /**
     * 解密
     *
     * @param src 要解密的数据
     * @param key 密钥
     */
    public byte[] decrypt(byte[] src, byte[] key) {
        try {

            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            SecretKeySpec keySpec = new SecretKeySpec(padKey(key), "AES");

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");

            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            return cipher.doFinal(src);

        } catch (Exception e) {

            // Any failure, such as input whose padding does not check out, comes back as null.
            return null;

        }
    }

    // 16 位 AES key 限制
    private static byte[] padKey(byte[] key) {
        byte[] data = new byte[16];
        // Example: a 20-byte key keeps its first 16 bytes, and a 5-byte key fills bytes 0 to 4
        // while bytes 5 to 15 stay zero.
        int len = key.length > data.length ? data.length : key.length;
        System.arraycopy(key, 0, data, 0, len);
        return data;
    }
}
