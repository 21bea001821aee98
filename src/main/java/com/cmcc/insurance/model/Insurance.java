/*
 * Plain holder for one insured-status row; every value is a string exactly as received, with no
 * parsing, checks or defaults, so an unset field reads as null.
 */
package com.cmcc.insurance.model;

/**
 * One insured-status record.
 */
public class Insurance {
	private String company; //单位名称
	/**
	 * The date stays as text, so sorting or comparing by it follows string order only.
	 */
	private String cbdate; //本次参保日期
	private String type; //险种类型
	private String status; //缴费状态
	private String cbsf; //参保身份
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getCbdate() {
		return cbdate;
	}
	public void setCbdate(String cbdate) {
		this.cbdate = cbdate;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getCbsf() {
		return cbsf;
	}
	public void setCbsf(String cbsf) {
		this.cbsf = cbsf;
	}

}
