/*
 * Mutable profile of the current user, held by UserModel. Login fills the session, token, name and
 * real-name status; IdCardBinder adds the real name and ID card once binding succeeds.
 */
package com.weldatra.paysdk.entity;

/**
 * The signed-in user. Every text field starts as "", never null. The real-name status is the
 * server's "indulge": "2" or "3" once bound.
 */
public class UserInfo {
    /**
     * Set from the order-number field of the final login answer.
     */
    private String sessionId = "";
    /**
     * Sent as the token parameter when an ID card is bound, so binding needs a completed login.
     */
    private String token = "";
    private String userName = "";
    private String userType = "";
    /**
     * IdCardBinder overwrites this with realname_status, which optString turns into "" when the
     * answer lacks that key.
     */
    private String realNameStatus = "";
    private String realName = "";
    private String idCard = "";
    private String phone = "";
    private String userId = "";
    private String nickname = "";
    private String avatar = "";
    /**
     * There is no setter, so this stays 0; phone, user ID, nickname and avatar likewise stay "".
     */
    private int score;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getRealNameStatus() {
        return realNameStatus;
    }

    public void setRealNameStatus(String realNameStatus) {
        this.realNameStatus = realNameStatus;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getPhone() {
        return phone;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getScore() {
        return score;
    }
}
