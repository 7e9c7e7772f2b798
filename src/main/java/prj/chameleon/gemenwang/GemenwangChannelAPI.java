/*
 * Adapts the SDK reached through MCApiFactory.getMCApi() to the SingleSDKChannelAPI dispatcher
 * contract. initCfg copies channel credentials from the config JSON into config, and init hands
 * them to the SDK and registers a user observer that turns login results into calls on loginCb.
 * login stores that callback and opens TransparencyActivity, so initCfg, init and login have to
 * run before any observer result can be delivered. uploadUserData caches the server name that buy
 * puts into each order's extend info, and it pushes role data keyed by the uid that a successful
 * login stored. onResume and onPause start and stop the SDK's floating view.
 */
package prj.chameleon.gemenwang;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.ijunhai.sdk.common.util.ApkInfo;
import com.ijunhai.sdk.common.util.DeviceInfo;
import com.ijunhai.sdk.common.util.Log;
import com.weldatra.open.GPUserResult;
import com.weldatra.open.IGPUserObsv;
import com.weldatra.open.MCApiFactory;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.activity.TransparencyActivity;

import org.json.JSONException;
import org.json.JSONObject;

import prj.chameleon.channelapi.IAccountActionListener;
import prj.chameleon.channelapi.IDispatcherCb;
import prj.chameleon.channelapi.JsonMaker;
import prj.chameleon.channelapi.SingleSDKChannelAPI;
import prj.chameleon.channelapi.UserInfo;

public class GemenwangChannelAPI extends SingleSDKChannelAPI.SingleSDK {
    /**
     * Set by uploadUserData for action 1 or 3 and read by buy. Until then it is null, so string
     * concatenation writes "null" into the extend info.
     */
    private String mServerName;

