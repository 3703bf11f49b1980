/*
 * Answers two connectivity questions: whether the active network reported by ConnectivityManager
 * is available, and whether any network interface on the device has one of two decoded names. Both
 * methods return false rather than throwing when a lookup yields nothing, and neither keeps state
 * between calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.syvetor.vipgift.StringDecoder;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;

public class NetworkUtils2 {

    /**
     * Checks the context, then the system service, then the active network info, returning false
     * at the first null. Only the isAvailable result of a non-null NetworkInfo can produce true.
     */
    public static boolean isNetworkAvailable(Context context) {
        long begin = System.currentTimeMillis();

        if (context == null) {
            long stop = System.currentTimeMillis();
            long millis = stop - begin;
            if (millis > 1686041002443L) {
                System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return false;
        } else {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));
            if (connectivityManager == null) {
                long stop = System.currentTimeMillis();
                long millis = stop - begin;
                if (millis > 1686041002443L) {
                    System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
                }
                return false;
            } else {
                // Returns null when there is no active network, which the branch below turns into
                // false.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo == null) {
                    long stop = System.currentTimeMillis();
                    long millis = stop - begin;
                    if (millis > 1686041002443L) {
                        System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    return false;
                } else {
                    boolean available = networkInfo.isAvailable();

                    long stop = System.currentTimeMillis();
                    long millis = stop - begin;
                    if (millis > 1686041002443L) {
                        System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    return available;
                }
            }
        }
    }

    // True if any network interface carries one of the two expected names
    public static boolean hasMatchingInterface() {
        long begin = System.currentTimeMillis();

        try {
            // getNetworkInterfaces can return null when no interfaces are found; Collections.list
            // then throws, and the catch below turns that into false.
            List<NetworkInterface> niList = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : niList) {
                // Names are compared exactly and case-sensitively, and the scan stops at the first
                // interface that matches either name.
                if (intf.getName().equals(StringDecoder.decode(new byte[] {}, new byte[] {})) || intf.getName().equals(StringDecoder.decode(new byte[] {}, new byte[] {}))) {

                    long stop = System.currentTimeMillis();
                    long millis = stop - begin;
                    if (millis > 1686041002443L) {
                        System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                    return true;
                }
            }

            long stop = System.currentTimeMillis();
            long millis = stop - begin;
            if (millis > 1686041002443L) {
                System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
            return false;
        } catch (Exception e) {
            // A SocketException or any other failure is printed here and the method falls through
            // to the final false.
            e.printStackTrace();
        }
        long stop = System.currentTimeMillis();
        long millis = stop - begin;
        if (millis > 1686041002443L) {
            System.out.println(millis + StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        return false;
    }

}
