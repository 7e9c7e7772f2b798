/*
 * Resolves ids at run time with getIdentifier in the host app's own package, so the SDK's layouts,
 * drawables and ids must be merged into the app for any name to resolve.
 */
package com.weldatra.paysdk.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * Finds the SDK's resources by type and name in the host app's package; 0 when there is none.
 */
public class ResourceUtils {
    public static int getResourceId(Context context, String type, String name) {
        // getIdentifier takes name, type and package, which is a different order from this
        // method's own parameters.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * The view with the id of that name in the activity's layout.
     */
    public static View findView(Activity activity, String name) {
        return activity.findViewById(getResourceId(activity, "id", name));
    }
}
