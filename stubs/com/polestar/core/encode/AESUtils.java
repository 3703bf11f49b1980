package com.polestar.core.encode;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the ad core's AES helper: AES/CBC/PKCS5 with the key from the system property
 * "polestar.aes.key" (16, 24 or 32 characters); the answer is Base64 of a random IV followed by the cipher text.
 */
public final class AESUtils {

    private AESUtils() {
    }

    public static String encrypt(String plain) throws GeneralSecurityException {
        String key = System.getProperty("polestar.aes.key");
        if (key == null || key.isEmpty()) {
            throw new GeneralSecurityException("no AES key set (polestar.aes.key)");
        }
        byte[] iv = new byte[16];
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv));
        byte[] body = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        byte[] out = new byte[iv.length + body.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(body, 0, out, iv.length, body.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }
}
