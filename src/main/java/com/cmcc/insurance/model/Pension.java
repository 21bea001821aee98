/*
 * Holds one period's pension record as text: contribution months and base, the amount moved into
 * the personal account, interest, and running totals. Getters and setters store and return values
 * unchanged, with no parsing or checks.
 */
package com.cmcc.insurance.model;

public class Pension {
	private String sqmhj;
	private String bqjfys; //本期缴费月数
	private String bqjfjs; //本期缴费基数
	private String bqhgzzje; //本期划转账户金额
	private String bqlx; //本期利息
	/**
	 * The cumulative months sit beside the current period's months, but nothing here adds one to
	 * the other.
	 */
	private String ljjfys; //累计缴费月数
	private String ljgzcce; //累计个人账户余额
	public String getSqmhj() {
		return sqmhj;
	}
	public void setSqmhj(String sqmhj) {
		this.sqmhj = sqmhj;
	}
	public String getBqjfys() {
		return bqjfys;
	}
	public void setBqjfys(String bqjfys) {
		this.bqjfys = bqjfys;
	}
	public String getBqjfjs() {
		return bqjfjs;
	}
	public void setBqjfjs(String bqjfjs) {
		this.bqjfjs = bqjfjs;
	}
	public String getBqhgzzje() {
		return bqhgzzje;
	}
	public void setBqhgzzje(String bqhgzzje) {
		this.bqhgzzje = bqhgzzje;
	}
	public String getBqlx() {
		return bqlx;
	}
	public void setBqlx(String bqlx) {
		this.bqlx = bqlx;
	}
	public String getLjjfys() {
		return ljjfys;
	}
	public void setLjjfys(String ljjfys) {
		this.ljjfys = ljjfys;
	}
	public String getLjgzcce() {
		return ljgzcce;
	}
	public void setLjgzcce(String ljgzcce) {
		this.ljgzcce = ljgzcce;
	}

}
