/*
 * Holds a profile record as twenty-three string fields with getters and setters and no other
 * logic. It implements Serializable, and every field is a String, so default Java serialization
 * writes the whole object. Several fields name similar data differently from Hospital and
 * OutPatient, which matters to any code that copies between them by property name.
 */
package com.cmcc.health.model;

import java.io.Serializable;

/**
 * 个人基本信息
 * 
 */
public class PersonalInfo implements Serializable{

	/**
	 * The name field is XM here but BRXM in Hospital and OutPatient, so a name-based copy between
	 * these classes skips it.
	 */
	private String XM;		//姓名
	private String XBMC;	//性别
	private String CSRQ;	//出生日期
	/**
	 * SFZHM differs by one letter from SFZJHM in Hospital and OutPatient, so property-name
	 * matching treats the two as unrelated fields.
	 */
	private String SFZHM;	//身份证
	private String BRDHHM;	//联系电话
	private String CZDZHJBZ;//常住地址行政区划编码
	private String XZZ;		//当前住址
	private String JDJGMC;	//建档机构
	private String JDRYMC;	//建档人员
	private String JDRQ;	// 建档日期
	private String ZRYSXM;	//责任医生
	private String HJDZ;	//户籍地址
	private String MZMC;	//民族
	private String ABOXXMC;	//ABO血型
	private String RHXXMC;	//RH血型
	private String HYZKMC;	//婚姻状况
	private String XLMC;	//学历名称
	private String ZYLBMC;	//职业类别
	private String GJMC;	//国籍
	private String YBKH;	//医保卡号
	private String YLBXLBMC;//医疗保险类别
	/**
	 * Nothing in this class ties GRJBXX_ID to the YLZY_ID or JZJL_ID values held in Hospital,
	 * OutPatient or Payment.
	 */
	private String GRJBXX_ID;   // 个人基本信息ID
	/**
	 * HZZSY reuses a field name found in Hospital and OutPatient, so a name-based copy from either
	 * one would fill it with that record's value.
	 */
	private String HZZSY;		// 健康声明
	
	public String getGRJBXX_ID() {
		return GRJBXX_ID;
	}
	public void setGRJBXX_ID(String gRJBXX_ID) {
		GRJBXX_ID = gRJBXX_ID;
	}
	public String getHZZSY() {
		return HZZSY;
	}
	public void setHZZSY(String hZZSY) {
		HZZSY = hZZSY;
	}
	public String getXM() {
		return XM;
	}
	/**
	 * The parameter's lower-case first letter keeps it distinct from the field XM, which lets the
	 * unqualified assignment store the given value, null included.
	 */
	public void setXM(String xM) {
		XM = xM;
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
	public String getSFZHM() {
		return SFZHM;
	}
	public void setSFZHM(String sFZHM) {
		SFZHM = sFZHM;
	}
	public String getBRDHHM() {
		return BRDHHM;
	}
	public void setBRDHHM(String bRDHHM) {
		BRDHHM = bRDHHM;
	}
	public String getCZDZHJBZ() {
		return CZDZHJBZ;
	}
	public void setCZDZHJBZ(String cZDZHJBZ) {
		CZDZHJBZ = cZDZHJBZ;
	}
	public String getXZZ() {
		return XZZ;
	}
	public void setXZZ(String xZZ) {
		XZZ = xZZ;
	}
	public String getHJDZ() {
		return HJDZ;
	}
	public void setHJDZ(String hJDZ) {
		HJDZ = hJDZ;
	}
	public String getMZMC() {
		return MZMC;
	}
	public void setMZMC(String mZMC) {
		MZMC = mZMC;
	}
	public String getABOXXMC() {
		return ABOXXMC;
	}
	public void setABOXXMC(String aBOXXMC) {
		ABOXXMC = aBOXXMC;
	}
	public String getRHXXMC() {
		return RHXXMC;
	}
	public void setRHXXMC(String rHXXMC) {
		RHXXMC = rHXXMC;
	}
	public String getHYZKMC() {
		return HYZKMC;
	}
	public void setHYZKMC(String hYZKMC) {
		HYZKMC = hYZKMC;
	}
	public String getXLMC() {
		return XLMC;
	}
	public void setXLMC(String xLMC) {
		XLMC = xLMC;
	}
	public String getZYLBMC() {
		return ZYLBMC;
	}
	public void setZYLBMC(String zYLBMC) {
		ZYLBMC = zYLBMC;
	}
	public String getGJMC() {
		return GJMC;
	}
	public void setGJMC(String gJMC) {
		GJMC = gJMC;
	}
	public String getYLBXLBMC() {
		return YLBXLBMC;
	}
	public void setYLBXLBMC(String yLBXLBMC) {
		YLBXLBMC = yLBXLBMC;
	}
	public String getJDJGMC() {
		return JDJGMC;
	}
	public void setJDJGMC(String jDJGMC) {
		JDJGMC = jDJGMC;
	}
	public String getJDRYMC() {
		return JDRYMC;
	}
	public void setJDRYMC(String jDRYMC) {
		JDRYMC = jDRYMC;
	}
	public String getZRYSXM() {
		return ZRYSXM;
	}
	public void setZRYSXM(String zRYSXM) {
		ZRYSXM = zRYSXM;
	}
	public String getJDRQ() {
		return JDRQ;
	}
	public void setJDRQ(String jDRQ) {
		JDRQ = jDRQ;
	}
	public String getYBKH() {
		return YBKH;
	}
	public void setYBKH(String yBKH) {
		YBKH = yBKH;
	}

}
