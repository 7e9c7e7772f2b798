/*
 * Plain stand-in for the FWPay payment SDK (com.fanwei.jubaosdk.shell), a payment service that is
 * not rebuilt here. Every payment answers unpaid; only a test's own call to setPaid changes that.
 */
package com.fanwei.jubaosdk.shell;

import android.content.Context;
import android.util.Log;

public class FWPay {
    private static boolean paid = false;

    public interface PayListener {
        void onResult(boolean paid);
    }

    public static void initialize(Context context, boolean debug) {
        Log.i("FWPay", "stand-in initialised, debug=" + debug);
    }

    /** For tests only. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public static void pay(Context context, String subject, int amount, String attach, PayListener listener) {
        Log.i("FWPay", "pay " + subject + " " + amount + " " + attach + ": " + (paid ? "paid" : "unpaid"));
        listener.onResult(paid);
    }
}
