/*
 * Adds a 56 dp button labelled "SDK" to the window manager when the service is created and removes
 * it when the service is destroyed, so the button lives exactly as long as the service. The button
 * is kept in a field because onDestroy must hand removeView the same view that onCreate added.
 */
package com.weldatra.paysdk.server;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Button;

import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * Shows the SDK's floating button over the game while it runs. initStatus is 1 once the server
 * has answered init; MCApi starts the service only then.
 */
public class MCHFloatService extends Service {
    public static int initStatus = 0;
    private Button floatButton;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        floatButton = new Button(this);
        floatButton.setText("SDK");
        floatButton.setTextColor(0xFFFFFFFF);
        floatButton.setBackgroundResource(ResourceUtils.getResourceId(this, "drawable", "mch_float"));
        // Converts 56 dp to pixels; for example, a density of 2.0 gives a square of 112 pixels.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        // An application overlay that cannot take focus, so key presses and the keyboard stay with
        // the game below it.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(size, size,
                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        // Pins the button to the top-left corner; no x or y offset is set.
        params.gravity = Gravity.START | Gravity.TOP;
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(floatButton, params);
    }

    @Override
    public void onDestroy() {
        ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(floatButton);
        super.onDestroy();
    }
}
