/*
 * Describes one gift pack as twelve string fields, including ids, names, a creation time, image
 * URL, validity dates, description, code and status. Image URL, name and dates start as empty
 * strings, so their getters return "" rather than null before they are set; the remaining fields
 * start null. toString prints all twelve fields.
 */
package com.weldatra.paysdk.model;

public class GamePackInfo {
	private String id;
	private String gameId;
	private String gameName;
	private String useId;
	private String createTime;
	private String giftId;
	/**
	 * Starts empty, so code building an image request gets "" instead of null when no URL was
	 * given.
	 */
	private String packImageUrl = "";
	private String packName = "";
	private String effectiveDates = "";
	private String packDesc;
	private String packCode;
	private String packStatus;
	
	
	public String getPackImageUrl() {
		return packImageUrl;
	}
	public void setPackImageUrl(String packImageUrl) {
		this.packImageUrl = packImageUrl;
	}
	public String getPackName() {
		return packName;
	}
	public void setPackName(String packName) {
		this.packName = packName;
	}
	public String getEffectiveDates() {
		return effectiveDates;
	}
	public void setEffectiveDates(String effectiveDates) {
		this.effectiveDates = effectiveDates;
	}
	
	public String getPackDesc() {
		return packDesc;
	}
	public void setPackDesc(String packDesc) {
		this.packDesc = packDesc;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	/**
	 * Prints every field, including those set only through other means, in declaration order.
	 */
	@Override
	public String toString() {
		return "GamePackInfo [id=" + id + ", gameId=" + gameId + ", gameName="
				+ gameName + ", useId=" + useId + ", createTime=" + createTime
				+ ", giftId=" + giftId + ", packImageUrl=" + packImageUrl
				+ ", packName=" + packName + ", effectiveDates="
				+ effectiveDates + ", packDesc=" + packDesc + ", packCode="
				+ packCode + ", packStatus=" + packStatus + "]";
	}
	
	
	
}
