/*
 * Runs the adapter end to end the way a game would, in one sequence: two inits, resume with the
 * floating button, login, role uploads, a purchase that may pass through the real-name dialog,
 * then pause, logout and exit. Every adapter step hands its code to Host's callback, and print
 * takes that code out with Host.result, so each print must follow exactly one call that answers
 * the callback. Screens the SDK starts are built through Host.started. The service is built by
 * hand because Robolectric only records that it was started.
 */
package prj.chameleon.gemenwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.weldatra.paysdk.activity.MCChoosePayActivity;
import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.server.MCHFloatService;
import com.weldatra.paysdk.utils.PreferenceUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

/**
 * The example, not part of the test run: mvn test -Dtest=GameHostExample
 * It does a game's part with GemenwangChannelAPI and prints every code and JSON that the adapter
 * sends. Where a screen waits for a person it types -Dexample.account, -Dexample.password,
 * -Dexample.name and -Dexample.idcard (the demo account and a valid adult ID by default).
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    private Host host;
    private String lastToast;

    /**
     * Waits for the next adapter code and prints it with any JSON, then clears json so the next
     * step prints only its own data.
     */
    private int print(String step) throws InterruptedException {
        int code = host.result();
        System.out.println("[game] " + step + ": code " + code + (host.json == null ? "" : " " + host.json));
        host.json = null;
        toast();
        return code;
    }

    /**
     * Prints the latest toast only when it differs from the last one seen, so one toast is not
     * printed twice; an identical toast shown again is not printed either.
     */
    private void toast() {
        String text = ShadowToast.getTextOfLatestToast();
        if (text != null && !text.equals(lastToast)) {
            System.out.println("[game] toast: " + text);
        }
        lastToast = text;
    }

    /**
     * A -D system property with that name takes the place of the default value.
     */
    private static void type(View root, String id, String property, String value) {
        Host.<TextView>view(root, id).setText(System.getProperty(property, value));
    }

    @Test
    public void run() throws Exception {
        host = new Host();
        for (int i = 1; i <= 2; i++) {
            // addDevice reads as 1 when it was never stored.
            int before = PreferenceUtils.getInt("addDevice", host.activity, 1);
            host.api.init(host.activity, true, host.callback);
            print("init " + i);
            // Each init is expected to change addDevice; if the server leaves it alone, waitFor
            // fails after 20 seconds.
            Host.waitFor(() -> PreferenceUtils.getInt("addDevice", host.activity, 1) != before);
            System.out.println("[game] addDevice " + before + " -> " + PreferenceUtils.getInt("addDevice", host.activity, 1));
        }

        // onResume starts the float service only once init has set initStatus to 1, which the two
        // inits above did.
        host.api.onResume(host.activity, host.callback);
        Intent floating = shadowOf(host.activity).getNextStartedService();
        // Robolectric records the start but does not run the service, so the service is built from
        // that intent and created here.
        ServiceController<MCHFloatService> service = Robolectric.buildService(MCHFloatService.class, floating).create();
        System.out.println("[game] onResume: floating button shown");

        // Prints what the SDK fills into the login screen before anything is typed.
        TransparencyActivity login = host.openLogin();
        System.out.println("[game] login screen filled with account '"
                + Host.<TextView>view(login, "mch_login_account").getText() + "'");
        type(login.getWindow().getDecorView(), "mch_login_account", "example.account", "demo");
        type(login.getWindow().getDecorView(), "mch_login_password", "example.password", "demo123");
        Host.view(login, "mch_login_button").performClick();
        // The remaining steps need a logged-in user, so they run only on code 0.
        if (print("login") == 0) {
            for (int action = 1; action <= 2; action++) {
                host.api.uploadUserData(host.activity, new JSONObject().put("action", action).put("serverID", "s1")
                        .put("serverName", "Alpha").put("roleID", "r1").put("roleName", "Knight").put("roleLevel", "12"));
                System.out.println("[game] uploadUserData action " + action);
            }
            // uploadUserData gives no code to wait for, so a fixed pause gives its requests time
            // to go out.
            Thread.sleep(500);

            host.api.buy(host.activity, "o9", "r1", "Knight", "s1", "Gems", "p1", "100 gems", 1, 600, "", host.callback);
            // Runs posted main-thread work, which may show the real-name dialog, before looking
            // for that dialog.
            Host.idle();
            DialogFragment dialog = (DialogFragment) host.activity.getFragmentManager().findFragmentByTag("MCPayModel");
            // Null when the SDK skipped the real-name step, as it does while realname_pay is "0".
            if (dialog != null) {
                View root = dialog.getView();
                type(root, "txt_mc_platform_realname", "example.name", "张三");
                type(root, "txt_mc_platform_idcard", "example.idcard", "110101199003071234");
                Host.view(root, "btn_mc_platform_bind_idcard").performClick();
                View result = Host.view(root, "mch_ly_bind_idcard_res");
                long end = System.currentTimeMillis() + 3000;
                // The condition also turns true after 3 seconds, so a failed bind ends the wait
                // instead of hitting waitFor's 20-second timeout.
                Host.waitFor(() -> result.getVisibility() == View.VISIBLE || System.currentTimeMillis() > end);
                toast();
                boolean bound = result.getVisibility() == View.VISIBLE;
                System.out.println("[game] real-name dialog: " + (bound
                        ? Host.<TextView>view(root, "txt_mc_platform_bind_idcard_res").getText() : "not bound, closed"));
                // Confirms after a successful bind and closes the dialog otherwise.
                Host.view(root, bound ? "btn_mc_platform_bind_idcard_sure" : "btn_mc_platform_bind_idcard_exit").performClick();
            }
            // A code that is already set means the dialog ended the purchase; otherwise the
            // chooser screen is expected.
            if (host.code == null) {
                MCChoosePayActivity chooser = host.started(MCChoosePayActivity.class);
                System.out.println("[game] chooser shows " + Host.<TextView>view(chooser, "mch_pay_name").getText()
                        + ", " + Host.<TextView>view(chooser, "mch_pay_amount").getText());
                Host.view(chooser, "mch_pay_button").performClick();
            }
            // The code is 11 when the pay press is unpaid and 0 when it is paid.
            print("buy");
        }

        host.api.onPause(host.activity);
        // onPause only asks Android to stop the service; destroying it here is what removes the
        // button.
        service.destroy();
        System.out.println("[game] onPause: floating button removed");
        host.api.logout(host.activity, host.callback);
        // Logout answers code 22.
        print("logout");
        // Shows what the next login screen fills in after logout.
        System.out.println("[game] next login screen filled with account '"
                + Host.<TextView>view(host.openLogin(), "mch_login_account").getText() + "'");
        host.api.exit(host.activity, host.callback);
        print("exit");
    }
}
