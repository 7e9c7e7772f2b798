/*
 * MCChoosePayActivity invokes this once, just before its screen closes.
 */
package com.weldatra.open;

/**
 * Gets the pay result: "0" paid, any other code not paid.
 */
public interface PayCallback {
    void callback(String errorcode);
}
