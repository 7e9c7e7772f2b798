/*
 * Reads and writes ints in the app-private preferences file "mch_sdk", opening it anew on each
 * call.
 */
package com.weldatra.paysdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtils {
    private static final String NAME = "mch_sdk";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(String key, int value, Context context) {
        // commit writes synchronously, so a getInt right after this returns the new value.
        preferences(context).edit().putInt(key, value).commit();
    }

    public static int getInt(String key, Context context, int defaultValue) {
        return preferences(context).getInt(key, defaultValue);
    }
}
