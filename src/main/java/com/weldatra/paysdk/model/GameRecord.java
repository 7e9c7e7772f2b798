package com.weldatra.paysdk.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one payment record (name, time, amount, status, type and trade number, all strings) plus a
 * list of nested GameRecord objects. getInstance creates a single shared instance on its first
 * call and returns that same object on every later call. Code that fills the shared record's list
 * affects every caller of getInstance.
 */
public class GameRecord {
	/**
	 * Starts as an empty list, never null, so callers can add to it without a null check.
	 */
	private List<GameRecord> records = new ArrayList<GameRecord>();
	
	private String payName;
	private String payTime;
	private String payMoney;
	private String payStatus;
	private String payType;
	private String payTradNo;
	
	private static GameRecord instance = null;
	/**
	 * The instance is created only when the static field is still null, so every call after the
	 * first returns the same object.
	 */
	public static GameRecord getInstance() {
		if (instance == null) {
			instance = new GameRecord();
		} 
		return instance;
	}
	
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getPayTime() {
		return payTime;
	}
  
	public void setPayMoney(String payMoney) {
		this.payMoney = payMoney;
	}
	public String getPayMoney() {
		return payMoney;
	}
  
	public void setPayName(String payName) {
		this.payName = payName;
	}
	public String getPayName() {
		return payName;
	}
  
	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}
	public String getPayType() {
		return payType;
	}
	
	public void setPayType(String payType) {
		this.payType = payType;
	}
	
    /**
     * Returns the stored list itself, so additions made by callers change this record's contents.
     */
    public List<GameRecord> getRecords() {
    	return records;
    }
    
	@Override
	public String toString() {
		return "GameRecordEntity [gameRecordes=" + records
				+ ", payTime=" + payTime + ", payMoney=" + payMoney
				+ ", payName=" + payName + ", payStatus=" + payStatus
				+ ", payType=" + payType + ", payTradNo=" + payTradNo + "]";
	}
	
}
