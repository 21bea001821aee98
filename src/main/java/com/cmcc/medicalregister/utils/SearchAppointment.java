/*
 * Looks up appointments by patient name, telephone and ID number through the SearchAppointment
 * operation, and maps each Appointment element of the reply to an Appointment bean in a new list.
 */
package com.cmcc.medicalregister.utils;

import com.cmcc.medicalregiser.webservice.Asmx;
import com.cmcc.medicalregiser.webservice.XML2Bean;
import com.cmcc.medicalregister.model.Appointment;

import java.util.ArrayList;
import java.util.List;

public class SearchAppointment{
	public static List<Appointment> getResult(String patName,String Phone,String ID){
		List<String> propertyName = new ArrayList<String>();
		List<String> propertyValue = new ArrayList<String>();

		propertyName.add("patName");
		propertyValue.add(patName);
		propertyName.add("telephone");
		propertyValue.add(Phone);
		propertyName.add("IDNum");
		propertyValue.add(ID);
		Asmx as = new Asmx("SearchAppointment", "http://tempuri.org/SearchAppointment", propertyName, propertyValue);
		String xmlStr = as.getResponse();
		// The raw reply XML is printed to standard output before it is parsed.
		System.out.println(xmlStr);
		// A null from xml2bean fails at the size() call in the copy loop below.
		List<Appointment> list0 = XML2Bean.xml2bean(xmlStr, "Appointment", Appointment.class);
		List<Appointment> list = new ArrayList<Appointment>();
		for(int j = 0; j < list0.size(); j++){
			list.add(list0.get(j));
		}
	    return list;
	}

}
