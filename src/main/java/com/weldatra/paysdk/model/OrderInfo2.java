/*
 * Holds one order's number, subject, amount, status and creation time as strings. Nothing is
 * parsed or checked, so the amount and time keep whatever text the setter received, and each value
 * stays null until set.
 */
package com.weldatra.paysdk.model;

public class OrderInfo2 {
    private String orderNo;
    private String subject;
    /**
     * Kept as text; callers that need a number must parse it themselves.
     */
    private String amount;
    private String status;
    private String createTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
