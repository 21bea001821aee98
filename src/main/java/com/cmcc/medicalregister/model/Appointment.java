/*
 * Carries one appointment record as thirteen string fields. It has no logic of its own: each
 * getter returns its field as stored, and each setter overwrites it. Because it is Serializable,
 * an instance can be sent through Java serialization when every field holds a String or null.
 */
package com.cmcc.medicalregister.model;

import java.io.Serializable;

/**
 * Field names start with a capital letter and are used exactly as written, so a name-based mapper
 * must use the same spelling. ResourceId here differs in case from ResourceID in Resource.
 */
public class Appointment implements Serializable{
	private String OrderId;
	private String Sex;
	private String CardNo;
	/**
	 * Status, the slice start time, RegistNumber and the other values stay as raw text. Nothing
	 * here checks or converts them, so callers must parse them and handle nulls.
	 */
	private String Status;
	private String SliceStartTime;
	private String Name;
	private String DeptName;
	private String IDNum;
	private String ExpertName;
	private String CardType;
	private String Phone;
	private String RegistNumber;
	private String ResourceId;
	
	public String getCardNo() {
		return CardNo;
	}
	public String getCardType() {
		return CardType;
	}
	public String getDeptName() {
		return DeptName;
	}
	public String getExpertName() {
		return ExpertName;
	}
	public String getIDNum() {
		return IDNum;
	}
	public String getName() {
		return Name;
	}
	public String getOrderId() {
		return OrderId;
	}
	public String getPhone() {
		return Phone;
	}
	public String getRegistNumber() {
		return RegistNumber;
	}
	public String getResourceId() {
		return ResourceId;
	}
	public String getSex() {
		return Sex;
	}
	public String getSliceStartTime() {
		return SliceStartTime;
	}
	public String getStatus() {
		return Status;
	}
	
	public void setCardNo(String cardNo) {
		CardNo = cardNo;
	}
	public void setCardType(String cardType) {
		CardType = cardType;
	}
	public void setDeptName(String deptName) {
		DeptName = deptName;
	}
	public void setExpertName(String expertName) {
		ExpertName = expertName;
	}
	public void setIDNum(String iDNum) {
		IDNum = iDNum;
	}
	public void setName(String name) {
		Name = name;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public void setPhone(String phone) {
		Phone = phone;
	}
	public void setRegistNumber(String registNumber) {
		RegistNumber = registNumber;
	}
	public void setResourceId(String resourceId) {
		ResourceId = resourceId;
	}
	public void setSex(String sex) {
		Sex = sex;
	}
	public void setSliceStartTime(String sliceStartTime) {
		SliceStartTime = sliceStartTime;
	}
	public void setStatus(String status) {
		Status = status;
	}
	
	
}
