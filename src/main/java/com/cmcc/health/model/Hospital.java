/*
 * Holds one record as twenty-nine string fields with matching getters and setters and nothing
 * else: no constructor logic, validation or references to other objects. Values are returned
 * exactly as they were set, and any field never set reads back as null. Most field names repeat
 * those in OutPatient, but the two classes share no supertype, so code handling both treats them
 * separately.
 */
package com.cmcc.health.model;

/**
 * 住院信息
 * 
 */
public class Hospital {

	/**
	 * YLZY_ID and JZJL_ID also appear under the same names in OutPatient and Payment. No field
	 * here refers to those classes, so pairing records means comparing these string values.
	 */
	private String YLZY_ID;   // 最新住院记录
	private String HDJL_ID;   // 最新住院急救记录
	/**
	 * OutPatient keeps MZJLBDBH where this class keeps BAH. Copying between the two by matching
	 * property names therefore leaves this field unfilled.
	 */
	private String BAH;		// 档案号
	private String BRXM;	// 姓名
	private String XBMC;	// 性别
	private String CSRQ;	// 出生日期
	private String SFZJHM;	// 身份证号码
	private String HYZKMC;	// 婚否
	private String JZJGMC;	// 就诊机构
	private String JZKSMC;	// 就诊科室
	/**
	 * This and the other date or time fields, such as RYZD_RQ, CYZDRQ and CYRQ, are plain strings
	 * with no format enforced. Sorting or comparing them depends entirely on the text the setter
	 * received.
	 */
	private String JZRQSJ;	// 就诊时间
	private String HZZSY;    // 患者主诉语
	private String ZYLX;		//  住院类型
	private String JZJL_ID;	// 住院记录ID
	private String FBRQSJ;	// 就诊开始时间
	private String ZZCXSJ;	// 结束时间
	private String RYZDMC;	// 入院诊断名称
	private String RYZD_RQ;	// 入院诊断日期
	private String QTYXCZ;	// 其他有效成员
	private String ZZBZ;		// 组织标志
	private String ZRYSXM;	// 责任医生姓名
	private String KFCSZD;   //  主要诊断（出院诊断）名称
	private String ZYZJBZZMC;   //	 主要诊疗过程  主要健康检查结果的组织名称 / 其他诊疗过程的名称 
	private String CYZDMC;		//  出院诊断名称
	private String CYZDRQ;		//	出院诊断日期
	private String ZLJGMC;		//   出院情况/患者状况说明
	private String CYRQ;		//	出院日期
	
	
	/**
	 * ZZMC and ZYYYMC are declared apart from the other fields but behave like them; their
	 * accessors sit earlier in the class, right after JZRQSJ's.
	 */
	private String ZZMC;	// 组织名称
	private String ZYYYMC;	// 综合医院名称以及医院组织机构代码文件名
	
