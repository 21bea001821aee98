/*
 * Builds a list of Pharmacy records from a SOAP result, one per child element in the same order.
 * Nine properties, including latitude and longitude, are copied as strings. Each is copied only
 * when present and non-null, so a missing property leaves the matching field null.
 */
package com.cmcc.drug.webservice;

import com.cmcc.drug.model.Pharmacy;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PharmacyParser {
	public List<Pharmacy> paserPharmacy(SoapObject result){
		List<Pharmacy> datas = new ArrayList<Pharmacy>();
		// A null response, as Asmx returns after any call failure, gives null here instead of an
		// empty list. A response with no children gives an empty list.
		if(result == null){
			return null;
		}
		for (int i = 0; i < result.getPropertyCount(); i++) {
			Pharmacy p = new Pharmacy();
			// Each child is cast to a SoapObject; a child that is a primitive value makes the
			// whole call throw.
			SoapObject dataParser = (SoapObject) result.getProperty(i);
			if(dataParser.hasProperty("certNo") && dataParser.getProperty("certNo") != null){
				p.setCertNo(dataParser.getProperty("certNo").toString());
			}
			if(dataParser.hasProperty("compAdd") && dataParser.getProperty("compAdd") != null){
				p.setCompAdd(dataParser.getProperty("compAdd").toString());
			}
			if(dataParser.hasProperty("compCode") && dataParser.getProperty("compCode") != null){
				p.setCompCode(dataParser.getProperty("compCode").toString());
			}
			if(dataParser.hasProperty("compName") && dataParser.getProperty("compName") != null){
				p.setCompName(dataParser.getProperty("compName").toString());
			}
			if(dataParser.hasProperty("creditLevel") && dataParser.getProperty("creditLevel") != null){
				p.setCreditLevel(dataParser.getProperty("creditLevel").toString());
			}
			if(dataParser.hasProperty("dealinType") && dataParser.getProperty("dealinType") != null){
				p.setDealinType(dataParser.getProperty("dealinType").toString());
			}
			// Coordinates stay as text here, so any numeric use must parse them and handle values
			// that are null or malformed.
			if(dataParser.hasProperty("latitude") && dataParser.getProperty("latitude") != null){
				p.setLatitude(dataParser.getProperty("latitude").toString());
			}
			if(dataParser.hasProperty("longitude") && dataParser.getProperty("longitude") != null){
				p.setLongitude(dataParser.getProperty("longitude").toString());
			}
			if(dataParser.hasProperty("wareAdd") && dataParser.getProperty("wareAdd") != null){
				p.setWareAdd(dataParser.getProperty("wareAdd").toString());
			}
			datas.add(p);
		}
		
		return datas;
	}
}
