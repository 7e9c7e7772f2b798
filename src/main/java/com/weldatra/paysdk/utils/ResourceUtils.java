package com.weldatra.paysdk.utils;

import android.content.Context;

/**
 * Finds the SDK's resources by type and name in the host app's package; 0 when there is none.
 */
public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
