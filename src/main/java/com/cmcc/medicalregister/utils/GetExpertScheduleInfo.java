/*
 * Normalizes a start date, sends it with hospital and department codes to GetExpertScheduleInfo,
 * and maps each Resource element of the reply to an ExpertScheduleInfo bean in a new list.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;
import com.cmcc.medicalregiser.webservice.XML2Bean;
import com.cmcc.medicalregister.model.ExpertScheduleInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GetExpertScheduleInfo {
	
	public static List<ExpertScheduleInfo> getResult(String HospitalCode,String DeptCode,String StartDate)
			throws ParseException{
		SimpleDateFormat sim =   new SimpleDateFormat("yyyy-MM-dd");
		// Parsing and then reformatting with the same pattern normalizes the text. A single-digit
		// month or day gains a leading zero, and trailing text such as a time is ignored. Because
		// parsing is lenient by default, an overflowing day rolls into the next month. Unparsable
		// input throws ParseException to the caller.
		Date date = sim.parse(StartDate);
		SimpleDateFormat sim1 =   new SimpleDateFormat("yyyy-MM-dd");
		StartDate = sim1.format(date);
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();
		propertyName.add("HospitalCode");
		propertyValue.add(HospitalCode);
		propertyName.add("DeptCode");
		propertyValue.add(DeptCode);
		propertyName.add("StartDate");
		propertyValue.add(StartDate.toString());
		
		Asmx as = new Asmx("GetExpertScheduleInfo", "http://tempuri.org/GetExpertScheduleInfo", propertyName, propertyValue);
		String xmlStr = as.getResponse();
		
		List<ExpertScheduleInfo> list0 = XML2Bean.xml2bean(xmlStr, "Resource", ExpertScheduleInfo.class);
		List<ExpertScheduleInfo> list = new ArrayList<ExpertScheduleInfo>();
		for(int i = 0;i< list0.size();i++){
			list.add(list0.get(i));
		}
	    return list;
	}

}
