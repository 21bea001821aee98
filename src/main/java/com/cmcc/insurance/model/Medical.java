/*
 * Holds one insured person's medical-insurance profile as plain text. It covers the benefit
 * category, the social security card number, several flags and the designated medical institution.
 * Each field is read and written only through a matching getter and setter with no checks, so null
 * or empty values pass through unchanged and no call order is needed.
 */
package com.cmcc.insurance.model;

public class Medical {
	private String yldyxslb; //医疗待遇享受类别
	private String shbzkh; //社会保障卡号

	private String jzbz; //急诊标志
	private String cbnx; //参保年限
	private String zwbz; //转外标志
	private String tsylbcbx; //特殊医疗补充保险
	private String zfylbx; //城镇居民医疗保险自负医药费
	/**
	 * The institution code and the institution name below are set separately, so nothing here
	 * keeps the two consistent.
	 */
	private String ddyljgbm; //定点医疗机构编码
	private String ddyljgmc; //定点医疗机构名称
	private String ryjfjs; //人员缴费级数
	
	public String getYldyxslb() {
		return yldyxslb;
	}
	public void setYldyxslb(String yldyxslb) {
		this.yldyxslb = yldyxslb;
	}
	public String getShbzkh() {
		return shbzkh;
	}
	public void setShbzkh(String shbzkh) {
		this.shbzkh = shbzkh;
	}
	
	public String getJzbz() {
		return jzbz;
	}
	public void setJzbz(String jzbz) {
		this.jzbz = jzbz;
	}
	public String getCbnx() {
		return cbnx;
	}
	public void setCbnx(String cbnx) {
		this.cbnx = cbnx;
	}
	public String getZwbz() {
		return zwbz;
	}
	public void setZwbz(String zwbz) {
		this.zwbz = zwbz;
	}
	public String getTsylbcbx() {
		return tsylbcbx;
	}
	public void setTsylbcbx(String tsylbcbx) {
		this.tsylbcbx = tsylbcbx;
	}
	public String getZfylbx() {
		return zfylbx;
	}
	public void setZfylbx(String zfylbx) {
		this.zfylbx = zfylbx;
	}
	public String getDdyljgbm() {
		return ddyljgbm;
	}
	public void setDdyljgbm(String ddyljgbm) {
		this.ddyljgbm = ddyljgbm;
	}
	public String getDdyljgmc() {
		return ddyljgmc;
	}
	public void setDdyljgmc(String ddyljgmc) {
		this.ddyljgmc = ddyljgmc;
	}
	public String getRyjfjs() {
		return ryjfjs;
	}
	public void setRyjfjs(String ryjfjs) {
		this.ryjfjs = ryjfjs;
	}
	
	
}
