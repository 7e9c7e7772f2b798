/*
 * Callback a game implements to hear when SDK initialisation has finished.
 */
package com.weldatra.open;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult result);
}
