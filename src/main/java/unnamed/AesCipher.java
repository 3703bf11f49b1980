/*
 * Encrypts and decrypts text with a cipher whose transformation and key algorithm names come from
 * StringDecoder. The key must be a non-null string of exactly 16 characters. Ciphertext travels as
 * Base64. encrypt writes it without line wrapping, and decrypt accepts it wrapped or unwrapped.
 * Every failure, whether a bad key, a null text or a cipher exception, returns an empty string.
 * Callers therefore cannot tell an error from an empty result.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.vipgift.StringDecoder;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * The key comes first here, while decrypt takes the text first and the key second. getBytes()
     * uses the platform default charset, which is UTF-8 on Android.
     */
    public static String encrypt(String strKey, String plainText) {
        long startTime=System.currentTimeMillis();
        if (strKey == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else if (strKey.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            String encoded;
            try {
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                SecretKeySpec skeySpec = new SecretKeySpec(strKey.getBytes(), StringDecoder.decode(new byte[]{}, new byte[]{}));
                cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
                byte[] encrypted = cipher.doFinal(plainText.getBytes());
                encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
            } catch (Exception e) {
                long endTime = System.currentTimeMillis();
                if (endTime-startTime>1686041003280L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return encoded;
        }
    }

    /**
     * Reverses encrypt, but only when the same 16-character key and matching cipher settings are
     * used.
     */
    public static String decrypt(String secretString, String secretKey) {
        long startTime=System.currentTimeMillis();
        if (secretKey == null) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else if (secretKey.length() != 16) {
            System.out.print(StringDecoder.decode(new byte[]{}, new byte[]{}));
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return "";
        } else {
            String decrypted;
            try {
                byte[] keyBytes = secretKey.getBytes(StandardCharsets.UTF_8);
                SecretKeySpec keySpec = new SecretKeySpec(keyBytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Cipher cipher = Cipher.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cipher.init(Cipher.DECRYPT_MODE, keySpec);
                byte[] encryptedBytes = Base64.decode(secretString, Base64.DEFAULT);
                byte[] decryptedBytes = cipher.doFinal(encryptedBytes);
                // The bytes are decoded as UTF-8. Plaintext encrypted under a different default
                // charset would not round-trip.
                decrypted = new String(decryptedBytes, StandardCharsets.UTF_8.name());
            } catch (Exception e) {
                long endTime = System.currentTimeMillis();
                if (endTime-startTime>1686041003280L){
                    System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
            long endTime = System.currentTimeMillis();
            if (endTime-startTime>1686041003280L){
                System.out.println(endTime-startTime+StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decrypted;
        }
    }

}
