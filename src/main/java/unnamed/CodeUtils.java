/*
 * Derives small numeric codes from the tail of an identifier string and turns such a code back
 * into a timestamped token. buildCheckedCode pairs a slot from 1 to 8, taken from the last
 * character, with a page number, taken from the last three hex digits split into pages of 41
 * values. generateToken reads a slot and a 1-based page and searches that page for a hex value
 * whose last digit has the same slot.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

public class CodeUtils {
    // Finds a hex value in the 41-wide page range whose last digit maps to the requested slot
    public static String generateToken(String code) {
        String token = "";
        try {
            // A missing second part or a non-numeric part throws into the catch and gives an empty
            // token; a page with no matching value also leaves the token empty.
            String[] parts = code.split(StringDecoder.decode(new byte[]{-32}, new byte[]{-51, 79}));
            int targetSlot = Integer.parseInt(parts[0]);
            int index = Integer.parseInt(parts[1]) - 1;
            // Example: slot 3 and page 2 give index 1 and range 41..81. 41 is "29" (slot 2) and 42
            // is "2a" (slot 3), so the token is the current millis followed by "2a".
            int rangeStart = 41 * index;
            int rangeEnd = rangeStart + 41 - 1;
            for (int i = rangeStart; i <= rangeEnd; i++) {
                String hex = Integer.toHexString(i);
                char c = hex.charAt(hex.length() - 1);
                int slot = charToSlot(c);
                if (slot == targetSlot) {
                    token = System.currentTimeMillis() + hex;
                    break;
                }
            }
        } catch (Exception e) {
            return token;
        }
        return token;
    }

    public static String buildCheckedCode(String imei) {
        int lastChecksum = checksumOfLast(imei);
        int tailChecksum = checksumOfTail(imei);
        return lastChecksum + StringDecoder.decode(new byte[]{11}, new byte[]{}) + tailChecksum;
    }

    public static int checksumOfLast(String imei) {
        if (!TextUtils.isEmpty(imei) && imei.length() >= 1) {
            return charToSlot(imei.charAt(imei.length() - 1));
        }
        // 777 lies outside the 1..8 slot range and marks an empty or null identifier.
        return 777;
    }

    public static int charToSlot(char ch) {
        // Lowercase letters subtract 'W', so 'a'..'f' become 10..15, while digits keep their char
        // codes. So '0' (48) and '8' (56) both map to slot 1.
        return 1 + (ch >= 'a' ? ch - 'W' : ch) % 8;
    }

    public static int checksumOfTail(String imei) {
        try {
            if (!TextUtils.isEmpty(imei) && imei.length() >= 3) {
                char a = imei.charAt(imei.length() - 3);
                char b = imei.charAt(imei.length() - 2);
                char c = imei.charAt(imei.length() - 1);
                // Reads the last three characters as a hex number from 0 to 4095. For example
                // "02a" gives 42, and 42/41+1 = 2, the page that covers 41..81.
                int sum = charToDigit(a) * 256 + charToDigit(b) * 16 + charToDigit(c);
                return sum / 41 + 1;
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    public static int charToDigit(char ch) {
        return (ch >= 'a' ? ch - 'W' : ch) % 16;
    }
}
