/*
 * Holds one named setting as four strings (name, value, type and remark) with plain getters and
 * setters. There is no validation, and each value stays null until it is set.
 */
package com.weldatra.paysdk.model;

public class ConfigItem {
	private String name;
	private String value;
	private String type;
	private String remark;
	
	
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	public void setValue(String value) {
		this.value = value;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}

	
}
