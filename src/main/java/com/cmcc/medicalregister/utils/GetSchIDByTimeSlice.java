/*
 * Asks GetScheduleIDByTimeSlice for the schedule of one hospital, department, date and time slice,
 * parses the ScheduleDetail elements of the XML reply into beans, and hands back a single detail.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;
import com.cmcc.medicalregiser.webservice.XML2Bean;
import com.cmcc.medicalregister.model.ScheduleDetail;

import java.util.ArrayList;
import java.util.List;

/**调用此webservice可在获取某时间段的挂号信息，例如：某医院某科室某天所有的初诊号源下午时间段的就诊情况（上午，下午，晚上）
 *
 */
public class GetSchIDByTimeSlice {
	public static ScheduleDetail getResult(String HospitalCode,String DeptCode,String ScheduleDate,String TimeSlice){
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();
		propertyName.add("HospitalCode");
		propertyValue.add(HospitalCode);
		propertyName.add("DeptCode");
		propertyValue.add(DeptCode);
		propertyName.add("ScheduleDate");
		propertyValue.add(ScheduleDate);
		propertyName.add("TimeSlice");
		propertyValue.add(TimeSlice);
		Asmx as = new Asmx("GetScheduleIDByTimeSlice", "http://tempuri.org/GetScheduleIDByTimeSlice", propertyName, propertyValue);
		String xmlStr = as.getResponse();
		// Unlike the list-returning queries in this package, this method checks the parsed list
		// for null before using it, so a null parse result reaches the caller as null rather than
		// as an exception.
		List<ScheduleDetail> list = XML2Bean.xml2bean(xmlStr, "ScheduleDetail",ScheduleDetail.class);
	    // Only the first ScheduleDetail is returned; an empty result yields null.
	    if (list == null || list.isEmpty()) {
	    	return null;
	    }
	    return list.get(0);
	}

}
