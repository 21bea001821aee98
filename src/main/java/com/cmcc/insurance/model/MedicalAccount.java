/*
 * Holds medical account figures as text: the main account's balance with last month's income and
 * spending, the same three values for a children's second-level account, and one fee-standard
 * value. Amounts are kept as Strings, so any arithmetic on them needs parsing by the caller, and
 * setters accept any value including null.
 */
package com.cmcc.insurance.model;

public class MedicalAccount {
	private String yjzhye; //医疗帐户余额 
	private String yjzhsr; //医疗帐户上月收入
	private String yjzhzc; //医疗帐户上月支出
	private String ejzhye; //儿童二级帐户余额
	private String ejzhsr; //儿童二级帐户上月收入
	private String ejzhzc; //儿童二级帐户上月支出
	private String dnxhr; //大学生门急诊大额住院保险缴费标准对年纳入
	public String getYjzhye() {
		return yjzhye;
	}
	public void setYjzhye(String yjzhye) {
		this.yjzhye = yjzhye;
	}
	public String getYjzhsr() {
		return yjzhsr;
	}
	public void setYjzhsr(String yjzhsr) {
		this.yjzhsr = yjzhsr;
	}
	public String getYjzhzc() {
		return yjzhzc;
	}
	public void setYjzhzc(String yjzhzc) {
		this.yjzhzc = yjzhzc;
	}
	public String getEjzhye() {
		return ejzhye;
	}
	public void setEjzhye(String ejzhye) {
		this.ejzhye = ejzhye;
	}
	public String getEjzhsr() {
		return ejzhsr;
	}
	public void setEjzhsr(String ejzhsr) {
		this.ejzhsr = ejzhsr;
	}
	public String getEjzhzc() {
		return ejzhzc;
	}
	public void setEjzhzc(String ejzhzc) {
		this.ejzhzc = ejzhzc;
	}
	public String getDnxhr() {
		return dnxhr;
	}
	public void setDnxhr(String dnxhr) {
		this.dnxhr = dnxhr;
	}
	
}
