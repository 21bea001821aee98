/*
 * Describes a medical insurance transfer out as text: the receiving institution, fund total,
 * contribution start and end, month count and handling time. It has the same shape as TransferInM,
 * but names the institution after the transfer rather than the one before it.
 */
package com.cmcc.insurance.model;

public class TransferOutM {
	private String zyhjgmc; //转移后机构
	private String zyjjze; //转移进基金总额
	private String jfkssj; //缴费开始时间
	private String jfjzsj; //缴费截止时间
	private String jfys; //缴费月数
	private String jbsj; //经办时间
	public String getZyhjgmc() {
		return zyhjgmc;
	}
	public void setZyhjgmc(String zyhjgmc) {
		this.zyhjgmc = zyhjgmc;
	}
	public String getZyjjze() {
		return zyjjze;
	}
	public void setZyjjze(String zyjjze) {
		this.zyjjze = zyjjze;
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
	public String getJbsj() {
		return jbsj;
	}
	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}

}
