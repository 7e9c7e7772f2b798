/* Small working replacement for xUtils 2's HttpRequest (com.lidroid.xutils, not served): the methods used. */
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        /**
         * Only POST; xUtils 2 also has GET, PUT, DELETE and others.
         */
        POST
    }
}
