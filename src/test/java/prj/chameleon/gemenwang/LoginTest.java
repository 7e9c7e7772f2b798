/*
 * Drives the login screen and the requests behind it through Host, against the running server with
 * the demo account. Success, refusal, an unreachable server, an empty field and logout are each
 * checked by the adapter code, a toast, a log or the handler's message. The last case uses
 * UserDatabase directly and needs no server.
 */
package prj.chameleon.gemenwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.TextView;

import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.database.HistoryRecord;
import com.weldatra.paysdk.database.UserDatabase;
import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.request.AutoLoginRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginReportsAccountAndTokenAndFillsTheNextScreen() throws Exception {
        Host host = new Host().init();
        assertEquals(0, host.login("demo", "demo123"));
        // Login's JSON carries the account as uid and a non-empty token.
        assertEquals("demo", host.json.getString("uid"));
        assertFalse(host.json.getString("token").isEmpty());

        TransparencyActivity next = host.openLogin();
        // The next login screen is filled from the saved account, password included.
        assertEquals("demo", Host.<TextView>view(next, "mch_login_account").getText().toString());
        assertEquals("demo123", Host.<TextView>view(next, "mch_login_password").getText().toString());
    }

    @Test
    public void refusedLoginReportsFourWithTheServerMessage() throws Exception {
        Host host = new Host().init();
        assertEquals(4, host.login("demo", "wrong"));
        // The toast shows the server's own message for the refusal.
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unreachableServerStillAnswersTheLoginAsFailed() throws Exception {
        // Stays -1 until the handler receives a message.
        final int[] what = {-1};
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                what[0] = msg.what;
            }
        };
        // Port 1 on localhost refuses the connection, so the request fails without any server
        // reply.
        new AutoLoginRequest(handler, 1).autoLogin("http://localhost:1/sdk/login",
                ResponseUtil.params("type", "1", "account", "demo", "password", "demo123"));
        Host.waitFor(() -> what[0] != -1);
        // 2 is the failure message the request sends, so the caller is answered even when there is
        // no server.
        assertEquals(2, what[0]);
    }

    @Test
    public void emptyFieldShowsAToastAndSendsNothing() throws Exception {
        Host host = new Host();
        TransparencyActivity screen = host.openLogin();
        Host.<TextView>view(screen, "mch_login_account").setText("demo");
        Host.view(screen, "mch_login_button").performClick();
        // With no password typed, the screen shows this toast and stops.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // No AutoLoginRequest log means no request went out.
        assertTrue(ShadowLog.getLogsForTag("AutoLoginRequest").isEmpty());
    }

    @Test
    public void logoutReportsTwentyTwoAndClearsTheSession() throws Exception {
        Host host = new Host().init();
        host.login("demo", "demo123");
        host.api.logout(host.activity, host.callback);
        assertEquals(22, host.result());
        // An empty session id shows that logout cleared the local session.
        assertEquals("", UserModel.getInstance().getSessionId());
    }

    @Test
    public void savedAccountsKeepOneRowEachWithTheLastSavedLast() {
        UserDatabase database = new UserDatabase(RuntimeEnvironment.getApplication());
        database.open();
        // Saving "alice" twice keeps one row for her, with the newer password, and moves that row
        // after "bob".
        database.saveUser("alice", "1");
        database.saveUser("bob", "2");
        database.saveUser("alice", "3");
        HistoryRecord[] users = database.getAllUsers();
        assertEquals(2, users.length);
        assertEquals("alice", users[1].account);
        assertEquals("3", database.findUser("alice").password);
        assertNull(database.findUser("carol"));
        // deleteUser answers the number of rows removed.
        assertEquals(1, database.deleteUser("alice"));
        database.close();
    }
}
