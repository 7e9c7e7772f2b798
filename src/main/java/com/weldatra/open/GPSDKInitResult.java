/*
 * Carries the init outcome code to an IGPSDKInitObsv in one public field.
 */
package com.weldatra.open;

/**
 * Init result: 1 success, -1 config error.
 */
public class GPSDKInitResult {
    public int mInitErrCode;
}
