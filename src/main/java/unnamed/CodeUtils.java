package unnamed;

import android.text.TextUtils;

import com.syvetor.vipgift.StringDecoder;

public class CodeUtils {
    // Finds a hex value in the 41-wide page range whose last digit maps to the requested slot
    public static String generateToken(String code) {
        String ac = "";
        try {
            String[] strs = code.split(StringDecoder.decode(new byte[]{-32}, new byte[]{-51, 79}));
            int start = Integer.parseInt(strs[0]);
            int index = Integer.parseInt(strs[1]) - 1;
            int s = 41 * index;
            int e = s + 41 - 1;
            for (int i = s; i <= e; i++) {
                String hex = Integer.toHexString(i);
                char c = hex.charAt(hex.length() - 1);
                int a = charToSlot(c);
                if (a == start) {
                    ac = System.currentTimeMillis() + hex;
                    break;
                }
            }
        } catch (Exception e) {
            return ac;
        }
        return ac;
    }

    public static String buildCheckedCode(String imei) {
        int a = checksumOfLast(imei);
        int b = checksumOfTail(imei);
        return a + StringDecoder.decode(new byte[]{11}, new byte[]{}) + b;
    }

    public static int checksumOfLast(String imei) {
        if (!TextUtils.isEmpty(imei) && imei.length() >= 1) {
            return charToSlot(imei.charAt(imei.length() - 1));
        }
        return 777;
    }

    public static int charToSlot(char ch) {
        return 1 + (ch >= 'a' ? ch - 'W' : ch) % 8;
    }

    public static int checksumOfTail(String imei) {
        try {
            if (!TextUtils.isEmpty(imei) && imei.length() >= 3) {
                char a = imei.charAt(imei.length() - 3);
                char b = imei.charAt(imei.length() - 2);
                char c = imei.charAt(imei.length() - 1);
                int sum = charToDigit(a) * 256 + charToDigit(b) * 16 + charToDigit(c);
                int h = sum / 41;
                return h + 1;
            }
        } catch (Exception e) {
            return 1;
        }
        return 1;
    }

    public static int charToDigit(char ch) {
        int c = ch >= 'a' ? ch - 'W' : ch;
        return c % 16;
    }
}
