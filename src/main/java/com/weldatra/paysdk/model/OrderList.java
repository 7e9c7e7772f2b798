/*
 * Groups a list of OrderInfo2 items with a name and a code. setItems stores the given list itself,
 * not a copy.
 */
package com.weldatra.paysdk.model;

import java.util.List;

public class OrderList {
	private String name;
	private String code;
	private List<OrderInfo2> items;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setItems(List<OrderInfo2> items) {
		this.items = items;
	}

	public List<OrderInfo2> getItems() {
		return items;
	}

	public void setName(String name) {
		this.name = name;
	}

}
