/*
 * Thin facade that forwards game calls to the SDK's singletons. Channel parameters go to
 * ChannelModel, init to InitModel, logout to UserModel, payment to PayModel, and role data
 * straight to the server's "role" path. It also holds the game's login observer, which
 * TransparencyActivity reads back through MCApiFactory to report results. The floating button
 * service starts only after MCHFloatService.initStatus reaches 1, so init must run and finish
 * before startFloating does anything.
 */
package com.weldatra.open;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldatra.paysdk.device.ChannelModel;
import com.weldatra.paysdk.device.InitModel;
import com.weldatra.paysdk.device.PayModel;
import com.weldatra.paysdk.device.UserModel;
import com.weldatra.paysdk.http.ResponseUtil;
import com.weldatra.paysdk.server.MCHFloatService;
import com.weldatra.paysdk.utils.Logger;

/**
 * The SDK's API for games, reached through MCApiFactory.getMCApi().
 */
public class MCApi {
    private static final String VERSION = "1.0.0";
    /**
     * Only one observer is kept, and a second call replaces the first. Null turns reporting off,
     * because TransparencyActivity skips a missing observer.
     */
    private IGPUserObsv userObsv;

    public void setParams(String promoteId, String promoteRemark, String gameId, String gameName,
                          String appId, String appKey, String code) {
        ChannelModel.getInstance().setParams(promoteId, promoteRemark, gameId, gameName, appId, appKey, code);
    }

    /**
     * Runs on a thread with a looper, such as the game's main thread.
     */
    public void init(Context context, boolean isDebug) {
        Logger.debugMode = isDebug;
        // Passes null as the second argument, so this path attaches no IGPSDKInitObsv.
        InitModel.getInstance().init(context, null);
    }

    public void initIGPUserObsv(IGPUserObsv obsv) {
        userObsv = obsv;
    }

    public IGPUserObsv getUserObsv() {
        return userObsv;
    }

    public void loginout(Activity activity) {
        UserModel.getInstance().logout(activity);
    }

    public void pay(Activity activity, OrderInfo orderInfo, PayCallback callback) {
        PayModel.getInstance().pay(activity, orderInfo, callback);
    }

    /**
     * Shows the floating button once InitModel has marked the SDK as initialised.
     */
    public void startFloating(Activity activity) {
        if (MCHFloatService.initStatus == 1) {
            activity.startService(new Intent(activity, MCHFloatService.class));
        }
    }

    public void stopFloating(Activity activity) {
        activity.stopService(new Intent(activity, MCHFloatService.class));
    }

    public void pushRoleInfo(String userId, String serverId, String roleLevel, String roleId,
                             String createTime, String roleName, String rolePower, String ip, String mapId) {
        // Fire-and-forget post: with a null callback, ResponseUtil only logs the answer, so the
        // game gets no result.
        ResponseUtil.post("role", ResponseUtil.params("user_id", userId, "server_id", serverId,
                "role_level", roleLevel, "role_id", roleId, "create_time", createTime,
                "role_name", roleName, "power", rolePower, "ip", ip, "map_id", mapId), null);
    }

    public String getWeldaTraVersion() {
        return VERSION;
    }
}
