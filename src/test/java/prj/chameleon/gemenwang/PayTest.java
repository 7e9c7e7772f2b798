/*
 * Covers buy from the adapter: the chooser screen with paid and unpaid answers, the real-name
 * dialog the SDK shows before paying when the server asks for it, the adult check on both ID
 * lengths, and the refusals without a login or channel data. FWPay.setPaid decides whether a pay
 * press succeeds. reset puts it and realname_pay back after each test because both are static
 * state that later tests would see.
 */
package prj.chameleon.gemenwang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DialogFragment;
import android.view.View;
import android.widget.TextView;

import com.fanwei.jubaosdk.shell.FWPay;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.activity.MCChoosePayActivity;
import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.utils.DataStore;
import com.weldatra.paysdk.utils.PrivacyUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    @After
    public void reset() {
        FWPay.setPaid(false);
        DataStore.getInstance().putInMap("realname_pay", "0", "ServerConfig");
    }

    private static Host loggedIn() throws Exception {
        Host host = new Host().init();
        assertEquals(0, host.login("demo", "demo123"));
        return host;
    }

    private static void buy(Host host) {
        // The chooser later shows "Gems" and 600 from these arguments.
        host.api.buy(host.activity, "o9", "r1", "Knight", "s1", "Gems", "", "100 gems", 1, 600, "", host.callback);
    }

    @Test
    public void buyEndsInElevenUnpaidAndZeroPaid() throws Exception {
        Host host = loggedIn();
        buy(host);
        MCChoosePayActivity chooser = host.started(MCChoosePayActivity.class);
        assertEquals("Gems", Host.<TextView>view(chooser, "mch_pay_name").getText().toString());
        assertEquals("600", Host.<TextView>view(chooser, "mch_pay_amount").getText().toString());
        Host.view(chooser, "mch_pay_button").performClick();
        // An unpaid press answers 11 and finishes the chooser.
        assertEquals(11, host.result());
        assertTrue(chooser.isFinishing());

        buy(host);
        // Closing the chooser answers the same 11 as an unpaid press.
        Host.view(host.started(MCChoosePayActivity.class), "mch_pay_close").performClick();
        assertEquals(11, host.result());

        FWPay.setPaid(true);
        buy(host);
        Host.view(host.started(MCChoosePayActivity.class), "mch_pay_button").performClick();
        // With FWPay paid, the same press answers 0.
        assertEquals(0, host.result());
    }

    @Test
    public void realNamePayValidatesBindsAndGoesOnToTheChooser() throws Exception {
        Host host = loggedIn();
        // An unverified user plus realname_pay "1" makes buy open the real-name dialog first.
        UserModel.getInstance().userInfo.setRealNameStatus("0");
        DataStore.getInstance().putInMap("realname_pay", "1", "ServerConfig");
        buy(host);
        // The dialog is added by a later main-thread step, so it is awaited rather than read at
        // once.
        Host.waitFor(() -> host.activity.getFragmentManager().findFragmentByTag("MCPayModel") != null);
        View dialog = ((DialogFragment) host.activity.getFragmentManager().findFragmentByTag("MCPayModel")).getView();
        TextView name = Host.view(dialog, "txt_mc_platform_realname");
        TextView id = Host.view(dialog, "txt_mc_platform_idcard");
        // Each row holds a name, an ID and the expected toast, tried in order: empty name, a
        // non-Chinese name, empty ID, month 13 in an 18-digit ID, and a 10-digit ID.
        String[][] refused = {{"", "", "请输入姓名"}, {"Tom", "", "请输入有效姓名"}, {"张三", "", "请输入身份证号"},
                {"张三", "11010119901307123X", "请输入有效的身份证号"}, {"张三", "1101011990", "请输入有效的身份证号"}};
        for (String[] input : refused) {
            name.setText(input[0]);
            id.setText(input[1]);
            Host.view(dialog, "btn_mc_platform_bind_idcard").performClick();
            assertEquals(input[2], ShadowToast.getTextOfLatestToast());
        }
        // The name field still holds "张三" from the last row.
        id.setText("110101199003071234");
        Host.view(dialog, "btn_mc_platform_bind_idcard").performClick();
        View result = Host.view(dialog, "mch_ly_bind_idcard_res");
        Host.waitFor(() -> result.getVisibility() == View.VISIBLE);
        // "张三" becomes "张*", the ID keeps four digits at each end around ten stars, and the 1990
        // birth year makes the holder an adult.
        assertEquals("真实姓名：张*\n身份证号：1101**********1234（成年）",
                Host.<TextView>view(dialog, "txt_mc_platform_bind_idcard_res").getText().toString());
        Host.view(dialog, "btn_mc_platform_bind_idcard_sure").performClick();
        // Confirming moves on to the chooser; started fails if the chooser was not opened.
        host.started(MCChoosePayActivity.class);
    }

    @Test
    public void isOver18ReadsBothIdLengths() {
        // A birth year ten years back makes the 18th birthday fall eight years ahead, so the
        // result is false.
        int minorYear = Calendar.getInstance().get(Calendar.YEAR) - 10;
        assertTrue(PrivacyUtils.isOver18("110101199003071234"));
        assertFalse(PrivacyUtils.isOver18("110101" + minorYear + "03071234"));
        // A 15-digit ID reads "90" as 1990.
        assertTrue(PrivacyUtils.isOver18("110101900307123"));
    }

    @Test
    public void payStopsWithoutLoginOrValidChannel() throws Exception {
        Host host = new Host().init();
        // A fresh UserInfo has no login, so buy stops with a toast.
        UserModel.getInstance().userInfo = new UserInfo();
        buy(host);
        assertEquals("用户未登录", ShadowToast.getTextOfLatestToast());
        // With the first two fields blank, buy refuses with the channel toast.
        MCApiFactory.getMCApi().setParams("", "", "g01", "game", "app01", "key01", "c01");
        buy(host);
        assertEquals("渠道信息异常", ShadowToast.getTextOfLatestToast());
        // Neither refused buy starts a screen.
        assertNull(shadowOf(host.activity).getNextStartedActivity());
    }
}
