/*
 * Payment screen that reads the pending order and the callback from the PayModel singleton, so
 * PayModel must have stored both before this activity starts. The pay button hands the order to
 * FWPay and the close button skips payment. Both paths end in finishWith, which reports a code and
 * closes the screen.
 */
package com.weldatra.paysdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fanwei.jubaosdk.shell.FWPay;
import com.weldatra.open.OrderInfo;
import com.weldatra.open.PayCallback;
import com.weldatra.paysdk.device.PayModel;
import com.weldatra.paysdk.utils.ResourceUtils;

/**
 * Shows PayModel's order and pays it through FWPay. PayModel's callback gets "0" when paid, "-1"
 * when not paid and "-2" when the screen is closed; then the screen closes.
 */
public class MCChoosePayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtils.getResourceId(this, "layout", "mch_activity_choose_pay"));
        // Captured by the pay listener. A null order would throw on the next line, so PayModel
        // must hold an order before this screen opens.
        final OrderInfo order = PayModel.getInstance().getOrderInfo();
        ((TextView) ResourceUtils.findView(this, "mch_pay_name")).setText(order.getProductName());
        ((TextView) ResourceUtils.findView(this, "mch_pay_desc")).setText(order.getProductDesc());
        ((TextView) ResourceUtils.findView(this, "mch_pay_amount")).setText(String.valueOf(order.getAmount()));
        ResourceUtils.findView(this, "mch_pay_button").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FWPay.pay(MCChoosePayActivity.this, order.getProductName(), order.getAmount(),
                        order.getExtendInfo(), new FWPay.PayListener() {
                            @Override
                            public void onResult(boolean paid) {
                                finishWith(paid ? "0" : "-1");
                            }
                        });
            }
        });
        ResourceUtils.findView(this, "mch_pay_close").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith("-2");
            }
        });
    }

    /**
     * Reads the callback at report time, not at create time, so whichever callback PayModel holds
     * now is the one told. With no callback the screen still closes.
     */
    private void finishWith(String code) {
        PayCallback callback = PayModel.getInstance().getCallback();
        if (callback != null) {
            callback.callback(code);
        }
        finish();
    }
}
