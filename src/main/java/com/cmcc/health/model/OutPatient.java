/*
 * Holds one visit record as twenty-five string fields with getters and setters only. Many names
 * match fields in Hospital, but neither class extends the other, so moving data between them is a
 * field-by-field copy. Unset fields read back as null, and nothing is validated or converted.
 */
package com.cmcc.health.model;

/**
 * 门诊信息
 * 
 */
public class OutPatient {

	
	private String YLZY_ID;   // 最新住院记录
	private String HDJL_ID;   // 最新住院急救记录
	/**
	 * This field takes the place of Hospital's BAH, so a copy from Hospital by property name
	 * leaves it null.
	 */
	private String MZJLBDBH;  //  在线模式下 档案号
	private String BRXM;	// 姓名
	private String XBMC;	// 性别
	private String CSRQ;	// 出生日期
	private String SFZJHM;	// 身份证号码
	private String HYZKMC;	// 婚否
	private String JZJGMC;	// 就诊机构
	private String JZKSMC;	// 就诊科室
	private String JZRQSJ;	// 就诊时间
	private String HZZSY;    // 患者主诉语
	private String ZYLX;		//  住院类型
	private String JZJL_ID;	// 住院记录ID
	private String FBRQSJ;	// 就诊开始时间
	private String ZZCXSJ;	// 结束时间
	private String ZZMC;	// 组织名称
	private String ZXWT;		// 咨询问题
	private String WSFWYQ;   /// 卫生服务要求
	/**
	 * MZZDMC and MZZD_RQ occupy the position that RYZDMC and RYZD_RQ hold in Hospital. Because the
	 * names differ, these values do not carry across in a name-based copy.
	 */
	private String MZZDMC;  //  诊断名称
	private String MZZD_RQ;	// 诊断日期
	/**
	 * QTYXCZ shares its name with a field in Hospital. Its accessors sit at the end of the class,
	 * together with ZRYSXM's.
	 */
	private String QTYXCZ;
	private String ZRYSXM; // 责任医生姓名
	
	/**
	 * JKWTPG and CZJH have no counterpart in Hospital, which instead carries fields such as CYZDMC
	 * and CYRQ that this class lacks.
	 */
	private String JKWTPG;  //检查结果
	private String CZJH;		 //  处置结果  
	
	
	public String getYLZY_ID() {
		return YLZY_ID;
	}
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
	/**
	 * With two upper-case leading letters in the suffix, the JavaBeans property name stays
	 * MZJLBDBH exactly as spelled.
	 */
	public String getMZJLBDBH() {
		return MZJLBDBH;
	}
	public void setMZJLBDBH(String mZJLBDBH) {
		MZJLBDBH = mZJLBDBH;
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
	public String getZXWT() {
		return ZXWT;
	}
	public void setZXWT(String zXWT) {
		ZXWT = zXWT;
	}
	public String getWSFWYQ() {
		return WSFWYQ;
	}
	public void setWSFWYQ(String wSFWYQ) {
		WSFWYQ = wSFWYQ;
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
	public String getMZZDMC() {
		return MZZDMC;
	}
	public void setMZZDMC(String mZZDMC) {
		MZZDMC = mZZDMC;
	}
	public String getMZZD_RQ() {
		return MZZD_RQ;
	}
	public void setMZZD_RQ(String mZZD_RQ) {
		MZZD_RQ = mZZD_RQ;
	}
	
	public String getJKWTPG() {
		return JKWTPG;
	}
	public void setJKWTPG(String jKWTPG) {
		JKWTPG = jKWTPG;
	}
	public String getCZJH() {
		return CZJH;
	}
	public void setCZJH(String cZJH) {
		CZJH = cZJH;
	}
	public String getQTYXCZ() {
		return QTYXCZ;
	}
	public void setQTYXCZ(String qTYXCZ) {
		QTYXCZ = qTYXCZ;
	}
	public String getZRYSXM() {
		return ZRYSXM;
	}
	public void setZRYSXM(String zRYSXM) {
		ZRYSXM = zRYSXM;
	}

	
	
}
