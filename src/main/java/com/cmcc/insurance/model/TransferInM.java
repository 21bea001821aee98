/*
 * Describes a medical insurance transfer in as text: the former institution, contribution start
 * and end times, month count, total fund moved in and handling time. Start, end and month count
 * are stored separately, so nothing here checks that they agree.
 */
package com.cmcc.insurance.model;

public class TransferInM {
	private String zyqjgmc; //转移前机构名称
	private String jfkssj; //缴费开始时间
	private String jfjzsj; //缴费截止时间
	private String jfys; //缴费月数
	private String zyjjze; //转移进基金总额
	private String jbsj; //经办时间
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
