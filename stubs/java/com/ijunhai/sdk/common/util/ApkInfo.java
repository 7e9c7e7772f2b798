/* Small working replacement for com.ijunhai.sdk.common.util.ApkInfo: the app's name from its manifest label. */
package com.ijunhai.sdk.common.util;

import android.content.Context;

public class ApkInfo {
    public static String getApkName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }
}
