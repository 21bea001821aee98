/*
 * Fetches one doctor's schedule details for a date from GetExpertResourceScheduleDetail, choosing
 * the IsAm flag from the requested hour, then keeps only the details whose current hour matches
 * that hour.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;
import com.cmcc.medicalregiser.webservice.XML2Bean;
import com.cmcc.medicalregister.model.ExpertResourceScheduleDetail;

import java.util.ArrayList;
import java.util.List;

public class GetExpertResourceScheduleDetail {
	/**得到某医生面对某一个时间段的就诊信息
	 */
	public static List<ExpertResourceScheduleDetail> getResult(String ResourceID, String CurrentDate,String hour){
		
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();
		propertyName.add("ResourceID");
		propertyValue.add(ResourceID);
		propertyName.add("CurrentDate");
		propertyValue.add(CurrentDate);
		List<ExpertResourceScheduleDetail> list000 = new ArrayList<ExpertResourceScheduleDetail>();
		// A non-numeric hour throws NumberFormatException before any request is made.
		int hour1 = Integer.parseInt(hour);
		// Hours above 12 send IsAm "1" and all others send "0": "14" gives "1", while "12" and "9"
		// give "0".
		if(hour1>12){
			propertyName.add("IsAm");
			propertyValue.add("1");
		}else{
			propertyName.add("IsAm");
			propertyValue.add("0");
		}
			
		Asmx as = new Asmx("GetExpertResourceScheduleDetail","http://tempuri.org/GetExpertResourceScheduleDetail",propertyName,propertyValue);
		String xmlStr = as.getResponse();
		List<ExpertResourceScheduleDetail> list = XML2Bean.xml2bean(xmlStr, "ScheduleDetail", ExpertResourceScheduleDetail.class);
		for(int i = 0 ;i < list.size();i++){
			// This is an exact string match, so a requested "9" does not match a detail whose hour
			// is "09".
			if(list.get(i).getCurrentHour().equals(hour)){
				list000.add(list.get(i));
			}
		}
		
		return list000;
	}

}
