/*
 * Turns data into LzCompressor output and back, and wraps that round trip in Base64 text.
 * encryptToBase64 converts a string to bytes, compresses them and Base64-encodes the result, and
 * decryptFromBase64 runs the same steps in reverse order. Each method times itself with
 * System.currentTimeMillis and prints the elapsed milliseconds plus a decoded suffix only when
 * that span exceeds CreateTimer. The two string methods return null if the charset name from
 * StringDecoder is unsupported.
 */
package unnamed;

import android.util.Base64;

import com.syvetor.base.utils.LzCompressor;
import com.syvetor.vipgift.StringDecoder;

import java.io.UnsupportedEncodingException;

public class CipherUtil {

    /**
     * Threshold in milliseconds that each method compares its own elapsed time against before
     * printing.
     */
    private static final long CreateTimer = 1686041002358L;

    /**
     * Despite its name, this returns the data compressed at LzCompressor.LEVEL_1, with no other
     * transformation.
     */
    public static byte[] encrypt(byte[] data) {
        long currentTimeMillis = System.currentTimeMillis();
        byte[] compressed = LzCompressor.compress(data, LzCompressor.LEVEL_1);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return compressed;
    }

    public static byte[] decrypt(byte[] data) {
        long currentTimeMillis = System.currentTimeMillis();
        // Input is expected to be output of encrypt, since this only undoes LzCompressor.compress.
        byte[] decompressed = LzCompressor.decompress(data);
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return decompressed;
    }

    public static String encryptToBase64(String str) {
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The string becomes bytes in the decoded charset, is compressed, then is
            // Base64-encoded with DEFAULT flags, which break long output into lines.
            String encoded = Base64.encodeToString(encrypt(str.getBytes(StringDecoder.decode(new byte[]{}, new byte[]{}))), Base64.DEFAULT);
            long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
            if (currentTimeMillis2 > CreateTimer) {
                System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            return encoded;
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
            // Reverses encryptToBase64: Base64 decode, decompress, then build the string with the
            // same decoded charset so the text round-trips.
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

    public static void main(String[] args) {
        long currentTimeMillis = System.currentTimeMillis();
        // Runs decryptFromBase64 on a decoded sample value and prints the result.
        System.out.println(decryptFromBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
        long currentTimeMillis2 = System.currentTimeMillis() - currentTimeMillis;
        if (currentTimeMillis2 > CreateTimer) {
            System.out.println(currentTimeMillis2 + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
