/*
 * Starts the SDK and reports the device to the server in a chain of handler callbacks. `init`
 * loads config, fills the shared `DataStore` with device and channel values and posts
 * `InitProcess`. The observer is told the result without waiting for that request. A reply with
 * code 100 triggers an async GAID lookup. Its handler stores the GAID, may ask for location
 * permission, then starts a worker thread. After a pause, that thread posts a device-activation
 * request on its own looper and keeps a per-device activation count in preferences.
 */
package com.weldatra.paysdk.device;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;

import com.fanwei.jubaosdk.shell.FWPay;
import com.weldatra.open.GPSDKInitResult;
import com.weldatra.open.IGPSDKInitObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.net.process.DeviceActiveProcess;
import com.weldatra.paysdk.net.process.InitProcess;
import com.weldatra.paysdk.server.MCHFloatService;
import com.weldatra.paysdk.utils.DataStore;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.PreferenceUtils;

public class InitModel {
    private static InitModel instance;

    private InitModel() {
    }

    /**
     * The no-arg `Handler` binds to the looper of the thread that calls `init`, so `init` must run
     * on a looper thread such as the main thread.
     */
    private Handler createStartHandler(final Context context) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Only code 100 moves initialisation on; any other code is ignored, so the
                    // GAID lookup and activation never start.
                    case 100: {
                        MCHFloatService.initStatus=1;
                        DeviceInfo2.getInstance().requestDeviceInfoAsync(context, createGaidHandler(context));
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        };
    }

    /**
     * `count` is the value that was sent with the activation request, captured so the reply can
     * store the next value.
     */
    private Handler createActiveHandler(final Context context, final int count) {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1754: {
                        if (msg.obj.equals("success")) {
                            // Example: with no stored value the request sends the default 1, and a
                            // success stores 2, so the next launch sends 2.
                            PreferenceUtils.putInt("addDevice", count + 1, context);
                            Logger.debug("InitModel", "device active：" + (count + 1));
                        } else {
                            Logger.debug("InitModel", "device active failed");
                        }
                        break;
                    }
                    default: {
                        break;
                    }
                }
                super.handleMessage(msg);
                // Quitting ends the `Looper.loop()` in `startInitThread` whatever message arrives,
                // so that worker thread can finish.
                getLooper().quit();
            }
        };
    }

    public static synchronized InitModel getInstance() {
        if (instance == null) {
            instance = new InitModel();
        }
        return instance;
    }

    /**
     * Runs once the async device-info request answers, with the GAID in `msg.obj`.
     */
    private Handler createGaidHandler(final Context context) {
        return new Handler(){
            @Override
            public void handleMessage(Message msg) {
                DataStore.getInstance().put("gaid", String.valueOf(msg.obj));
                // The permission request is only made when the server config sets `location` to
                // "1" and the runtime-permission API exists (Android 6.0+).
                if (DataStore.getInstance().get("location", "ServerConfig").equals("1") && android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                            != PackageManager.PERMISSION_GRANTED) {

                        ((Activity) context).requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION}, 1755);

                    }
                }
                // Activation goes on without waiting for the permission answer, so the location
                // sent may still be empty or stale.
                startInitThread(context);
            }
        };
    }

    private void startInitThread(final Context context) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Without an interrupt the request goes out after this delay. If the sleep is
                    // interrupted, the `finally` block still sends it, just sooner.
                    Thread.sleep(6000L);
                } catch (InterruptedException e) {
                    Logger.error("InitModel", "线程阻塞异常");
                } finally {
                    // Report device activation on a looper thread so the handler can receive the result
                    Looper.prepare();
                    // Defaults to 1 when this device has never been activated successfully.
                    int activeCount = PreferenceUtils.getInt("addDevice", context, 1);
                    // The handler is built after `Looper.prepare()` because a no-arg `Handler`
                    // throws on a thread that has no looper.
                    DeviceActiveProcess request = new DeviceActiveProcess(createActiveHandler(context, activeCount));
                    request.setActiveCount(activeCount)
                            .setDeviceCode(DeviceInfo2.getInstance().getDeviceCode(context))
                            .setDeviceName(DeviceInfo2.getInstance().getDeviceName());
                    if (DataStore.getInstance().get("location", "ServerConfig").equals("1")) {
                        request.setLocation(DeviceInfo2.getInstance().getLocation(context));
                    }
                    else{
                        // An empty string is sent rather than leaving the location unset when
                        // location reporting is off.
                        request.setLocation("");
                    }
                    request.post();
                    // Blocks this worker thread until the activation handler calls `quit()`.
                    Looper.loop();
                }
            }
        }).start();
    }

    /**
     * Reports -1 to `obsv` if config loading fails. Otherwise it reports 1 once the init request
     * is posted, before any server reply. A null `obsv` is allowed.
     */
    public void init(Context context, IGPSDKInitObsv obsv) {
        Logger.info("InitModel", "init model do init start");
        FWPay.initialize(context, Logger.debugMode);
        try {
            ConfigModel.getInstance().load(context);
            ChannelModel.getInstance();
        } catch (Exception e) {
            if (obsv != null) {
                GPSDKInitResult result = new GPSDKInitResult();
                result.mInitErrCode = -1;
                obsv.onInitFinish(result);
            }
            Logger.error("InitModel", "SDK初始化失败,配置错误:" + e.getMessage());
            return;
        }

        // These values are read once per `init` call and kept in the shared store for later
        // requests.
        DataStore.getInstance().put("imei", DeviceInfo2.getInstance().getImei(context));
        DataStore.getInstance().put("mac", DeviceInfo2.getInstance().getMac());
        DataStore.getInstance().put("androidid", DeviceInfo2.getInstance().getAndroidId());
        DataStore.getInstance().put("pmid", ChannelModel.getInstance().getPromoteId());
        DataStore.getInstance().put("sdkver", MCApiFactory.getMCApi().getWeldaTraVersion());
        DataStore.getInstance().put("Size", DeviceInfo2.getInstance().getScreenSize(context));
        DataStore.getInstance().put("OS", DeviceInfo2.getInstance().getOsVersion());
        DataStore.getInstance().put("NetMode", DeviceInfo2.getInstance().getNetMode(context, true));
        DataStore.getInstance().put("NetOperator", DeviceInfo2.getInstance().getNetOperator(context, true));
        DataStore.getInstance().put("Phone", DeviceInfo2.getInstance().getPhoneModel());
        DataStore.getInstance().put("promote_remark", ChannelModel.getInstance().getPromoteRemark());
        String imeis = DeviceInfo2.getInstance().getImeis(context);
        String imsis = DeviceInfo2.getInstance().getImsis(context);
        // Null lookups are stored as empty strings so later readers of the store do not get null.
        DataStore.getInstance().put("imeis", imeis == null ? "" : imeis);
        DataStore.getInstance().put("imsis", imsis == null ? "" : imsis);

        InitProcess.post(createStartHandler(context));
        Logger.debug("InitModel", "init model do init end." + ChannelModel.getInstance().toString());

        if (obsv != null) {
            GPSDKInitResult result = new GPSDKInitResult();
            result.mInitErrCode = 1;
            obsv.onInitFinish(result);
        }
    }
}
