/*
 * Sends a schedule ID and a user-info string as the two parameters of the remote
 * ConfirmAppointment operation through Asmx, and returns the reply text exactly as received,
 * without parsing it.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;

import java.util.ArrayList;
import java.util.List;

/**用户确认预约
 *
 */
public class ConfirmAppointment {
	public static String getResult(String scheduleID,String UserInfo){
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();

		propertyName.add("ScheduleID");
		propertyValue.add(scheduleID);
		propertyName.add("UserInfo");
		propertyValue.add(UserInfo);
		Asmx as = new Asmx("ConfirmAppointment", "http://tempuri.org/ConfirmAppointment",propertyName,propertyValue);
		String result = as.getResponse();

		return result;
	}

}
