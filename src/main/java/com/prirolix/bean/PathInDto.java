/*
 * Holds the three request values behind setters only; nothing in the class checks them, so flag
 * can hold any int.
 */
package com.prirolix.bean;

/** The getPathInfo request: flag 0 first page, -1 newer than the first shown, 1 the next page. */
public class PathInDto {
	private int flag;
	private String imme;
	private int pageSize;

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public void setImme(String imme) {
		this.imme = imme;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
}
