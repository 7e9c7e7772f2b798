/*
 * Checks three init paths against the running server. A normal init answers 0, activates the
 * device and stores the server config; a missing config asset answers -1; a refused activation
 * leaves the stored count alone. The SDK's static singletons, such as DataStore, keep their values
 * across tests in the same process.
 */
package prj.chameleon.gemenwang;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;

import com.weldatra.open.GPSDKInitResult;
import com.weldatra.paysdk.device.InitModel;
import com.weldatra.paysdk.utils.DataStore;
import com.weldatra.paysdk.utils.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitTest {

    @Test
    public void initReportsZeroAndActivatesTheDevice() throws Exception {
        Host host = new Host();
        host.api.init(host.activity, false, host.callback);
        assertEquals(0, host.result());
        // addDevice reads as 1 when unset, so 2 shows that this init activated the device once.
        Host.waitFor(() -> PreferenceUtils.getInt("addDevice", host.activity, 1) == 2);
        // The server's init answer lands in the ServerConfig map; "0" here means buy skips the
        // real-name dialog, which PayTest turns on by setting "1".
        assertEquals("0", DataStore.getInstance().get("realname_pay", "ServerConfig"));
    }

    @Test
    public void missingConfigAssetReportsMinusOne() {
        // Robolectric's application, but with the system's assets, so the SDK cannot read its own
        // config file.
        Context noAsset = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets();
            }
        };
        GPSDKInitResult[] result = new GPSDKInitResult[1];
        // Asserting on the very next line relies on InitModel answering before init returns on
        // this path.
        InitModel.getInstance().init(noAsset, r -> result[0] = r);
        assertEquals(-1, result[0].mInitErrCode);
    }

    @Test
    public void refusedActivationKeepsTheCount() throws Exception {
        Host host = new Host();
        // Storing a value other than the default shows whether the refused path writes the count.
        PreferenceUtils.putInt("addDevice", 5, host.activity);
        // An empty device model makes activation fail, as the awaited debug log confirms.
        ShadowBuild.setModel("");
        host.api.init(host.activity, false, host.callback);
        Host.waitFor(() -> ShadowLog.getLogsForTag("InitModel").stream()
                .anyMatch(log -> log.type == Log.DEBUG && log.msg.contains("device active failed")));
        assertEquals(5, PreferenceUtils.getInt("addDevice", host.activity, 1));
    }
}
