/*
 * Holds a user's profile: sex as an int and nickname, remark, email, address, city, province,
 * country, mobile and birthday as strings. Nothing is parsed or validated, so birthday keeps the
 * exact text given. The getters return null for any string not yet set.
 */
package com.weldatra.paysdk.model;

public class UserProfile {
	/**
	 * A primitive int, so it reads 0 until setSex is called.
	 */
	private int sex;
	private String nickname;
	private String remark;
	private String email;
	private String address;
	private String city;
	private String province;
	private String country;
	private String mobile;
	/**
	 * Stored as free text, so any date format the caller passes is kept unchanged.
	 */
	private String birthday;	
	
	public String getNickname() {
		return nickname;
	}
	public void setSex(int sex) {
		this.sex = sex;
	}
	public void setNickname(String nickname) {
		this.nickname = nickname;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public int getSex() {
		return sex;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getEmail() {
		return email;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getAddress() {
		return address;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getCity() {
		return city;
	}
	public void setProvince(String province) {
		this.province = province;
	}
	public String getProvince() {
		return province;
	}
	public void setCountry(String country) {
		this.country = country;
	}
	public String getCountry() {
		return country;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public String getMobile() {
		return mobile;
	}
	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}
	public String getBirthday() {
		return birthday;
	}
	
}
