/*
 * One-shot request object: set the name, the ID card number and the handler, then call post. The
 * token comes from the signed-in user in UserModel, so a login must have completed first. Every
 * outcome ends in exactly one message, 0x58 or 0x59; this covers a network failure and an
 * unparsable answer too.
 */
package com.weldatra.paysdk.http.process;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.utils.Logger;

import org.json.JSONObject;

/**
 * Binds the signed-in user's real name and ID. The handler gets 0x58 when the server takes them,
 * after the user's real-name status, name and ID are stored, and 0x59 when it refuses.
 */
public class IdCardBinder {
    private String idCard;
    private String name;
    /**
     * Required before post, since every outcome sends it a message.
     */
    private Handler handler;

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void post() {
        ResponseUtil.post("bind_idcard", ResponseUtil.params("token", UserModel.getInstance().userInfo.getToken(),
                "name", name, "idcard", idCard), new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject object = new JSONObject(ResponseUtil.getResult(info));
                    // status must read as "1". A numeric 1 also passes, because optString turns it
                    // into "1".
                    if ("1".equals(object.optString("status"))) {
                        UserModel.getInstance().userInfo.setRealNameStatus(object.optString("realname_status"));
                        UserModel.getInstance().userInfo.setRealName(name);
                        UserModel.getInstance().userInfo.setIdCard(idCard);
                        handler.sendEmptyMessage(0x58);
                        // Returning here skips the shared failure message below, so success sends
                        // only 0x58.
                        return;
                    }
                    Logger.error("IdCardBinder", object.optString("return_msg"));
                } catch (Exception e) {
                    Logger.error("IdCardBinder", "" + e.getMessage());
                }
                // Reached on a refusal or a parse error, after the server's return_msg or the
                // exception has been logged.
                handler.sendEmptyMessage(0x59);
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error("IdCardBinder", "onFailure" + msg);
                handler.sendEmptyMessage(0x59);
            }
        });
    }
}
