/*
 * Converts a SOAP reply into JRStation objects. It takes the second property of the given object,
 * treats that property's first child as the station list, and reads SGUID, LDirection, SName and
 * SLNO from each entry while keeping their order.
 */
package com.cmcc.app.bus.api;

import com.cmcc.app.bus.model.bus.JRStation;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class StationPaser {
	public StationPaser() {
	}

	public List<JRStation> PaserStations(SoapObject detail) {
		List<JRStation> slist = new ArrayList<JRStation>();
		SoapObject results = (SoapObject) detail.getProperty(1);
		SoapObject stations = (SoapObject) results.getProperty(0);
		for (int i = 0; i < stations.getPropertyCount(); i++) {
			JRStation jr = new JRStation();
			 SoapObject station =  (SoapObject) stations.getProperty(i);
			 jr.setSguid(station.getProperty("SGUID").toString());
			 jr.setLdirection(station.getProperty("LDirection").toString());
			 jr.setSname(station.getProperty("SName").toString());
			 // SLNO is parsed with Integer.parseInt, so a non-numeric value throws
			 // NumberFormatException and no list is returned.
			 jr.setSlno(Integer.parseInt(station.getProperty("SLNO").toString()));
			 slist.add(jr);
		}
		
		return slist;
	}
}
