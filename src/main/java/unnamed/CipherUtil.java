package unnamed;

import android.util.Base64;

import com.syvetor.base.utils.LzCompressor;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

public class CipherUtil {

    private static final long CreateTimer = 1686041002358L;

    public static byte[] encrypt(byte[] bArr) {
        long currentTimeMillis = System.currentTimeMillis();
        byte[] encrypt = LzCompressor.compress(bArr, 1);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return encrypt;
    }

    public static byte[] decrypt(byte[] bArr) {
        long currentTimeMillis = System.currentTimeMillis();
        byte[] decrypt = LzCompressor.decompress(bArr);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decrypt;
    }

    public static String encryptToBase64(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String encodeToString = Base64.encodeToString(encrypt(str.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}))), Base64.DEFAULT);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > CreateTimer) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return encodeToString;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > CreateTimer) {
                System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    public static String decryptFromBase64(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            String decrypted = new String(decrypt(Base64.decode(str, Base64.DEFAULT)), StringDecoder.decode(new byte[]{}, new byte[]{}));
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > CreateTimer) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return decrypted;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            long currentTimeMillis3 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis3 > CreateTimer) {
                System.out.println(currentTimeMillis3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return null;
        }
    }

    public static void main(String[] strArr) {
        long currentTimeMillis = System.currentTimeMillis();
        System.out.println(decryptFromBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
