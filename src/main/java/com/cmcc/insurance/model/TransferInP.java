/*
 * Describes a pension transfer in as text: the former institution, contribution span and months,
 * and the transfer total. The total is split into a pooled fund and a personal account balance,
 * and the record also keeps the handling time. All values pass through setters and getters
 * unchanged.
 */
package com.cmcc.insurance.model;

public class TransferInP {
	private String zyqjgmc; //转移前机构名称
	private String jfkssj; //缴费开始时间
	private String jfjzsj; //缴费截止时间
	private String jfys; //缴费月数
	/**
	 * The total and its two parts, the pooled fund and the personal account, are independent
	 * strings, and no code here checks that they add up.
	 */
	private String zyze; //转移总额
	private String tcjj; //统筹基金
	private String grzhye; //个人帐户结余
	private String jbsj; //经办时间
	public String getGrzhye() {
		return grzhye;
	}
	public void setGrzhye(String grzhye) {
		this.grzhye = grzhye;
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
	public String getZyqjgmc() {
		return zyqjgmc;
	}
	public void setZyqjgmc(String zyqjgmc) {
		this.zyqjgmc = zyqjgmc;
	}
	public String getJbsj() {
		return jbsj;
	}
	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}

}
