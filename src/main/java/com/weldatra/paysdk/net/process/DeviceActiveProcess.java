/*
 * Builder-style holder for the activation form. The setters return this so that calls chain. post
 * sends active_count, device_code, device_name and location to the server's device_active path
 * through DeviceInfoRequest, which sends the result to the handler.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.weldatra.paysdk.device.ConfigModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.request.DeviceInfoRequest;

/**
 * Device activation: the handler gets message 1754 with "success" or "failed".
 */
public class DeviceActiveProcess {
    private final Handler handler;
    /**
     * Sent as its decimal string, so 3 becomes "3"; left unset it is sent as "0".
     */
    private int activeCount;
    private String deviceCode;
    private String deviceName;
    private String location;

    public DeviceActiveProcess(Handler handler) {
        this.handler = handler;
    }

    public DeviceActiveProcess setActiveCount(int activeCount) {
        this.activeCount = activeCount;
        return this;
    }

    public DeviceActiveProcess setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
        return this;
    }

    public DeviceActiveProcess setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public DeviceActiveProcess setLocation(String location) {
        this.location = location;
        return this;
    }

    public void post() {
        // String fields left unset are passed to params as null.
        new DeviceInfoRequest(handler).sendDeviceInfo(ConfigModel.getInstance().getUrl("device_active"),
                ResponseUtil.params("active_count", String.valueOf(activeCount), "device_code", deviceCode,
                        "device_name", deviceName, "location", location));
    }
}
