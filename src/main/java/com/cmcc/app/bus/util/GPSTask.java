/*
 * Timer task tied to a StationInLineDetailPageActivity: the constructor takes the activity's
 * stations0Array list and its gprsid parsed as an int, and run does nothing.
 */
package com.cmcc.app.bus.util;

import com.cmcc.app.bus.model.bus.Station;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;

import java.util.List;
import java.util.TimerTask;

public class GPSTask extends TimerTask {
	StationInLineDetailPageActivity activity;
	private int gprsid;
	public List<Station> stations1Array;

	public GPSTask() {
	}

	public GPSTask(StationInLineDetailPageActivity activity) {
		this.activity = activity;
		this.stations1Array = activity.stations0Array;
		// Integer.parseInt throws NumberFormatException when gprsid is null or not a decimal
		// integer.
		this.gprsid = Integer.parseInt(activity.gprsid);
	}

	public void run() {
	}
}
