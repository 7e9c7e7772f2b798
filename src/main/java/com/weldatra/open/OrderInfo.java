/*
 * Mutable order holder that the game fills with setters before calling pay. MCChoosePayActivity
 * reads it back through PayModel to show it and pay it.
 */
package com.weldatra.open;

/**
 * The order a game passes to MCApi.pay. The amount is an int as the game gives it.
 */
public class OrderInfo {
    private String productName;
    private String productDesc;
    /**
     * Passed unchanged to FWPay.pay and shown with String.valueOf, so 600 is displayed as "600".
     */
    private int amount;
    private String extendInfo;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getExtendInfo() {
        return extendInfo;
    }

    public void setExtendInfo(String extendInfo) {
        this.extendInfo = extendInfo;
    }
}
