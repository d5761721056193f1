/*
 * Helpers that combine repeating-key XOR and Base64 with a shared StringCipher. encrypt XOR-masks
 * and Base64-encodes a string. decrypt and decryptWithFallback reverse that mask to recover a
 * string, then pass it as the second argument of cipher.decrypt. If anything fails, both return
 * one of their inputs unchanged.
 */
package cn.rensatix.base.utils;

import android.util.Base64;

import cn.rensatix.base.utils.encrypt.AesStringCipher;
import cn.rensatix.base.utils.encrypt.StringCipher;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

public class AesUtil {
    /**
     * One cipher instance shared by every static call.
     */
    private static StringCipher cipher = new AesStringCipher();

    public static String encrypt(String str, String mKey) {
        try {
            byte[] data = str.getBytes("utf-8");
            xorBytes(mKey, data);
            // Base64.DEFAULT ends the output with a line break, and trim removes it; decoding
            // accepts the text with or without it.
            return Base64.encodeToString(data, Base64.DEFAULT).trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";

        }
    }

    /**
     * 参数顺序与 AesUtil.decrypt 不同
     */
    public static String decryptWithFallback(String mKey, String fallback, String src) {
        try {
            byte[] txtBytes = Base64.decode(src, Base64.DEFAULT);
            AesUtil.xorBytes(mKey, txtBytes);
            // src is unmasked into the cipher's second argument, and fallback is the text
            // decrypted. If any step throws, fallback is returned as passed in.
            fallback = cipher.decrypt(fallback, new String(txtBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fallback;
    }

    /**
     * Changes txt in place and returns the same array. Key bytes repeat, so with a 2-byte key,
     * bytes 0, 1, 2 use key bytes 0, 1, 0. Running it twice with the same key restores the input.
     */
    public static byte[] xorBytes(String key, byte[] txt) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // An empty key makes i % 0 throw ArithmeticException as soon as txt has a byte.
        for (int i = 0; i < txt.length; i++) {
            txt[i] = (byte) (txt[i] ^ (keyBytes[i % keyBytes.length]));
        }
        return txt;
    }

    /**
     * Reverses encrypt on encodedKey to recover its original string, which becomes the cipher's
     * second argument. On any failure the result text is returned unchanged.
     */
    public static String decrypt(String mKey, String encodedKey, String result) {
        try {
            byte[] txtBytes = Base64.decode(encodedKey, Base64.DEFAULT);
            AesUtil.xorBytes(mKey, txtBytes);
            return cipher.decrypt(result, new String(txtBytes));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    public static String getAesKey() {
        return "YOUR_AES_KEY";
    }

    @interface AESType {
    }

}
