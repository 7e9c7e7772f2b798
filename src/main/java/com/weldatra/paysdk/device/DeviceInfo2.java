/*
 * Singleton that reads device identifiers, hardware details, network state, location and the
 * advertising ID from Android. The getters catch permission and lookup failures and fall back to
 * "", or to null for getImeis and getImsis, so callers must handle both. The telephony getters and
 * getDeviceCode store the application context as a side effect. getAndroidId depends on that
 * context and returns "" until one of them has run. The advertising ID is read asynchronously: the
 * code binds to the Play services service and makes a raw Binder call on a worker thread.
 */
package com.weldatra.paysdk.device;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Parcel;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.net.NetworkInterface;
import java.util.UUID;

/**
 * Device values for the init and activation posts, read from Android. A value that Android does
 * not give, or that needs a permission the app lacks, is "".
 */
public class DeviceInfo2 {
    /**
     * The action, package and interface descriptor of the Play services advertising ID service. A
     * wrong descriptor would make readAdvertisingId return null.
     */
    private static final String ADS_ACTION = "com.google.android.gms.ads.identifier.service.START";
    private static final String ADS_PACKAGE = "com.google.android.gms";
    private static final String ADS_INTERFACE =
            "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    private static DeviceInfo2 instance;
    /**
     * Set by telephony and getDeviceCode. Only an application context is kept here, never an
     * activity.
     */
    private Context appContext;

    public static synchronized DeviceInfo2 getInstance() {
        if (instance == null) {
            instance = new DeviceInfo2();
        }
        return instance;
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    private static boolean granted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    private TelephonyManager telephony(Context context) {
        appContext = context.getApplicationContext();
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Also keeps the application context for getAndroidId.
     */
    public String getImei(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            // Gives "" both when the permission is missing and when Android refuses anyway.
            // getImeis gives null in those cases instead.
            return granted(context, Manifest.permission.READ_PHONE_STATE) ? orEmpty(tm.getImei()) : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The IMEI of each slot, joined with commas; null without the permission.
     */
    public String getImeis(Context context) {
        TelephonyManager tm = telephony(context);
        if (!granted(context, Manifest.permission.READ_PHONE_STATE)) {
            return null;
        }
        try {
            StringBuilder imeis = new StringBuilder();
            // Every slot is joined, even an empty one. Slots with IMEIs A and B give "A,B"; an
            // unreadable first slot gives ",B".
            for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                imeis.append(slot == 0 ? "" : ",").append(orEmpty(tm.getImei(slot)));
            }
            return imeis.toString();
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getImsis(Context context) {
        TelephonyManager tm = telephony(context);
        try {
            // There is no orEmpty here, so a device without a SIM can return null even when the
            // permission is granted.
            return granted(context, Manifest.permission.READ_PHONE_STATE) ? tm.getSubscriberId() : null;
        } catch (SecurityException e) {
            return null;
        }
    }

    public String getMac() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] address = wlan == null ? null : wlan.getHardwareAddress();
            if (address == null) {
                return "";
            }
            StringBuilder mac = new StringBuilder();
            for (byte b : address) {
                // "%02x" writes each byte as two lower-case hex digits, treating it as unsigned:
                // byte -1 becomes "ff" and 10 becomes "0a".
                mac.append(mac.length() == 0 ? "" : ":").append(String.format("%02x", b));
            }
            return mac.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public String getAndroidId() {
        // Gives "" until a telephony getter or getDeviceCode has stored a context.
        return appContext == null ? ""
                : orEmpty(Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID));
    }

    /**
     * A stable code for this device, made from its Android ID and build.
     */
    public String getDeviceCode(Context context) {
        appContext = context.getApplicationContext();
        // Hashes the Android ID plus the build fingerprint into a name-based UUID, so the same
        // inputs always give the same code. A changed Android ID or a system update changes the
        // code.
        return UUID.nameUUIDFromBytes((getAndroidId() + Build.FINGERPRINT).getBytes()).toString();
    }

    public String getDeviceName() {
        return orEmpty(Build.MODEL);
    }

    public String getPhoneModel() {
        return orEmpty(Build.MANUFACTURER) + " " + orEmpty(Build.MODEL);
    }

    public String getOsVersion() {
        return orEmpty(Build.VERSION.RELEASE);
    }

    public String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * The active network's type: its name ("WIFI", "MOBILE") when readable, else its number.
     */
    public String getNetMode(Context context, boolean readable) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null) {
            return "";
        }
        return readable ? info.getTypeName() : String.valueOf(info.getType());
    }

    /**
     * The mobile operator: its name when readable, else its MCC and MNC.
     */
    public String getNetOperator(Context context, boolean readable) {
        TelephonyManager tm = telephony(context);
        // getNetworkOperator gives the MCC followed by the MNC as one digit string with no
        // separator.
        return orEmpty(readable ? tm.getNetworkOperatorName() : tm.getNetworkOperator());
    }

    /**
     * "latitude,longitude" of the last known position, "" without one or without the permission.
     */
    public String getLocation(Context context) {
        if (!granted(context, Manifest.permission.ACCESS_FINE_LOCATION)
                && !granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
            return "";
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Takes the first enabled provider that has a cached fix, in the order getProviders
        // returns them. It never asks for a new fix.
        for (String provider : lm.getProviders(true)) {
            Location location = lm.getLastKnownLocation(provider);
            if (location != null) {
                return location.getLatitude() + "," + location.getLongitude();
            }
        }
        return "";
    }

    /**
     * Sends the advertising ID (GAID) to the handler as msg.obj; null when the device has no
     * advertising ID service or it does not answer.
     */
    public void requestDeviceInfoAsync(final Context context, final Handler handler) {
        Intent intent = new Intent(ADS_ACTION).setPackage(ADS_PACKAGE);
        // Without Play services there is nothing to bind, so the handler gets null at once instead
        // of waiting.
        if (context.getPackageManager().resolveService(intent, 0) == null) {
            handler.obtainMessage(0, null).sendToTarget();
            return;
        }
        // Binds with the application context so the binding outlives the caller's activity;
        // unbindService must be called on the same context.
        final Context app = context.getApplicationContext();
        ServiceConnection connection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, final IBinder service) {
                final ServiceConnection self = this;
                // The Binder call runs on its own thread because onServiceConnected arrives on the
                // main thread and transact blocks.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.obtainMessage(0, readAdvertisingId(service)).sendToTarget();
                        app.unbindService(self);
                    }
                }).start();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };
        // A failed bind never reaches onServiceConnected, so this is the only way the handler
        // hears back in that case.
        if (!app.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            handler.obtainMessage(0, null).sendToTarget();
        }
    }

    private static String readAdvertisingId(IBinder service) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // Writes the interface token that the service checks and calls its first transaction.
            // readException then rethrows any remote error before the ID string is read.
            data.writeInterfaceToken(ADS_INTERFACE);
            service.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
            reply.readException();
            return reply.readString();
        } catch (Exception e) {
            return null;
        } finally {
            reply.recycle();
            data.recycle();
        }
    }
}
