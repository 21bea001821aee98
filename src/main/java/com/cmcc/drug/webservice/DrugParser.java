/*
 * Converts a SOAP result into Drug records, creating one Drug per child element in child order.
 * Eleven named properties are read. Each one is set through its setter only when the child has it
 * and its value is non-null. Anything else leaves that field null.
 */
package com.cmcc.drug.webservice;

import com.cmcc.drug.model.Drug;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class DrugParser {
	public List<Drug> paserDrugs(SoapObject result){
		List<Drug> datas = new ArrayList<Drug>();
		// Callers must handle two empty cases: null input returns null, while a result with zero
		// children returns an empty list.
		if(result == null){
			return null;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			Drug d = new Drug();
			// The cast assumes every child is a complex element; a plain value at any index throws
			// a ClassCastException, and no partial list is returned.
			SoapObject dataParser = (SoapObject) result.getProperty(i);
			// A property's text is taken through toString, so every stored value is a String
			// whatever type the service declared.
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
