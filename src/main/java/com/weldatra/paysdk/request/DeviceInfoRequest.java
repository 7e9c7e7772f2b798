/*
 * Posts device information and reports the result to a Handler under the single message code 1754
 * for every outcome. The obj string "success" or "failed" is the only thing telling them apart, so
 * a handler must check obj rather than what. An empty URL or null params is only logged and
 * dispatches nothing.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.utils.Logger;

import org.json.JSONObject;

public class DeviceInfoRequest {

    private Handler handler;

    HttpUtils httpUtils = new HttpUtils();
    /**
     * Boxed Integer, unboxed when passed to dispatch's int parameter.
     */
    private Integer messageWhat = 1754;

    public DeviceInfoRequest(Handler handler) {
        this.handler = handler;
    }

    private void dispatch(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    public void sendDeviceInfo(String url, RequestParams params) {
        if (TextUtils.isEmpty(url) || params == null) {
            Logger.error("DeviceInfoRequest", "fun#post url is null add params is null");
        } else {
            Logger.info("DeviceInfoRequest", "" + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error("DeviceInfoRequest", "onFailure:" + msg);
                    Logger.error("DeviceInfoRequest", "onFailure:" + error.getExceptionCode()
                            + error.getStackTrace()
                            + error.getMessage());
                    // Network failures and server rejections both send "failed"; details go only
                    // to the log.
                    dispatch(messageWhat, "failed");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String strResult = ResponseUtil.getResult(responseInfo);
                    try {
                        JSONObject object = new JSONObject(strResult);
                        // Only the string "1" means success; a missing status reads as "" and
                        // sends "failed".
                        if ("1".equals(object.optString("status"))) {
                            dispatch(messageWhat, "success");
                        } else {
                            Logger.error("DeviceInfoRequest", object.optString("return_msg"));
                            dispatch(messageWhat, "failed");
                        }

                    } catch (Exception exception) {
                        Logger.error("DeviceInfoRequest", "");
                        dispatch(messageWhat, "failed");
                    }
                }
            });
        }
    }
}
