/*
 * Holds one medical visit's settlement as text: hospital, visit time and type, total cost, invoice
 * count, the fund and cash shares, the deductible and handling time. Each value has a plain getter
 * and setter, and any value, including null, is stored as given.
 */
package com.cmcc.insurance.model;

public class Visit {
	private String yymc; //医院名称
	private String jssj; //就诊时间
	private String jzlb; //就诊类别
	private String fyze; //费用总额
	private String fyjs; //发票数
	/**
	 * The fund payment and the personal cash payment are stored apart from the total cost, and
	 * nothing here checks that they sum to it.
	 */
	private String jjzfze; //基金支付总额
	private String grxjzf; // 个人现金支付
	private String qfdzf; //允许起付数
	private String kbjs; //可报各数
	private String jbsj; // 经办时间
	public String getYymc() {
		return yymc;
	}
	public void setYymc(String yymc) {
		this.yymc = yymc;
	}
	public String getJssj() {
		return jssj;
	}
	public void setJssj(String jssj) {
		this.jssj = jssj;
	}
	public String getJzlb() {
		return jzlb;
	}
	public void setJzlb(String jzlb) {
		this.jzlb = jzlb;
	}
	public String getFyze() {
		return fyze;
	}
	public void setFyze(String fyze) {
		this.fyze = fyze;
	}
	public String getFyjs() {
		return fyjs;
	}
	public void setFyjs(String fyjs) {
		this.fyjs = fyjs;
	}
	public String getJjzfze() {
		return jjzfze;
	}
	public void setJjzfze(String jjzfze) {
		this.jjzfze = jjzfze;
	}
	public String getGrxjzf() {
		return grxjzf;
	}
	public void setGrxjzf(String grxjzf) {
		this.grxjzf = grxjzf;
	}
	public String getQfdzf() {
		return qfdzf;
	}
	public void setQfdzf(String qfdzf) {
		this.qfdzf = qfdzf;
	}
	public String getJbsj() {
		return jbsj;
	}
	public void setJbsj(String jbsj) {
		this.jbsj = jbsj;
	}
	public String getKbjs() {
		return kbjs;
	}
	public void setKbjs(String kbjs) {
		this.kbjs = kbjs;
	}

}
