/*
 * Looks up network and device identifiers and caches them in static fields that last for the whole
 * process. The IP and MAC lookups run again on later calls while their cached value is null or
 * empty. getDeviceIdentity instead keeps its two-element result after the first call. The identity
 * falls back from subscriber id to Wi-Fi MAC address to device id to a random number, and pairs
 * the chosen value with its PasswordEncryptor.encrypt form.
 */
package com.evtanix.android.fundtrade.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.UUID;

public final class DeviceInfo {
    
    private static String imei = null;

    private static String imsi = null;

    private static String macAddress = null;
    
    private static String ipAddress = null;
    
    /**
     * Set once by getDeviceIdentity, which returns this same array on every later call. Index 0
     * holds the raw identifier and index 1 its encrypted form.
     */
    private static String[] deviceIdentity = null;
    
    /**
     * Walks all interfaces in enumeration order and returns the first non-loopback IPv4 address;
     * IPv6 addresses are skipped. If none is found, or a SocketException is printed, the cached
     * value is returned, so the result can be null.
     */
    public static String getIpAddress() {
        if (ipAddress == null || "".equals(ipAddress)) {
            try {
                for (Enumeration<NetworkInterface> en = NetworkInterface
                        .getNetworkInterfaces(); en.hasMoreElements();) {
                    NetworkInterface intf = en.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr
                            .hasMoreElements();) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()
                                && inetAddress instanceof Inet4Address) {
                            ipAddress = inetAddress.getHostAddress().toString();
                            return ipAddress;
                        }
                    }
                }
            } catch (SocketException ex) {
                ex.printStackTrace();
            }
        }
        return ipAddress;
    }
    
    /**
     * Reads the MAC from the current Wi-Fi connection info. It returns null without caching when
     * the Wi-Fi service or the connection info is unavailable, so a later call tries again.
     */
    public static String getMacAddress(Context context) {
        if (macAddress == null || "".equals(macAddress)) {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (null == wifi) {
                return null;
            }
            WifiInfo info = wifi.getConnectionInfo();
            if (null == info) {
                return null;
            }
            macAddress = info.getMacAddress();
        }
        return macAddress;
    }
    
    public static String[] getDeviceIdentity(Context context) {
        if (deviceIdentity == null) {
            // Assigned before the lookups, so every later call skips this branch and returns this
            // same array.
            deviceIdentity = new String[2];
            if (imsi == null || "".equals(imsi)) {
                TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                imsi = telephonyManager.getSubscriberId();
            }
            // Fallback order is subscriber id, then Wi-Fi MAC, then device id, then a random
            // value; the first one that is non-null and non-empty is used.
            if (imsi == null || "".equals(imsi)) {
                String macAddress = getMacAddress(context);
                if (macAddress == null || "".equals(macAddress)) {
                    if (imei == null || "".equals(imei)) {
                        TelephonyManager telephonyManager = (TelephonyManager) context
                                .getSystemService(Context.TELEPHONY_SERVICE);
                        imei = telephonyManager.getDeviceId();
                    }
                    if (imei == null || "".equals(imei)) {
                        // As a last resort it uses the low 64 bits of a random UUID, written as a
                        // decimal string that can be negative. The value therefore differs each
                        // time the process starts.
                        long randomId = UUID.randomUUID().getLeastSignificantBits();
                        deviceIdentity[0] = String.valueOf(randomId);
                        deviceIdentity[1] = PasswordEncryptor.encrypt(String.valueOf(randomId));
                        return deviceIdentity;
                    } else {
                        deviceIdentity[0] = imei;
                        deviceIdentity[1] = PasswordEncryptor.encrypt(imei);
                        return deviceIdentity;
                    }
                } else {
                    deviceIdentity[0] = macAddress;
                    deviceIdentity[1] = PasswordEncryptor.encrypt(macAddress);
                    return deviceIdentity;
                }
            } else {
                deviceIdentity[0] = imsi;
                deviceIdentity[1] = PasswordEncryptor.encrypt(imsi);
                return deviceIdentity;
            }
        }
        return deviceIdentity;
    }
    
}
