/* Small working replacement for xUtils 2's ResponseInfo (com.lidroid.xutils, not served): the answer's body. */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the body is kept; xUtils 2's ResponseInfo also carries the status code and headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
