/*
 * Holds one insured person's identity, work start date, insurance type, retirement flag, personal
 * code, address and three phone numbers, each as a string exactly as the server sent it. It has
 * only getters and setters, so nothing checks formats or fills defaults; a field missing from the
 * reply stays null, and any screen that shows it must handle that.
 */
package com.cmcc.insurance.model;

/**
 * Personal basic information of the insured person.
 */
public class UserInfo {
	private String name; //姓名
	private String idtyp; //证件类型
	private String idnum; //证件号码
	private String sex; //性别
	private String date; //参加工作日期
	private String ybtype; //医保类型
	/**
	 * Kept as raw text; the values come from the server and are not mapped to a boolean here.
	 */
	private String ltxbz; //离退休标志
	private String userid; //个人代码
	private String address; //家庭地址
	/**
	 * The three phone fields are stored separately, and none is merged or preferred here; each
	 * screen picks which one to show.
	 */
	private String tel1; //联系电话
	private String tel2; //移动电话
	private String tel3; //固定电话
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getIdtyp() {
		return idtyp;
	}
	public void setIdtyp(String idtyp) {
		this.idtyp = idtyp;
	}
	public String getIdnum() {
		return idnum;
	}
	public void setIdnum(String idnum) {
		this.idnum = idnum;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getDate() {
		return date;
	}
	public void setDate(String date) {
		this.date = date;
	}
	public String getYbtype() {
		return ybtype;
	}
	public void setYbtype(String ybtype) {
		this.ybtype = ybtype;
	}
	public String getLtxbz() {
		return ltxbz;
	}
	public void setLtxbz(String ltxbz) {
		this.ltxbz = ltxbz;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getTel1() {
		return tel1;
	}
	public void setTel1(String tel1) {
		this.tel1 = tel1;
	}
	public String getTel2() {
		return tel2;
	}
	public void setTel2(String tel2) {
		this.tel2 = tel2;
	}
	public String getTel3() {
		return tel3;
	}
	public void setTel3(String tel3) {
		this.tel3 = tel3;
	}

}
