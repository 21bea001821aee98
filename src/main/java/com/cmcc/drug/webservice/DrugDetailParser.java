/*
 * Turns a SOAP result whose children each describe one drug into a list of Drug objects, keeping
 * the children's order. Each of the eleven known properties is copied as its string form, but only
 * when it is present and non-null. Fields that are absent stay null on the Drug.
 */
package com.cmcc.drug.webservice;

import com.cmcc.drug.model.Drug;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class DrugDetailParser {
	public List<Drug> paserDrugs(SoapObject result){
		List<Drug> datas = new ArrayList<Drug>();
		// A null result, such as the one Asmx.getResponse returns after a failure, yields null
		// rather than an empty list. A result with no children yields an empty list.
		if(result == null){
			return null;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			Drug d = new Drug();
			// Every child must be a SoapObject itself; a primitive child would throw a
			// ClassCastException and abort the whole parse.
			SoapObject dataParser = (SoapObject) result.getProperty(i);
			// The non-null check guards the toString call, so a property that is present but null
			// is treated like a missing one.
			if(dataParser.hasProperty("apprNo") && dataParser.getProperty("apprNo") != null){
				d.setApprNo(dataParser.getProperty("apprNo").toString());
			}
			if(dataParser.hasProperty("drugDose") && dataParser.getProperty("drugDose") != null){
				d.setDrugDose(dataParser.getProperty("drugDose").toString());
			}
			if(dataParser.hasProperty("drugEng") && dataParser.getProperty("drugEng") != null){
				d.setDrugEng(dataParser.getProperty("drugEng").toString());
			}
			if(dataParser.hasProperty("drugName") && dataParser.getProperty("drugName") != null){
				d.setDrugName(dataParser.getProperty("drugName").toString());
			}
			if(dataParser.hasProperty("drugProent") && dataParser.getProperty("drugProent") != null){
				d.setDrugProent(dataParser.getProperty("drugProent").toString());
			}
			if(dataParser.hasProperty("drugProentAdd") && dataParser.getProperty("drugProentAdd") != null){
				d.setDrugProentAdd(dataParser.getProperty("drugProentAdd").toString());
			}
			if(dataParser.hasProperty("drugSpec") && dataParser.getProperty("drugSpec") != null){
				d.setDrugSpec(dataParser.getProperty("drugSpec").toString());
			}
			if(dataParser.hasProperty("drugType") && dataParser.getProperty("drugType") != null){
				d.setDrugType(dataParser.getProperty("drugType").toString());
			}
			if(dataParser.hasProperty("drugUnit") && dataParser.getProperty("drugUnit") != null){
				d.setDrugUnit(dataParser.getProperty("drugUnit").toString());
			}
			if(dataParser.hasProperty("goodsCode") && dataParser.getProperty("goodsCode") != null){
				d.setGoodsCode(dataParser.getProperty("goodsCode").toString());
			}
			if(dataParser.hasProperty("goodsName") && dataParser.getProperty("goodsName") != null){
				d.setGoodsName(dataParser.getProperty("goodsName").toString());
			}
			datas.add(d);
		}
		
		return datas;
	}
}
