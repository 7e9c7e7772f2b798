/*
 * Sends every entry of DataStore's data as a form field to the server's init path, so InitModel
 * must fill DataStore first. When the answer has status "1", each top-level key is copied as a
 * string into the ServerConfig map, and then the handler is told. Any other status, a parse error
 * or a network failure is only logged, and no message is sent, so the handler never hears of those
 * cases.
 */
package com.weldatra.paysdk.net.process;

import android.os.Handler;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.utils.DataStore;
import com.weldatra.paysdk.utils.Logger;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.Map;

/**
 * Posts the device data that InitModel stored in DataStore. The server's answer goes into the map
 * "ServerConfig", then message 100 reaches the handler.
 */
public class InitProcess {

    public static void post(final Handler handler) {
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> entry : DataStore.getInstance().getData().entrySet()) {
            params.addBodyParameter(entry.getKey(), entry.getValue());
        }
        ResponseUtil.post("init", params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> info) {
                try {
                    JSONObject object = new JSONObject(ResponseUtil.getResult(info));
                    if (!"1".equals(object.optString("status"))) {
                        Logger.error("InitProcess", object.optString("return_msg"));
                        return;
                    }
                    for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                        String key = keys.next();
                        // optString turns nested objects and numbers into their string form:
                        // {"a":{"b":1}} stores {"b":1} as text under a.
                        DataStore.getInstance().putInMap(key, object.optString(key), "ServerConfig");
                    }
                    // Sent only after every key is stored, so the handler can read ServerConfig at
                    // once.
                    handler.sendEmptyMessage(100);
                } catch (Exception e) {
                    Logger.error("InitProcess", "" + e.getMessage());
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.error("InitProcess", "onFailure" + msg);
            }
        });
    }
}
