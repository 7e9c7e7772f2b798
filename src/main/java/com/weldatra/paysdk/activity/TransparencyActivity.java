/*
 * Login screen that prefills the last saved account, runs the two-step AutoLoginRequest exchange
 * and reports the outcome. A tap posts type 1 with the typed account and password. The handler
 * then gets what=0 and posts type 2 with the returned key, and what=1 brings the final answer to
 * onLoggedIn; any other what shows msg.obj as a toast and reports failure. On success the session
 * goes into UserModel, the account and password are saved locally, the observer gets code 1 and
 * the screen closes.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.paysdk.database.HistoryRecord;
import com.weldatra.paysdk.database.UserDatabase;
import com.weldatra.paysdk.device.ConfigModel;
import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.model.OrderInfo2;
import com.weldatra.paysdk.request.AutoLoginRequest;
import com.weldatra.paysdk.utils.ResourceUtils;
import com.weldatra.paysdk.utils.StringUtils;
import com.weldatra.paysdk.utils.ToastUtils;

/**
 * The transparent login screen. AutoLoginRequest type 1 trades account and password for a key,
 * type 2 trades the key for token, account and indulge (the real-name status). The result goes to
 * the IGPUserObsv that the game registered: code 1 with account and token, or -1.
 */
public class TransparencyActivity extends Activity {
    private EditText txtAccount;
    private EditText txtPassword;

    /**
     * Bound to the main looper so that request answers are handled on the UI thread, where toasts,
     * views and finish can be used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Here this is the handler itself, so the type 2 answer comes back to this
                    // same switch. The key travels in OrderInfo2's order-number field.
                    new AutoLoginRequest(this, 2).autoLogin(ConfigModel.getInstance().getUrl("login"),
                            ResponseUtil.params("type", "2", "key", ((OrderInfo2) msg.obj).getOrderNo()));
                    break;
                case 1:
                    onLoggedIn((OrderInfo2) msg.obj);
                    break;
                default:
                    ToastUtils.showToast(TransparencyActivity.this, String.valueOf(msg.obj));
                    // There is no finish on this path, so the screen stays open and the user can
                    // try again.
                    report(new GPUserResult(-1, null, null));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "mch_activity_login"));
        txtAccount = (EditText) ResourceUtils.findView(this, "mch_login_account");
        txtPassword = (EditText) ResourceUtils.findView(this, "mch_login_password");
        UserDatabase database = new UserDatabase(this);
        database.open();
        HistoryRecord[] users = database.getAllUsers();
        database.close();
        // Only the last row returned is used. This relies on getAllUsers returning null rather
        // than an empty array when no account is saved.
        if (users != null) {
            txtAccount.setText(users[users.length - 1].account);
            txtPassword.setText(users[users.length - 1].password);
        }
        ResourceUtils.findView(this, "mch_login_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        String account = txtAccount.getText().toString();
        String password = txtPassword.getText().toString();
        // Checks the account before the password, so one tap shows at most one toast and sends no
        // request while either field is empty.
        if (StringUtils.isEmpty(account)) {
            ToastUtils.showToast(this, "请输入账号");
        } else if (StringUtils.isEmpty(password)) {
            ToastUtils.showToast(this, "请输入密码");
        } else {
            new AutoLoginRequest(handler, 1).autoLogin(ConfigModel.getInstance().getUrl("login"),
                    ResponseUtil.params("type", "1", "account", account, "password", password));
        }
    }

    /**
     * OrderInfo2's fields carry the login answer: the order number is the session key, the amount
     * is the token, the status is the account name and the create time is the indulge status.
     */
    private void onLoggedIn(OrderInfo2 login) {
        UserModel model = UserModel.getInstance();
        model.userInfo.setSessionId(login.getOrderNo());
        model.setToken(login.getAmount());
        model.setUserName(login.getStatus());
        model.userInfo.setRealNameStatus(login.getCreateTime());
        model.setLoggedIn(true);
        UserDatabase database = new UserDatabase(this);
        database.open();
        // Saves the server's account name with the password as typed; this is the pair that the
        // next onCreate prefills.
        database.saveUser(login.getStatus(), txtPassword.getText().toString());
        database.close();
        report(new GPUserResult(1, login.getStatus(), login.getAmount()));
        finish();
    }

    private void report(GPUserResult result) {
        IGPUserObsv obsv = MCApiFactory.getMCApi().getUserObsv();
        if (obsv != null) {
            obsv.onFinish(result);
        }
    }
}
