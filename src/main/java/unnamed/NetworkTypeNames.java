/*
 * Turns the connection type reported by NetworkUtils.getNetworkType() into a display string. Each
 * enum case returns its own string, decoded afresh on every call instead of stored, and any type
 * without a case of its own falls to the default branch. Every branch times itself the same way
 * and prints the elapsed value with a decoded suffix only past a fixed threshold before it
 * returns.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.NetworkUtils;
import com.syvetor.vipgift.StringDecoder;

public class NetworkTypeNames {
    /**
     * The result depends only on what NetworkUtils reports at the moment of the call, so two calls
     * can differ if the connection changes between them.
     */
    public static String getNetworkTypeName(Context context) {
        long startTime = System.currentTimeMillis();
        // The switch runs on this single reading; it is not re-read inside any branch.
        NetworkUtils.NetworkType type = NetworkUtils.getNetworkType();
        switch (type) {
            // Wired connection takes precedence as its own name, separate from the wireless cases
            // below.
            case NETWORK_ETHERNET: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            // Wi-Fi connection branch.
            case NETWORK_WIFI: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            // The cellular generations each get a distinct string, so 4G, 3G and 2G can be told
            // apart by callers.
            case NETWORK_4G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            case NETWORK_3G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            case NETWORK_2G: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            // Reached when the library sees a connection but cannot classify it, which is distinct
            // from having no connection at all.
            case NETWORK_UNKNOWN: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            // No active network branch.
            case NETWORK_NO: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
            // Catches any enum value not listed above, so the method returns a string for every
            // type.
            default: {
                String name = StringDecoder.decode(new byte[]{}, new byte[]{});
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1686041002192L) {
                    System.out.println(elapsed + StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return name;
            }
        }
    }
}
