/*
 * Describes a pension transfer out as text, paired with TransferInP. It keeps the receiving
 * institution, contribution span and months, the transfer total, the pooled fund, the personal
 * account stored amount and the handling time. All values pass through setters and getters
 * unchanged, with no parsing or checks.
 */
package com.cmcc.insurance.model;

public class TransferOutP {
	private String zyhjgmc; //转移后机构名称
	private String jfkssj; //缴费开始时间
	private String jfjzsj; //缴费截止时间
	private String jfys; //缴费月数
	/**
	 * As in TransferInP, the total and its parts are separate strings, and nothing here reconciles
	 * them.
	 */
	private String zyze; //转移总额
	private String tcjj; //统筹基金
	private String grzhcce; //个人帐户存储额
	private String jbsj; //经办时间
	public String getGrzhcce() {
		return grzhcce;
	}
	public void setGrzhcce(String grzhcce) {
		this.grzhcce = grzhcce;
	}
	public String getTcjj() {
		return tcjj;
	}
	public void setTcjj(String tcjj) {
		this.tcjj = tcjj;
	}
	public String getZyze() {
		return zyze;
	}
	public void setZyze(String zyze) {
		this.zyze = zyze;
	}
	public String getJfkssj() {
		return jfkssj;
	}
	public void setJfkssj(String jfkssj) {
		this.jfkssj = jfkssj;
	}
	public String getJfjzsj() {
		return jfjzsj;
	}
	public void setJfjzsj(String jfjzsj) {
		this.jfjzsj = jfjzsj;
	}
	public String getJfys() {
		return jfys;
	}
	public void setJfys(String jfys) {
		this.jfys = jfys;
	}
	public String getZyhjgmc() {
		return zyhjgmc;
	}
	public void setZyhjgmc(String zyhjgmc) {
		this.zyhjgmc = zyhjgmc;
	}
	public String getJbsj() {
		return jbsj;
	}
	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}

}
