/*
 * Queries the GetDeptTimeSliceScheduleByHour operation for one hospital, department, date and
 * hour, turns each TimeSlice element of the XML reply into a TimeSlice bean through XML2Bean, and
 * returns those beans in a new list.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;
import com.cmcc.medicalregiser.webservice.XML2Bean;
import com.cmcc.medicalregister.model.TimeSlice;

import java.util.ArrayList;
import java.util.List;

public class GetDTSliceScheduleByHour {
public static List<TimeSlice> getResult(String HospitalCode,String DeptCode,String ScheduleDate,String Hour){
		
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();
		propertyName.add("HospitalCode");
		propertyValue.add(HospitalCode);
		propertyName.add("DeptCode");
		propertyValue.add(DeptCode);
		propertyName.add("ScheduleDate");
		propertyValue.add(ScheduleDate);
		propertyName.add("hour");
		propertyValue.add(Hour);
		Asmx as = new Asmx("GetDeptTimeSliceScheduleByHour", "http://tempuri.org/GetDeptTimeSliceScheduleByHour", propertyName, propertyValue);
		String xmlStr = as.getResponse();
		// The copy loop below calls size() on this result, so a null from xml2bean throws a
		// NullPointerException here instead of producing an empty list.
		List<TimeSlice> list0 = XML2Bean.xml2bean(xmlStr, "TimeSlice",TimeSlice.class);
		List<TimeSlice> list = new ArrayList<TimeSlice>();
		for(int i = 0;i<list0.size();i++){
			list.add(list0.get(i));
		}
	    return list;
	}
}
