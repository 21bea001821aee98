/*
 * Holds one secondary reimbursement record as text: the hospital and its grade, the reimbursement
 * type, the claimable and already reimbursed amounts, the year and the handling time.
 */
package com.cmcc.insurance.model;

public class VisitB {
	private String yymc; //医院名称
	private String jslb; //医院等级
	private String ecbxlx; //二次报销类型
	/**
	 * The claimable and reimbursed amounts are independent strings, so any remaining balance must
	 * be worked out by the caller after parsing.
	 */
	private String kbje; //可报金额
	private String sbje; //已报金额
	private String bxnd; //报销年度
	private String jbsj; //经办时间
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
	public String getJslb() {
		return jslb;
	}
	public void setJslb(String jslb) {
		this.jslb = jslb;
	}
	public String getEcbxlx() {
		return ecbxlx;
	}
	public void setEcbxlx(String ecbxlx) {
		this.ecbxlx = ecbxlx;
	}
	public String getKbje() {
		return kbje;
	}
	public void setKbje(String kbje) {
		this.kbje = kbje;
	}
	public String getSbje() {
		return sbje;
	}
	public void setSbje(String sbje) {
		this.sbje = sbje;
	}
	public String getBxnd() {
		return bxnd;
	}
	public void setBxnd(String bxnd) {
		this.bxnd = bxnd;
	}
	public String getJbsj() {
		return jbsj;
	}
	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}


}
