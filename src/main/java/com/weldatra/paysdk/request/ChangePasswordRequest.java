/*
 * Posts a password-change request and reports to a Handler with code 32 on success or 33 on
 * failure, passing the server's return_msg as obj when the server rejects it. Invalid input is
 * also reported as 33, immediately and before any network call.
 */
package com.weldatra.paysdk.request;

import android.os.Handler;
import android.os.Message;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.utils.Logger;
import com.weldatra.paysdk.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordRequest {
    Handler handler;
    HttpUtils httpUtils = new HttpUtils();

    public ChangePasswordRequest(Handler handler) {
        // A null handler leaves the field null either way; dispatch then discards every result.
        if (handler != null) {
            this.handler = handler;
        }
    }

    private void dispatch(int what, String result) {
        Message message = new Message();
        message.what = what;
        message.obj = result;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    // 结果：32 成功，33 失败
    public void changePassword(String url, RequestParams params) {
        if (StringUtils.isEmpty(url) || params == null) {
            Logger.error("ChangePasswordRequest", "fun#post url is null add params is null");
            // Sent synchronously on the caller's thread, before changePassword returns.
            dispatch(33, "");
        } else {
            Logger.info("ChangePasswordRequest", "" + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error("ChangePasswordRequest", "onFailure" + msg);
                    // The failure text only reaches the log; the handler gets an empty string.
                    dispatch(33, "");
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    // Defaults of "-1" and "" make any parse failure fall into the 33 branch
                    // below.
                    String status = "-1";
                    String returnMsg = "";
                    String strResult = ResponseUtil.getResult(responseInfo);
                    try {
                        JSONObject object = new JSONObject(strResult);
                        status = object.optString("status");
                        returnMsg = object.optString("return_msg");
                        // return_msg is logged at error level even when the change succeeds.
                        Logger.error("ChangePasswordRequest", "" + returnMsg);
                    } catch (JSONException e) {
                        status = "-1";
                        returnMsg = "";
                    } catch (Exception e) {
                        status = "-1";
                        returnMsg = "";
                    }
                    // Example: {"status":"1"} gives 32 with "", {"status":"0","return_msg":"x"}
                    // gives 33 with "x", and non-JSON text gives 33 with "".
                    if ("1".equals(status)) {
                        dispatch(32, "");
                    } else {
                        dispatch(33, returnMsg);
                    }
                }
            });
        }
    }
}
