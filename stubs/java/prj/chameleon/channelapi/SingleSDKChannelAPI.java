/*
 * Stand-in for the channel framework prj.chameleon.channelapi that hosts channel adapters in a
 * game (not to be had here). Only the members that GemenwangChannelAPI uses; the lifecycle and
 * account methods that adapters override do nothing here. The host hands the channel config in
 * through setConfigJson.
 */
package prj.chameleon.channelapi;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;

public class SingleSDKChannelAPI {

    public static class Config {
        public String channelID;
        public String channelName;
        public String channelGameID;
        public String appID;
        public String appKey;
        public String code;

        @Override
        public String toString() {
            return "Config{channelID=" + channelID + ", channelName=" + channelName + ", channelGameID="
                    + channelGameID + ", appID=" + appID + ", code=" + code + "}";
        }
    }

    public abstract static class SingleSDK {
        protected final Config config = new Config();
        protected UserInfo userInfo;
        protected String mGameChannelId;
        private JSONObject configJson = new JSONObject();

        /** The host's channel config, with CHANNEL_ID, CHANNEL_NAME, CHANNEL_GAME_ID, APP_ID, APP_KEY and CODE. */
        public void setConfigJson(JSONObject json) {
            configJson = json;
        }

        public JSONObject getConfigJson() {
            return configJson;
        }

        public void initCfg() {
            mGameChannelId = configJson.optString("CHANNEL_ID");
        }

        public abstract void init(Activity activity, boolean isDebug, IDispatcherCb callback);

        public void login(Activity activity, IDispatcherCb cb, IAccountActionListener listener) {
        }

        public abstract void logout(Activity activity, IDispatcherCb cb);

        public abstract void charge(Activity activity, String orderId, String roleId, String roleName,
                                    String serverId, String currencyName, String payInfo, int rate,
                                    int realPayMoney, boolean allowUserChange, String notifyUrl, IDispatcherCb cb);

        public abstract void buy(Activity activity, String orderId, String roleId, String roleName,
                                 String serverId, String productName, String productID, String payInfo,
                                 int productCount, int realPayMoney, String notifyUrl, IDispatcherCb cb);

        public abstract void exit(Activity activity, IDispatcherCb cb);

        public void uploadUserData(Activity activity, JSONObject data) {
        }

        public void onCreate(Activity activity) {
        }

        public void onStart(Activity activity) {
        }

        public void onResume(Activity activity, IDispatcherCb cb) {
        }

        public void onPause(Activity activity) {
        }

        public void onStop(Activity activity) {
        }

        public void onDestroy(Activity activity) {
        }

        public void onRestart(Activity activity) {
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        public void onNewIntent(Activity activity, Intent intent) {
        }
    }
}
