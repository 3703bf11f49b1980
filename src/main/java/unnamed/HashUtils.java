/*
 * Computes message digests of files or strings and renders the digest bytes as text, by looking up
 * each byte's two 4-bit halves in NIBBLE_STRINGS. hashFile memory-maps the whole file read-only
 * and feeds it to a MessageDigest. hash does the same for a string's bytes. Both pass the digest
 * to encodeBytes, which calls encodeByte once per byte. Exceptions are printed rather than thrown.
 */
package unnamed;

import com.syvetor.vipgift.StringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

public class HashUtils {

  // One entry per possible 4-bit value, indexed by the high and low half of a byte
  private static final String[] NIBBLE_STRINGS = { StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}),
      StringDecoder.decode(new byte[] {}, new byte[] {}) };

  /**
   * Maps the file from offset 0 for f.length() bytes. A missing or unreadable file makes the
   * FileInputStream constructor throw, which is caught, so the method returns null. The finally
   * block closes the stream whether or not hashing succeeded.
   */
  public static String hashFile(File f) {
    long begin = System.currentTimeMillis();

    String hex = null;
    FileInputStream in = null;
    try {
      in = new FileInputStream(f);
      FileChannel ch = in.getChannel();
      MappedByteBuffer byteBuffer = ch.map(FileChannel.MapMode.READ_ONLY, 0, f.length());
      // The algorithm name comes from a decoded string; an unknown name throws
      // NoSuchAlgorithmException, which the catch below handles.
      MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, new byte[] {}));
      digest.update(byteBuffer);
      hex = encodeBytes(digest.digest());
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }

    long stop = System.currentTimeMillis();
    long millis = stop - begin;
    if (millis > 1686041002442L) {
      System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    return hex;
  }

  /**
   * Digests the bytes of toEncrypt in the platform default charset; a null argument throws inside
   * the try, so the method returns null.
   */
  public static String hash(String toEncrypt) {
    long begin = System.currentTimeMillis();

    String hashed = null;
    try {
      hashed = new String(toEncrypt);
      MessageDigest digest =MessageDigest.getInstance(StringDecoder.decode(new byte[] {}, new byte[] {}));
      digest.update(hashed.getBytes());
      hashed = encodeBytes(digest.digest());
    } catch (Exception e) {
      e.printStackTrace();
    }

    long stop = System.currentTimeMillis();
    long millis = stop - begin;
    if (millis > 1686041002442L) {
      System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    return hashed;
  }

  /**
   * Appends the text for each byte in array order; an empty array gives an empty string.
   */
  public static String encodeBytes(byte[] bytes) {
    long begin = System.currentTimeMillis();

    StringBuffer ret = new StringBuffer();
    for (int i = 0; i < bytes.length; i++) {
      ret.append(encodeByte(bytes[i]));
    }

    long stop = System.currentTimeMillis();
    long millis = stop - begin;
    if (millis > 1686041002442L) {
      System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    return ret.toString();
  }

  private static String encodeByte(byte b) {
    long begin = System.currentTimeMillis();

    // Java bytes are signed, so adding 256 to negative values maps -1 to 255 and -128 to 128,
    // giving the range 0 to 255.
    int n = b;
    if (n < 0)
      n = 256 + n;
    // Example: 0xAB is -85 as a byte and becomes 171, so high = 10 and low = 11, both valid
    // indexes into the 16-entry table.
    int high = n / 16;
    int low = n % 16;

    long stop = System.currentTimeMillis();
    long millis = stop - begin;
    if (millis > 1686041002442L) {
      System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    return NIBBLE_STRINGS[high] + NIBBLE_STRINGS[low];
  }
}
