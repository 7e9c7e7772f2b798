/*
 * Holds the current user's profile in one shared `UserInfo` and wraps its fields with safe
 * defaults. Getters return "" when no profile object exists, and `getUserType` returns "0".
 * Setters ignore empty values. Logout swaps in a blank profile, so the session id becomes whatever
 * a new `UserInfo` holds. That session id is what `pay` and `logout` use to test whether a user is
 * logged in.
 */
package com.weldatra.paysdk.device;

import android.content.Context;
import android.text.TextUtils;

import com.weldatra.paysdk.entity.UserInfo;
import com.weldatra.paysdk.net.process.LogoutProcess;
import com.weldatra.paysdk.utils.ToastUtils;

public class UserModel {
    private static UserModel instance;
    public UserInfo userInfo = null;
    private boolean loggedIn;

    public UserModel() {
        userInfo = new UserInfo();
        loggedIn=false;
    }

    public static UserModel getInstance() {
        if (instance==null)
            instance=new UserModel();

        return instance;
    }

    /**
     * Login is judged by the session id, not the `loggedIn` flag. Logout posts the server request
     * and clears the local profile at once, without waiting for a reply.
     */
    public void logout(Context context){
        if (TextUtils.isEmpty(UserModel.getInstance().getSessionId())) {
            ToastUtils.showToast(context, "用户未登录");
        } else {
            LogoutProcess.logout();
            userInfo = new UserInfo();
            ToastUtils.showToast(context, "已退出登录");
        }
    }

    /**
     * Null or empty tokens are skipped, so an earlier token survives a blank update.
     */
    public void setToken(String token){
        if (userInfo!=null){
            if (!TextUtils.isEmpty(token))
                userInfo.setToken(token);
        }
    }

    public void setLoggedIn(boolean loggedIn){
        this.loggedIn=loggedIn;
    }

    public String getUserName(){
        return userInfo==null?"":userInfo.getUserName();
    }

    public void setUserName(String username){
        if (userInfo!=null) {
            if (!TextUtils.isEmpty(username))
                userInfo.setUserName(username);
        }
    }

    public String getUserType(){
        // Example: a profile whose type is null or "" gives "0", while "2" gives "2".
        return userInfo==null?"0":(TextUtils.isEmpty(userInfo.getUserType())?"0":userInfo.getUserType());
    }

    public void setUserType(String userType){
        if (userInfo!=null) {
            if (!TextUtils.isEmpty(userType))
                userInfo.setUserType(userType);
        }
    }

    public String getUserPhone(){
        return userInfo==null?"":userInfo.getPhone();
    }

    public String getUserId(){
        return userInfo==null?"":userInfo.getUserId();
    }

    public String getNickname(){
        return userInfo==null?"":userInfo.getNickname();
    }

    public String getAvatar(){
        return userInfo==null?"":userInfo.getAvatar();
    }

    public String getScore(){
        // String concatenation turns the score value into text, whatever type `getScore` returns.
        return userInfo==null?"":("" + userInfo.getScore());
    }
    public String getRealNameStatus(){
        return userInfo==null?"":userInfo.getRealNameStatus();
    }
    public String getSessionId(){
        return userInfo==null?"":userInfo.getSessionId();
    }

}