	public String getYLZY_ID() {
		return YLZY_ID;
	}
	/**
	 * The setter stores the reference it is given, null included. The lower-cased first letter of
	 * the parameter is what keeps the assignment aimed at the field.
	 */
	public void setYLZY_ID(String yLZY_ID) {
		YLZY_ID = yLZY_ID;
	}
	public String getHDJL_ID() {
		return HDJL_ID;
	}
	public void setHDJL_ID(String hDJL_ID) {
		HDJL_ID = hDJL_ID;
	}
	public String getHZZSY() {
		return HZZSY;
	}
	public void setHZZSY(String hZZSY) {
		HZZSY = hZZSY;
	}
	public String getZYLX() {
		return ZYLX;
	}
	public void setZYLX(String zYLX) {
		ZYLX = zYLX;
	}
	public String getJZJL_ID() {
		return JZJL_ID;
	}
	public void setJZJL_ID(String jZJL_ID) {
		JZJL_ID = jZJL_ID;
	}
	public String getBAH() {
		return BAH;
	}
	public void setBAH(String bAH) {
		BAH = bAH;
	}
	public String getBRXM() {
		return BRXM;
	}
	public void setBRXM(String bRXM) {
		BRXM = bRXM;
	}
	public String getXBMC() {
		return XBMC;
	}
	public void setXBMC(String xBMC) {
		XBMC = xBMC;
	}
	public String getCSRQ() {
		return CSRQ;
	}
	public void setCSRQ(String cSRQ) {
		CSRQ = cSRQ;
	}
	public String getHYZKMC() {
		return HYZKMC;
	}
	public void setHYZKMC(String hYZKMC) {
		HYZKMC = hYZKMC;
	}
	public String getSFZJHM() {
		return SFZJHM;
	}
	public void setSFZJHM(String sFZJHM) {
		SFZJHM = sFZJHM;
	}
	public String getJZJGMC() {
		return JZJGMC;
	}
	public void setJZJGMC(String jZJGMC) {
		JZJGMC = jZJGMC;
	}
	public String getJZKSMC() {
		return JZKSMC;
	}
	public void setJZKSMC(String jZKSMC) {
		JZKSMC = jZKSMC;
	}
	public String getJZRQSJ() {
		return JZRQSJ;
	}
	public void setJZRQSJ(String jZRQSJ) {
		JZRQSJ = jZRQSJ;
	}
	public String getZYYYMC() {
		return ZYYYMC;
	}
	public void setZYYYMC(String zYYYMC) {
		ZYYYMC = zYYYMC;
	}
	public String getZZMC() {
		return ZZMC;
	}
	public void setZZMC(String zZMC) {
		ZZMC = zZMC;
	}
	
	public String getFBRQSJ() {
		return FBRQSJ;
	}
	public void setFBRQSJ(String fBRQSJ) {
		FBRQSJ = fBRQSJ;
	}
	
	public String getZZCXSJ() {
		return ZZCXSJ;
	}
	public void setZZCXSJ(String zZCXSJ) {
		ZZCXSJ = zZCXSJ;
	}
	public String getRYZDMC() {
		return RYZDMC;
	}
	public void setRYZDMC(String rYZDMC) {
		RYZDMC = rYZDMC;
	}
	/**
	 * The underscore stays in the property name, so getRYZD_RQ maps to JavaBeans property RYZD_RQ.
	 * Any name-based mapping must use that exact spelling.
	 */
	public String getRYZD_RQ() {
		return RYZD_RQ;
	}
	public void setRYZD_RQ(String rYZD_RQ) {
		RYZD_RQ = rYZD_RQ;
	}
	
	public String getQTYXCZ() {
		return QTYXCZ;
	}
	public void setQTYXCZ(String qTYXCZ) {
		QTYXCZ = qTYXCZ;
	}
	
	public String getZZBZ() {
		return ZZBZ;
	}
	public void setZZBZ(String zZBZ) {
		ZZBZ = zZBZ;
	}
	public String getZRYSXM() {
		return ZRYSXM;
	}
	public void setZRYSXM(String zRYSXM) {
		ZRYSXM = zRYSXM;
	}
	public String getKFCSZD() {
		return KFCSZD;
	}
	public void setKFCSZD(String kFCSZD) {
		KFCSZD = kFCSZD;
	}
	public String getZYZJBZZMC() {
		return ZYZJBZZMC;
	}
	public void setZYZJBZZMC(String zYZJBZZMC) {
		ZYZJBZZMC = zYZJBZZMC;
	}
	public String getCYZDMC() {
		return CYZDMC;
	}
	public void setCYZDMC(String cYZDMC) {
		CYZDMC = cYZDMC;
	}
	public String getCYZDRQ() {
		return CYZDRQ;
	}
	public void setCYZDRQ(String cYZDRQ) {
		CYZDRQ = cYZDRQ;
	}
	public String getZLJGMC() {
		return ZLJGMC;
	}
	public void setZLJGMC(String zLJGMC) {
		ZLJGMC = zLJGMC;
	}
	public String getCYRQ() {
		return CYRQ;
	}
	public void setCYRQ(String cYRQ) {
		CYRQ = cYRQ;
	}

	
	
}
