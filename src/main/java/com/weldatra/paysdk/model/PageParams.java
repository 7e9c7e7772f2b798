/*
 * Holds paging settings: the page size defaults to 10 and the page index to 0. The setters accept
 * any int.
 */
package com.weldatra.paysdk.model;

public class PageParams {
	private int pageSize = 10;
	private int pageIndex = 0;

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getPageIndex() {
		return pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

}
