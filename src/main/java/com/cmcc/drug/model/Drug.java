/*
 * Plain data holder for one drug record. The parsers fill it setter by setter from a SOAP item,
 * and the list adapter reads it. Every field is a String and stays null when the response lacks
 * that property.
 */
package com.cmcc.drug.model;

import java.io.Serializable;

/**
 * Implements Serializable so that a record can be stored or passed as a serialized object; all of
 * its fields are Strings.
 */
public class Drug implements Serializable{
	/**
	 * Field names equal the SOAP property keys the parsers look up. The parsers reach the fields
	 * only through the setters, so the mapping lives in those key strings.
	 */
	private String apprNo;
	private String drugDose;
	private String drugEng;
	private String drugName;
	private String drugProent;
	private String drugProentAdd;
	private String drugSpec;
	private String drugType;
	private String drugUnit;
	private String goodsCode;
	private String goodsName;
	
	public String getApprNo() {
		return apprNo;
	}
	public void setApprNo(String apprNo) {
		this.apprNo = apprNo;
	}
	public String getDrugDose() {
		return drugDose;
	}
	public void setDrugDose(String drugDose) {
		this.drugDose = drugDose;
	}
	public String getDrugEng() {
		return drugEng;
	}
	public void setDrugEng(String drugEng) {
		this.drugEng = drugEng;
	}
	public String getDrugName() {
		return drugName;
	}
	public void setDrugName(String drugName) {
		this.drugName = drugName;
	}
	public String getDrugProent() {
		return drugProent;
	}
	public void setDrugProent(String drugProent) {
		this.drugProent = drugProent;
	}
	public String getDrugProentAdd() {
		return drugProentAdd;
	}
	public void setDrugProentAdd(String drugProentAdd) {
		this.drugProentAdd = drugProentAdd;
	}
	public String getDrugSpec() {
		return drugSpec;
	}
	public void setDrugSpec(String drugSpec) {
		this.drugSpec = drugSpec;
	}
	public String getDrugType() {
		return drugType;
	}
	public void setDrugType(String drugType) {
		this.drugType = drugType;
	}
	public String getDrugUnit() {
		return drugUnit;
	}
	public void setDrugUnit(String drugUnit) {
		this.drugUnit = drugUnit;
	}
	public String getGoodsCode() {
		return goodsCode;
	}
	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}
	public String getGoodsName() {
		return goodsName;
	}
	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}
	
	
}
