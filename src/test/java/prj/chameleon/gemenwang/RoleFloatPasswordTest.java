/*
 * Checks three features that report no adapter code: role upload, the floating button and password
 * change. Each is confirmed another way: a log under the "role" tag, the views held by
 * Robolectric's window manager, or the what of a Message sent to a main-looper Handler.
 */
package prj.chameleon.gemenwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.paysdk.device.ConfigModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.request.ChangePasswordRequest;
import com.weldatra.paysdk.server.MCHFloatService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class RoleFloatPasswordTest {

    @Test
    public void roleDataReachesTheServer() throws Exception {
        Host host = new Host().init();
        host.login("demo", "demo123");
        host.api.uploadUserData(host.activity, new JSONObject().put("action", 1).put("serverID", "s1")
                .put("roleID", "r7").put("roleName", "Knight7"));
        // uploadUserData has no callback, so a "role" log naming Knight7 is the sign the data was
        // sent.
        Host.waitFor(() -> ShadowLog.getLogsForTag("role").stream().anyMatch(log -> log.msg.contains("Knight7")));
    }

    private static boolean floatShown(ShadowWindowManagerImpl windows) {
        // The float button is a Button, which is a TextView, labelled "SDK".
        return windows.getViews().stream().anyMatch(v -> v instanceof TextView && "SDK".contentEquals(((TextView) v).getText()));
    }

    @Test
    public void floatShowsOnResumeAfterInitAndGoesOnPause() throws Exception {
        Host host = new Host();
        // initStatus is static and keeps its value from earlier tests, so it is reset here to show
        // that onResume does nothing before init.
        MCHFloatService.initStatus = 0;
        host.api.onResume(host.activity, host.callback);
        assertNull(shadowOf(host.activity).getNextStartedService());

        host.api.init(host.activity, false, host.callback);
        // Init sets initStatus from a later callback, so the test waits for it.
        Host.waitFor(() -> MCHFloatService.initStatus == 1);
        host.api.onResume(host.activity, host.callback);
        Intent start = shadowOf(host.activity).getNextStartedService();
        // Robolectric only records the start, so the service is built from that intent and created
        // by hand.
        ServiceController<MCHFloatService> service = Robolectric.buildService(MCHFloatService.class, start).create();
        // The shadow lists the views added to this window manager.
        ShadowWindowManagerImpl windows = Shadow.extract(service.get().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(floatShown(windows));

        host.api.onPause(host.activity);
        // onPause asks Android to stop the service; destroy then runs what Robolectric does not.
        assertNotNull(shadowOf(host.activity).getNextStoppedService());
        service.destroy();
        assertFalse(floatShown(windows));
    }

    @Test
    public void passwordChangeNeedsTheOldPassword() throws Exception {
        Host host = new Host().init();
        Message[] answer = new Message[1];
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The Looper recycles msg after handleMessage returns, so a copy is kept.
                answer[0] = Message.obtain(msg);
            }
        };
        String url = ConfigModel.getInstance().getUrl("change_password");
        // Each row holds a URL, the old password, the new password and the expected what. A wrong
        // old password or an empty URL gives 33 and a right one gives 32; the last row changes
        // demo456 back to demo123, so the account ends as it began.
        String[][] steps = {{url, "wrong", "demo456", "33"}, {"", "demo123", "demo456", "33"},
                {url, "demo123", "demo456", "32"}, {url, "demo456", "demo123", "32"}};
        for (String[] step : steps) {
            answer[0] = null;
            new ChangePasswordRequest(handler).changePassword(step[0],
                    ResponseUtil.params("account", "demo", "old_password", step[1], "new_password", step[2]));
            Host.waitFor(() -> answer[0] != null);
            assertEquals(Integer.parseInt(step[3]), answer[0].what);
            // After the first change, only the new password logs in.
            if (step == steps[2]) {
                assertEquals(4, host.login("demo", "demo123"));
                assertEquals(0, host.login("demo", "demo456"));
            }
        }
    }
}
