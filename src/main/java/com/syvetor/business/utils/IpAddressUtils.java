/*
 * Finds the device's IPv4 address, as a string, for the active network. getCurrentIpAddress
 * chooses the source by network type: mobile goes to getMobileIpAddress, which scans the network
 * interfaces, while Wi-Fi reads a packed int from WifiManager and passes it to formatIpAddress.
 * Both ask for services through the application returned by AppSupportUtils. Null means no
 * connected network, an unsupported network type, or no matching address.
 */
package com.syvetor.business.utils;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.syvetor.vipgift.StringDecoder;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class IpAddressUtils {


    public static String getCurrentIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppSupportUtils.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            // Any other transport, such as Ethernet, falls through and returns null.
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileIpAddress();
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) AppSupportUtils.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return formatIpAddress(ipAddress);
            }
        }
        return null;
    }

    public static String getMobileIpAddress() {
        ConnectivityManager connectivityManager = (ConnectivityManager) AppSupportUtils.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Repeats the active-network check, so calling this directly while on Wi-Fi returns null.
        if (networkInfo != null && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
                while (en.hasMoreElements()) {
                    NetworkInterface intf = en.nextElement();
                    Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
                    while (enumIpAddr.hasMoreElements()) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        // Returns the first non-loopback IPv4 address in enumeration order, which
                        // can belong to any interface, not only the cellular one; IPv6 addresses
                        // are skipped.
                        if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
        }
        return null;
    }

    /**
     * The int holds the first octet in its lowest byte, so the parts are read from the low byte
     * up: 0x0100A8C0 gives 192, 168, 0, 1 in that order. The mask makes the sign of the shift
     * irrelevant.
     */
    public static String formatIpAddress(int ip) {
        return (ip & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ip >> 8) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ip >> 16) & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + ((ip >> 24) & 0xFF);
    }
}
