/*
 * Callback the game registers through MCApi to receive each login outcome.
 */
package com.weldatra.open;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
