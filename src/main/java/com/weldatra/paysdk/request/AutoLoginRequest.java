/*
 * Posts a login request with caller-supplied parameters and reports the outcome to a Handler as a
 * Message, asynchronously through the xUtils callback. The loginType chosen at construction picks
 * the success code, the failure code and which JSON reply fields are copied into an OrderInfo2. An
 * empty URL or null params sends nothing and dispatches nothing.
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
import com.weldatra.paysdk.model.OrderInfo2;
import com.weldatra.paysdk.utils.Logger;

import java.util.Arrays;

import org.json.JSONObject;

public class AutoLoginRequest {

    /**
     * May be null, in which case dispatch silently drops every result.
     */
    Handler handler;
    /**
     * Values 1 and 2 select the two reply shapes; any other value still gets code 3 on network or
     * parse failure but no message at all for a parsed reply.
     */
    int loginType;
    HttpUtils httpUtils = new HttpUtils();

    public AutoLoginRequest(Handler handler, int loginType) {
        this.handler = handler;
        this.loginType = loginType;
    }

    /**
     * 通过 Handler 分发结果
     */
    private void dispatch(int what, Object obj) {
        // A fresh Message is built per call, so each result carries its own what and obj.
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        if (handler != null) {
            handler.sendMessage(message);
        }
    }

    /**
     * 开始请求
     */
    public void autoLogin(String url, RequestParams params) {
        // Invalid input is only logged here, so unlike a failed request the caller receives no
        // message and must not wait for one.
        if (TextUtils.isEmpty(url) || params == null) {
            Logger.error("AutoLoginRequest", "fun#post url is null add params is null");
        } else {
            Logger.info("AutoLoginRequest", "" + url);
            httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException error, String msg) {
                    Logger.error("AutoLoginRequest", "onFailure" + msg);
                    Logger.error("AutoLoginRequest", "onFailure" + error.getExceptionCode()
                            + Arrays.toString(error.getStackTrace())
                            + error.getMessage());
                    // Type 1 reports code 2 and every other type code 3, always with an empty
                    // string instead of the server text.
                    if (loginType == 1) {
                        dispatch(2, "");
                    } else {
                        dispatch(3, "");
                    }
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    String strResult = ResponseUtil.getResult(responseInfo);
                    try {
                        JSONObject object = new JSONObject(strResult);
                        // Status is compared as the string "1"; optString yields "" for a missing
                        // key, so a reply without status counts as a rejection.
                        if ("1".equals(object.optString("status"))) {
                            if (loginType == 1) {
                                // OrderInfo2 is reused as a carrier: key goes into orderNo and
                                // time into subject, and the handler reads them back from those
                                // getters for code 0.
                                OrderInfo2 orderInfo2 = new OrderInfo2();
                                orderInfo2.setOrderNo(object.optString("key"));
                                orderInfo2.setSubject(object.optString("time"));
                                dispatch(0,orderInfo2);
                            } else if(loginType == 2) {
                                // For code 1 the mapping is token to amount, time to subject, key
                                // to orderNo, account to status and indulge to createTime.
                                OrderInfo2 orderInfo2 = new OrderInfo2();
                                orderInfo2.setAmount(object.optString("token"));
                                orderInfo2.setSubject(object.optString("time"));
                                orderInfo2.setOrderNo(object.optString("key"));
                                orderInfo2.setStatus(object.optString("account"));
                                orderInfo2.setCreateTime(object.optString("indulge"));
                                dispatch(1,orderInfo2);
                            }
                        } else {
                            // A rejection forwards return_msg as obj: type 1 gives code 2, type 2
                            // gives code 3.
                            if (loginType == 1) {
                                dispatch(2, object.optString("return_msg"));
                            } else if(loginType == 2){
                                dispatch(3, object.optString("return_msg"));
                            }
                            Logger.error("AutoLoginRequest", "" + object.optString("return_msg"));
                        }
                    } catch (Exception exception) {
                        Logger.error("AutoLoginRequest", "");
                        if (loginType == 1) {
                            dispatch(2, "");
                        } else {
                            dispatch(3,"");
                        }
                    }
                }
            });
        }
    }
}
