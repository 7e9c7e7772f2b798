/*
 * Helpers around xUtils' HttpUtils for the SDK's form posts. params builds a body from alternating
 * names and values. post sends it to the configured server plus a path, and getResult gives
 * callers a trimmed body to parse as JSON.
 */
package com.weldatra.paysdk.http;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.weldatra.paysdk.device.ConfigModel;
import com.weldatra.paysdk.utils.Logger;

/**
 * Form posts to the platform server and their answers.
 */
public class ResponseUtil {

    /**
     * The answer's body, "" when there is none.
     */
    public static String getResult(ResponseInfo<String> info) {
        return info == null || info.result == null ? "" : info.result.trim();
    }

    /**
     * A form from name and value pairs: params("account", a, "password", p).
     */
    public static RequestParams params(String... pairs) {
        RequestParams params = new RequestParams();
        // Pairs are read two at a time, and a trailing name without a value is dropped:
        // ("a","1","b") gives only a=1.
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            params.addBodyParameter(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    /**
     * Posts to the server's path; without a callback the answer is only logged under the path.
     */
    public static void post(final String path, RequestParams params, RequestCallBack<String> callback) {
        // The URL is taken from ConfigModel at send time, so the config must be loaded first. The
        // request runs asynchronously and the callback fires later.
        new HttpUtils().send(HttpRequest.HttpMethod.POST, ConfigModel.getInstance().getUrl(path), params,
                callback != null ? callback : new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> info) {
                        Logger.debug(path, getResult(info));
                    }

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        Logger.error(path, "onFailure" + msg);
                    }
                });
    }
}
