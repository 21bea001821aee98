/*
 * Holds one contribution row in seven string fields with plain accessors; nothing is parsed,
 * validated or derived, so a field that the reply lacks stays null.
 */
package com.cmcc.insurance.model;

/**
 * One contribution record, all values as the server sends them.
 */
public class Payment {
	private String dwmc; //单位名称
	private String yjlx; //应缴类型
	private String ssq; //所属期
	/**
	 * The base and the amounts arrive as strings; any arithmetic or formatting needs parsing
	 * first, and the caller has to handle blank or non-numeric values.
	 */
	private String jfjs; //缴费基数
	private String dwyj; //单位应缴
	private String gryj; //个人应缴
	private String sfzedz; //是否足额到账
	public String getDwmc() {
		return dwmc;
	}
	public void setDwmc(String dwmc) {
		this.dwmc = dwmc;
	}
	public String getYjlx() {
		return yjlx;
	}
	public void setYjlx(String yjlx) {
		this.yjlx = yjlx;
	}
	public String getSsq() {
		return ssq;
	}
	public void setSsq(String ssq) {
		this.ssq = ssq;
	}
	public String getJfjs() {
		return jfjs;
	}
	public void setJfjs(String jfjs) {
		this.jfjs = jfjs;
	}
	public String getDwyj() {
		return dwyj;
	}
	public void setDwyj(String dwyj) {
		this.dwyj = dwyj;
	}
	public String getGryj() {
		return gryj;
	}
	public void setGryj(String gryj) {
		this.gryj = gryj;
	}
	public String getSfzedz() {
		return sfzedz;
	}
	public void setSfzedz(String sfzedz) {
		this.sfzedz = sfzedz;
	}

}
