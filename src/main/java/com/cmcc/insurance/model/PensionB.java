/*
 * Holds one pension payment as text: the amount actually paid, the period it belongs to and the
 * insurance type, each with a plain getter and setter.
 */
package com.cmcc.insurance.model;

public class PensionB {
	private String sfje; //实发金额
	private String fkssq; //发款所属期
	private String xzlx; //险种类型
	public String getSfje() {
		return sfje;
	}
	public void setSfje(String sfje) {
		this.sfje = sfje;
	}
	public String getFkssq() {
		return fkssq;
	}
	public void setFkssq(String fkssq) {
		this.fkssq = fkssq;
	}
	public String getXzlx() {
		return xzlx;
	}
	public void setXzlx(String xzlx) {
		this.xzlx = xzlx;
	}

}
