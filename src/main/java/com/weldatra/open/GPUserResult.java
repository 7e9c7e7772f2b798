/*
 * Immutable login outcome that TransparencyActivity builds and hands to the game's IGPUserObsv;
 * each value is set once in the constructor.
 */
package com.weldatra.open;

/**
 * A login result: code 1 with account and token on success, -1 on failure.
 */
public class GPUserResult {
    private final int mErrCode;
    private final String accountNo;
    private final String token;

    /**
     * On failure the login screen passes null for both the account and the token.
     */
    public GPUserResult(int errCode, String accountNo, String token) {
        this.mErrCode = errCode;
        this.accountNo = accountNo;
        this.token = token;
    }

    public int getmErrCode() {
        return mErrCode;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getToken() {
        return token;
    }
}
