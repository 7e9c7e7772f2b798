/*
 * Starts a payment for the logged-in user once channel and login checks pass. It may insist on
 * real-name verification first, depending on server config. The order and callback are kept on the
 * singleton so `getOrderInfo` and `getCallback` can hand them to later steps. A temporary store
 * flag stops the verification dialog from being shown twice at once.
 */
package com.weldatra.paysdk.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.activity.MCChoosePayActivity;
import com.weldatra.paysdk.dialog.PlatformBindIdCardDialog;
import com.weldatra.paysdk.utils.DataStore;
import com.weldatra.paysdk.utils.StringUtils;
import com.weldatra.paysdk.utils.ToastUtils;

public class PayModel {
    private static PayModel instance;
    private OrderInfo orderInfo = null;
    private PayCallback callback;

    private PayModel(){}
    public static PayModel getInstance(){
        if (instance==null){
            instance=new PayModel();
        }
        return instance;
    }

    /*ToPayActivity*/
    private void startChoosePayActivity(Context context){
        Intent intent = new Intent(context, MCChoosePayActivity.class);
        context.startActivity(intent);
    }

    /**
     * If the channel is invalid, nothing is stored and no payment starts. Once it is valid, the
     * new order and callback replace any earlier ones before the login check runs.
     */
    public void pay(final Context context, OrderInfo orderInfo, final PayCallback callback){
        if (!ChannelModel.getInstance().isChannelValid()) {
            ToastUtils.showToast(context, "渠道信息异常");
        } else {
            this.callback=callback;
            this.orderInfo=orderInfo;

            if (StringUtils.isEmpty(UserModel.getInstance().getSessionId())){
                ToastUtils.showToast(context, "用户未登录");
            }
            else {
                // A missing `realname_pay` setting counts as "0", so payment goes straight to the
                // chooser.
                if (DataStore.getInstance().getOrDefault("realname_pay", "ServerConfig", "0").equals("1")) {
                    // Status "2" or "3" passes the check. Any other value sends the user to the
                    // verification dialog.
                    if (UserModel.getInstance().userInfo.getRealNameStatus().equals("3") || UserModel.getInstance().userInfo.getRealNameStatus().equals("2")) {
                        startChoosePayActivity(context);
                    } else {
                        PlatformBindIdCardDialog dialog = new PlatformBindIdCardDialog();
                        // The flag is "1" while a dialog is open. A second `pay` call in that time
                        // does nothing, neither dialog nor callback.
                        if (DataStore.getInstance().getOrDefault("bindIdCardDialogShow","TMP","0").equals("0")) {
                            DataStore.getInstance().putInMap("bindIdCardDialogShow","1","TMP");
                            dialog.setListener(new PlatformBindIdCardDialog.BindResultListener() {
                                @Override
                                public void onResult(boolean success) {
                                    // The flag is cleared on either result, so a later `pay` call
                                    // can show the dialog again.
                                    DataStore.getInstance().putInMap("bindIdCardDialogShow","0","TMP");
                                    if (success) {
                                        startChoosePayActivity(context);
                                    } else {
                                        ToastUtils.showToast(context, "请先完成实名认证");
                                        // Only the failed-verification path reports "-1" to the
                                        // caller here.
                                        callback.callback("-1");
                                    }
                                }
                            });
                            dialog.show(((Activity) context).getFragmentManager(), "MCPayModel");
                        }
                    }
                } else {
                    startChoosePayActivity(context);
                }
            }
        }
    }

    public OrderInfo getOrderInfo() {
        return orderInfo;
    }

    public PayCallback getCallback() {
        return callback;
    }
}
