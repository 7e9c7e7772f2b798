/* Small working replacement for com.ijunhai.sdk.common.util.DeviceInfo: the device's first non-loopback IPv4 address. */
package com.ijunhai.sdk.common.util;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceInfo {
    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo();
        }
        return instance;
    }

    /** "" when the device has no such address. */
    public String getHostIP() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (address instanceof Inet4Address && !address.isLoopbackAddress()) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.d("getHostIP: " + e);
        }
        return "";
    }
}
