/*
 * Holds an application's key, id, name and secret as plain strings. There are no checks, and each
 * value stays null until its setter runs.
 */
package com.weldatra.paysdk.model;

public class AppConfig {
	private String appKey;
	private String appId;
	private String appName;
	private String appSecret;

	public String getAppName() {
		return appName;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setAppSecret(String appSecret) {
		this.appSecret = appSecret;
	}

}
