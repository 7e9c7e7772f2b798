/*
 * Holds one game Activity and one GemenwangChannelAPI per instance, plus the callback that records
 * the latest code and JSON for the caller to read. The constructor configures the channel and
 * blocks until the configured server accepts a TCP connection, so every use of Host needs that
 * server running. All waiting goes through waitFor, which runs the main looper between checks.
 * That matters because the SDK's answers arrive as posts to the main thread, and Robolectric's
 * looper only moves when asked.
 */
package prj.chameleon.gemenwang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weldatra.paysdk.activity.TransparencyActivity;
import com.weldatra.paysdk.device.ConfigModel;
import com.weldatra.paysdk.utils.ResourceUtils;

import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.net.Socket;
import java.net.URL;
import java.util.function.BooleanSupplier;

import prj.chameleon.channelapi.IDispatcherCb;

/**
 * The game's part for the tests and the example: a game Activity with GemenwangChannelAPI on the
 * channel config, and Android's part where Robolectric leaves it to the caller (starting the
 * screens that the SDK asks for, running the main looper).
 */
class Host {
    /**
     * setup creates, starts and resumes the activity, so the SDK gets a live screen.
     */
    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final GemenwangChannelAPI api = new GemenwangChannelAPI();
    /**
     * Null means there is no unread code; result sets it back to null after reading it.
     */
    Integer code;
    JSONObject json;
    /**
     * Each callback overwrites both fields, so an unread code is lost if a second one arrives
     * first.
     */
    final IDispatcherCb callback = (retCode, data) -> {
        code = retCode;
        json = data;
    };

    Host() throws Exception {
        api.setConfigJson(new JSONObject().put("CHANNEL_ID", "1001").put("CHANNEL_NAME", "demo-channel")
                .put("CHANNEL_GAME_ID", "g01").put("APP_ID", "app01").put("APP_KEY", "key01").put("CODE", "c01"));
        api.initCfg();
        ConfigModel.getInstance().load(activity);
        // getUrl("") gives the server's base address; only its host and port are used to probe it.
        URL server = new URL(ConfigModel.getInstance().getUrl(""));
        // Retries the connection until it succeeds or waitFor's 20-second limit fails the run.
        waitFor(() -> {
            try (Socket socket = new Socket(server.getHost(), server.getPort())) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    /** Runs the adapter's init as a game does first; its code is not kept. */
    Host init() throws InterruptedException {
        api.init(activity, false, callback);
        // Waits for init's code and throws it away, so a later result call waits for the next
        // step's code.
        result();
        return this;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // The limit is 20 seconds; each 20 ms pass runs the main looper, so posted SDK callbacks
        // can change what the condition sees.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle();
            Thread.sleep(20);
        }
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next adapter code, after waiting for it. */
    int result() throws InterruptedException {
        // json is not cleared here, so it still holds the data that came with this code.
        waitFor(() -> code != null);
        int result = code;
        code = null;
        return result;
    }

    /** Starts the screen that the SDK asked Android for. */
    <T extends Activity> T started(Class<T> type) {
        // Runs posted work first, since the SDK may start the screen from a main-thread post.
        idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The intent is taken off the queue even when it is the wrong one, so a later call cannot
        // see it again.
        if (intent == null || !intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError(type.getSimpleName() + " was not started: " + intent);
        }
        // Building the screen from the same intent passes the SDK's extras to it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static <V extends View> V view(View root, String name) {
        return root.findViewById(ResourceUtils.getResourceId(root.getContext(), "id", name));
    }

    static <V extends View> V view(Activity screen, String name) {
        return view(screen.getWindow().getDecorView(), name);
    }

    TransparencyActivity openLogin() {
        // The third argument is null; the login screen is then started by the SDK, not by this
        // call.
        api.login(activity, callback, null);
        return started(TransparencyActivity.class);
    }

    /** Types account and password into the login screen and presses the button; the adapter's code. */
    int login(String account, String password) throws InterruptedException {
        TransparencyActivity screen = openLogin();
        Host.<TextView>view(screen, "mch_login_account").setText(account);
        Host.<TextView>view(screen, "mch_login_password").setText(password);
        view(screen, "mch_login_button").performClick();
        return result();
    }
}
