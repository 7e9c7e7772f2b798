/*
 * Sends a "logout" post with the signed-in user's name and token, both read from the UserModel
 * singleton at call time, and passes null where a response handler would go.
 */
package com.weldatra.paysdk.net.process;

import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.ResponseUtil;

/**
 * Tells the server that the signed-in user leaves; the answer is only logged.
 */
public class LogoutProcess {

    public static void logout() {
        ResponseUtil.post("logout", ResponseUtil.params("account", UserModel.getInstance().getUserName(),
                "token", UserModel.getInstance().userInfo.getToken()), null);
    }
}
