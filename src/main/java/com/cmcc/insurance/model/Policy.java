/*
 * Pairs a policy's sequence number with its title, both as strings; PolicyAdapter displays only
 * the title, while the number travels with the row.
 */
package com.cmcc.insurance.model;

/**
 * One row of the policies and regulations list.
 */
public class Policy {
	private String xh; //序号
	private String bt; //标题
	public String getXh() {
		return xh;
	}
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}

}