    @Override public void initCfg() {
        super.initCfg();
        JSONObject json = getConfigJson();
        // Each getString throws JSONException when its key is absent. Fields read before the
        // failing key keep their new values, the later ones keep whatever super.initCfg left, and
        // the exception is only printed.
        try {
            config.channelID        = json.getString("CHANNEL_ID");
            config.channelName      = json.getString("CHANNEL_NAME");
            config.channelGameID    = json.getString("CHANNEL_GAME_ID");
            config.appID            = json.getString("APP_ID");
            config.appKey           = json.getString("APP_KEY");
            config.code             = json.getString("CODE");
            Log.i(this.getClass().getSimpleName() + ", iniCfg: " + this.config);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void init(final Activity activity, boolean isDebug, final IDispatcherCb callback)
    {
        // 填写渠道参数
        MCApiFactory.getMCApi().setParams(config.channelID, config.channelName,
                config.channelGameID, ApkInfo.getApkName(activity), config.appID,
                config.appKey, config.code);
        MCApiFactory.getMCApi().init(activity, true);
        /*--------------------------用户接口------------------------*/

        MCApiFactory.getMCApi().initIGPUserObsv(new IGPUserObsv() {
            @Override
            public void onFinish(GPUserResult userResult)
            {
                // Error code -1 reports status 4 and code 1 reports status 0 with a login
                // response. Any other code is ignored, so the dispatcher gets no result for it.
                switch (userResult.getmErrCode())
                {
                    case -1: // 登陆失败
                        Log.d("gemenwang login fail");
                        loginCb.onFinished(4, null);
                        break;
                    case 1: // 登陆成功
                        Log.d("gemenwang login success");
                        userInfo = new UserInfo();
                        userInfo.uid = userResult.getAccountNo();
                        // The name is always the literal "name"; only the account number and token
                        // are taken from the result.
                        userInfo.name = "name";
                        userInfo.sessionID = userResult.getToken();
                        // Packs the uid, the fixed name, the SDK token as session ID and the
                        // inherited mGameChannelId into the standard login JSON.
                        JSONObject object = JsonMaker.makeLoginResponse(userInfo.uid,
                                userInfo.name, userInfo.sessionID, mGameChannelId, false, "");
                        loginCb.onFinished(0, object);
                        Log.d("userInfo = " + userInfo);
                        break;
                    default:
                        break;
                }
            }
        });

        Log.d("gemenwang init success");
        // Success is reported right after the observer is registered; no SDK init result is
        // awaited.
        callback.onFinished(0, null);
    }

    /**
     * Kept as a field because the observer registered in init reports through it long after init
     * returns.
     */
    private IDispatcherCb loginCb;
    private IDispatcherCb logoutCb;
    @Override
    public void login(Activity activity, IDispatcherCb dispatcherCallback, IAccountActionListener accountListener)
    {
        Log.d("gemenwang login");
        loginCb = dispatcherCallback;
        // Runs the superclass login first, then starts TransparencyActivity; the outcome arrives
        // later through the observer set up in init.
        super.login(activity, dispatcherCallback, accountListener);
        Intent intent = new Intent(activity, TransparencyActivity.class);
        activity.startActivity(intent);
    }
    @Override
    public void logout(Activity activity, IDispatcherCb dispatcherCallback)
    {
        Log.d("gemenwang logout");
        logoutCb = dispatcherCallback;
        MCApiFactory.getMCApi().loginout(activity);
        // Status 22 is reported right after loginout is called, without waiting for any SDK
        // confirmation.
        logoutCb.onFinished(22, null);
    }

    @Override public void charge(Activity activity, String orderId, String roleId, String roleName,
        String serverId, String currencyName, String payInfo, int rate, int realPayMoney,
        boolean allowUserChange, String notifyUrl, IDispatcherCb dispatcherCB)
    {
     // Maps a currency charge onto buy: the currency name becomes the product name, the product ID
     // is empty and the count is 1, while rate and allowUserChange are dropped. For example,
     // currencyName "Gold", payInfo "100 gold" and realPayMoney 600 give an order named "Gold",
     // described "100 gold", amount 600.
     buy(activity, orderId, roleId, roleName, serverId, currencyName, "", payInfo, 1, realPayMoney, notifyUrl, dispatcherCB);
    }

    private IDispatcherCb payCb;
    @Override
    public void buy(Activity activity, String orderId, String roleId, String roleName, String serverId,
        String productName, String productID, String payInfo, int productCount, int realPayMoney, String notifyUrl,
        IDispatcherCb dispatcherCB) {
        // The extend info joins server ID, cached server name and order ID with commas, e.g. "s1",
        // "Alpha", "o9" give "s1,Alpha,o9".
        Log.d("gemenwang buy");
        // The pay callback reads this field rather than the parameter, so each new buy replaces
        // the target that earlier pending payments report to.
        payCb = dispatcherCB;
        // 封装订单对象
        OrderInfo orderInfo = new OrderInfo();
        // 实际要购买的商品
        orderInfo.setProductName(productName);
        // 订单描述或者商品描述
        orderInfo.setProductDesc(payInfo);
        // 实际要购买的商品价格
        orderInfo.setAmount(realPayMoney);
        // 扩展信息：区服ID、区服名、订单号
        orderInfo.setExtendInfo(serverId + "," + mServerName + "," + orderId);
        //调用SDK支付
        MCApiFactory.getMCApi().pay(activity, orderInfo, new PayCallback()
        {
            public void callback(String errorcode)
            {
                //此callback为返回支付结果
                Log.d("gemenwang PayCallback errorcode = " + errorcode);
                // A null or empty code ends the callback without notifying payCb.
                if (TextUtils.isEmpty(errorcode)){
                    return;
                }
                // "0" and "1" both map to status 0. "2" and every other non-empty code map to
                // status 11; "2" differs only in its log text.
                if ("0".equals(errorcode))
                {
                    Log.d("gemenwang buy success");
                    payCb.onFinished(0, null);
                }else if ("1".equals(errorcode))
                {
                    Log.d("gemenwang buy success");
                    payCb.onFinished(0, null);
                }
                else if ("2".equals(errorcode))
                {
                    Log.d("gemenwang buy fail 支付宝支付未获取到支付结果");
                    payCb.onFinished(11, null);
                }
                else
                {
                    Log.d("gemenwang buy fail");
                    payCb.onFinished(11, null);
                }
            }
        });
    }

    /**
     * Reports status 26 at once; no SDK exit call is made.
     */
    @Override public void exit(Activity activity, IDispatcherCb callback) {
        Log.d("gemenwang exit");
        callback.onFinished(26, null);
    }

    @Override public void uploadUserData(final Activity context, final JSONObject jsonObject) {

        super.uploadUserData(context, jsonObject);
        // optInt yields 0 when "action" is missing, which falls to the default branch and pushes
        // nothing.
        int action = jsonObject.optInt("action");

        switch (action) {
            case 1:
            case 3:
                // Missing keys read as empty strings through optString rather than throwing.
                String serverID = jsonObject.optString("serverID");
                mServerName = jsonObject.optString("serverName");
                String roleID = jsonObject.optString("roleID");
                String roleName = jsonObject.optString("roleName");
                String roleLevel = jsonObject.optString("roleLevel");
                String balance = jsonObject.optString("balance");
                String partyName = jsonObject.optString("partyName");
                String createTime = jsonObject.optString("role_create_time");
                String roleUpdateTime = jsonObject.optString("role_update_time");
                String vipLevel = jsonObject.optString("vipLevel");
                // Role power and map ID are fixed values, not read from the JSON.
                String rolePower = "-1";
                String mapId = "3600";

                // Uses userInfo.uid, which is only assigned by a successful login result in the
                // observer. Arguments go in the order uid, server, level, role ID, create time,
                // role name, power, host IP, map ID.
                MCApiFactory.getMCApi().pushRoleInfo(
                        userInfo.uid,
                        serverID,
                        roleLevel,
                        roleID,
                        createTime,
                        roleName,
                        rolePower,
                        DeviceInfo.getInstance(context).getHostIP(),
                        mapId);
                break;
            default:
                break;
        }
    }

    /**
     * This and the onStart, onStop, onDestroy, onRestart, onActivityResult and onNewIntent
     * overrides only log and delegate to the superclass.
     */
    @Override public void onCreate(Activity activity) {
        Log.d("gemenwang onCreate");
        super.onCreate(activity);
    }

    @Override public void onStart(Activity activity) {
        Log.d("gemenwang onStart");
        super.onStart(activity);
    }

    @Override public void onResume(final Activity activity, IDispatcherCb callback) {
        Log.d("gemenwang onResume");
        super.onResume(activity, callback);
        // Floating starts after the superclass resume and stops in onPause, so it is shown between
        // those two calls.
        MCApiFactory.getMCApi().startFloating(activity);
    }

    @Override public void onPause(Activity activity) {
        Log.d("gemenwang onPause");
        super.onPause(activity);
        MCApiFactory.getMCApi().stopFloating(activity);
    }

    @Override public void onStop(Activity activity) {
        Log.d("gemenwang onStop");
        super.onStop(activity);
    }

    @Override public void onDestroy(Activity activity) {
        Log.d("gemenwang onDestroy");
        super.onDestroy(activity);
    }

    @Override public void onRestart(Activity activity) {
        Log.d("gemenwang onRestart");
        super.onRestart(activity);
    }

    @Override public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Log.d("gemenwang onActivityResult");
        super.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override public void onNewIntent(Activity activity, Intent intent) {
        Log.d("gemenwang onNewIntent");
        super.onNewIntent(activity, intent);
    }
}
