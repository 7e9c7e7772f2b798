/* Small working replacement for xUtils 2's RequestParams (com.lidroid.xutils, not served): the form's fields; null is sent as "". */
package com.lidroid.xutils.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    private final List<String[]> bodyParams = new ArrayList<>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new String[]{name, value == null ? "" : value});
    }

    /** The fields url-encoded: a=1&b=2. */
    public String toForm() throws UnsupportedEncodingException {
        StringBuilder form = new StringBuilder();
        for (String[] param : bodyParams) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(param[0], "UTF-8"))
                    .append('=').append(URLEncoder.encode(param[1], "UTF-8"));
        }
        return form.toString();
    }
}
