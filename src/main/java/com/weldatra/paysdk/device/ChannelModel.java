/*
 * Process-wide holder for the game's channel settings. Values stay null until setParams runs, and
 * each call overwrites all of them together.
 */
package com.weldatra.paysdk.device;

import com.weldatra.paysdk.utils.StringUtils;

/**
 * The channel parameters that the game hands to MCApi.setParams.
 */
public class ChannelModel {
    private static ChannelModel instance;
    private String promoteId;
    private String promoteRemark;
    private String gameId;
    private String gameName;
    private String appId;
    private String code;

    public static synchronized ChannelModel getInstance() {
        if (instance == null) {
            instance = new ChannelModel();
        }
        return instance;
    }

    /**
     * The app key is not kept: nothing in the SDK signs with it.
     */
    public void setParams(String promoteId, String promoteRemark, String gameId, String gameName,
                          String appId, String appKey, String code) {
        // Nothing is checked on the way in; empty values are caught only by isChannelValid.
        this.promoteId = promoteId;
        this.promoteRemark = promoteRemark;
        this.gameId = gameId;
        this.gameName = gameName;
        this.appId = appId;
        this.code = code;
    }

    public String getPromoteId() {
        return promoteId;
    }

    public String getPromoteRemark() {
        return promoteRemark;
    }

    /**
     * Valid once the channel ID and the game ID are non-empty.
     */
    public boolean isChannelValid() {
        // For example, promoteId "12" with gameId "" gives false. The app ID, name, remark and
        // code play no part.
        return !StringUtils.isEmpty(promoteId) && !StringUtils.isEmpty(gameId);
    }

    @Override
    public String toString() {
        // Prints every kept field. The app key cannot appear, because setParams never stores it.
        return "ChannelModel{promoteId=" + promoteId + ", promoteRemark=" + promoteRemark
                + ", gameId=" + gameId + ", gameName=" + gameName + ", appId=" + appId
                + ", code=" + code + "}";
    }
}
