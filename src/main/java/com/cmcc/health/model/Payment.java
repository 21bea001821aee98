/*
 * Holds one fee line as six string fields with getters and setters. FYJE is a String, so this
 * class does no arithmetic, rounding or sign check.
 */
package com.cmcc.health.model;

/**
 * 费用信息
 * 
 */
public class Payment {
	/**
	 * These identifiers share names with fields in Hospital and OutPatient. No reference is held,
	 * so linking a fee means comparing string values.
	 */
	private String YLZY_ID;   // 最新住院记录
	private String JZJL_ID;	// 住院记录ID
	private String FYFLMC;		// 费用分类
	private String FYJE;	//费用金额
	private String YLFYLYFSMC;//类别
	private String FYJSFSMC;	//结算方式
	public String getYLZY_ID() {
		return YLZY_ID;
	}
	public void setYLZY_ID(String yLZY_ID) {
		YLZY_ID = yLZY_ID;
	}
	public String getJZJL_ID() {
		return JZJL_ID;
	}
	public void setJZJL_ID(String jZJL_ID) {
		JZJL_ID = jZJL_ID;
	}
	public String getFYFLMC() {
		return FYFLMC;
	}
	public void setFYFLMC(String fYFLMC) {
		FYFLMC = fYFLMC;
	}
	public String getFYJE() {
		return FYJE;
	}
	public void setFYJE(String fYJE) {
		FYJE = fYJE;
	}
	public String getYLFYLYFSMC() {
		return YLFYLYFSMC;
	}
	public void setYLFYLYFSMC(String yLFYLYFSMC) {
		YLFYLYFSMC = yLFYLYFSMC;
	}
	public String getFYJSFSMC() {
		return FYJSFSMC;
	}
	public void setFYJSFSMC(String fYJSFSMC) {
		FYJSFSMC = fYJSFSMC;
	}
	

}
