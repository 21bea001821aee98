/*
 * Holds one article's title, issue time and body, plus its sequence number, all as strings taken
 * from the server reply with no conversion.
 */
package com.cmcc.insurance.model;

/**
 * One policy article; nr is HTML.
 */
public class PolicyDetail {
	private String xh; //序号
	private String bt; //标题
	private String fwsj; //发文时间
	private String nr; //内容
	public void setXh(String xh) {
		this.xh = xh;
	}
	public String getBt() {
		return bt;
	}
	public void setBt(String bt) {
		this.bt = bt;
	}
	public String getFwsj() {
		return fwsj;
	}
	public void setFwsj(String fwsj) {
		this.fwsj = fwsj;
	}
	public String getNr() {
		return nr;
	}
	public void setNr(String nr) {
		this.nr = nr;
	}

}
