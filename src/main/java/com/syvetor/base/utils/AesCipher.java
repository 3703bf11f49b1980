/*
 * Encrypts text into Base64 and decrypts it back, using a javax.crypto Cipher whose transformation
 * and key algorithm both come from StringDecoder.decode. Both directions first pass the key and
 * the IV through normalizeIv, which forces them to 16 characters. They then build the key and IV
 * specs from the bytes of those strings in the platform default charset. A round trip therefore
 * works only when decrypt gets the same key and IV strings that encrypt used.
 */
package com.syvetor.base.utils;

import android.annotation.SuppressLint;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import com.syvetor.vipgift.StringDecoder;

public class AesCipher {

    public static String encrypt(String content, String key, String iv) throws Exception {
        iv = normalizeIv(iv);
        // The key goes through the same 16-character routine as the IV, so two keys that share
        // their first 16 characters give the same cipher key.
        key = normalizeIv(key);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        @SuppressLint("GetInstance") Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec);
        byte[] encrypted = cipher.doFinal(content.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the Base64 text on a single line.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8).trim();
    }

    public static String decrypt(String encrypted, String key, String iv) throws Exception {
        iv = normalizeIv(iv);
        key = normalizeIv(key);
        SecretKeySpec keySpec = new SecretKeySpec(key.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
        @SuppressLint("GetInstance") Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
        IvParameterSpec ivParameterSpec = new IvParameterSpec(iv.getBytes());
        cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec);
        // Base64.DEFAULT decoding also accepts unwrapped input, so encrypt's output decodes here;
        // any decoding or cipher exception propagates to the caller.
        byte[] decrypted = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(decrypted, StandardCharsets.UTF_8);
    }

    /**
     * 将IV参数的字长度自动补足16位，将多余的字符串去除
     * @param iv iv参数，可自定义随机数
     * @return 字长度为16的iv参数
     */
    private static String normalizeIv(String iv) {
        // A negative excess means padding is needed: length 10 gives excess -6, so six padding
        // strings are prepended; length 20 gives excess 4, so only the first 16 characters are
        // kept. A null argument throws NullPointerException.
        int excess = iv.length() - 16;
        if (excess < 0) {
            StringBuilder sb = new StringBuilder("");
            for (int i = 0; i < -excess; i++) {
                sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return sb.append(iv).toString();
        } else if (excess > 0) {
            return iv.substring(0, 16);
        } else {
            return iv;
        }
    }

}
