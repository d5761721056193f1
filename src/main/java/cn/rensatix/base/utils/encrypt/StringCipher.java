/*
 * Pairs string encryption and decryption under a string key; AesStringCipher is the implementation
 * shown.
 */
package cn.rensatix.base.utils.encrypt;

public interface StringCipher {

    /**
     * 加密
     *
     * @param src 要加密的数据
     * @param key 密钥
     */
    String encrypt(String src, String key);

    /**
     * 解密
     *
     * @param src 要解密的数据
     * @param key 密钥
     */
    String decrypt(String src, String key);
}
