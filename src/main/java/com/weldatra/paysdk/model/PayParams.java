/*
 * Collects the values for one payment request: game, server and role ids, role and product names,
 * price, order id, signature, extra data, notify URL and a test flag. Every value is a plain field
 * set through its setter with no checks. Price stays a string. autoPay starts true and isTest
 * starts false, and the remaining fields are null until set.
 */
package com.weldatra.paysdk.model;

public class PayParams {
	private String gameId;
	private String serverId;
	private String roleId;
	private String roleName;
	private String productName;
	private String sign;
	private String payOrderId;
	/**
	 * Boxed Boolean, so setAutoPay(null) makes getAutoPay return null instead of the default true.
	 */
	private Boolean autoPay = true;// 默认值为true
	private String price;
	private String extra;
 
	private String notifyUrl;
	/**
	 * Primitive boolean, so it reads false until setTest(true) is called.
	 */
	private boolean isTest;

	public String getNotifyUrl() {
		return notifyUrl;
	}

	public void setAutoPay(Boolean autoPay) {
		this.autoPay = autoPay;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}

	public void setTest(boolean bool) {
		isTest = bool;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public boolean isTest() {
		return isTest;
	}

	public String getGameId() {
		return gameId;
	}

	public void setServerId(String serverId) {
		this.serverId = serverId;
	}

	public String getServerId() {
		return serverId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductName() {
		return productName;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public Boolean getAutoPay() {
		return autoPay;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getExtra() {
		return extra;
	}

}
