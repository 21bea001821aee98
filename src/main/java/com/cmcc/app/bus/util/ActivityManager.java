/*
 * Fills an Intent with a Line's id, name, station number, station name, direction and service
 * times under fixed extra keys, adds the caller's area string, and starts the station-in-line
 * detail screen from the given context.
 */
package com.cmcc.app.bus.util;

import android.content.Context;
import android.content.Intent;

import com.cmcc.app.bus.model.bus.Line;
import com.cmcc.app.bus.zj.StationInLineDetailPageActivity;

public class ActivityManager {

	public static void main(String[] args) {
	}

	public static void showStationInLine(Line line, Context context,
			String area) {
		Intent intent = new Intent();
		intent.setClass(context, StationInLineDetailPageActivity.class);
		intent.putExtra("com.cmcc.app.bus.gprsid", line.getGprsid());
		intent.putExtra("com.cmcc.app.bus.linename", line.getName());
		intent.putExtra("com.cmcc.app.bus.stationNo",
				line.getStationNo());

		// When the station name is null or empty, the line's remark is sent in its place under the
		// same stationname key.
		String str = line.getStationName();
		if ((str == null) || (str.length() <= 0)) {
			str = line.getRemark();
		}
		intent.putExtra("com.cmcc.app.bus.stationname", str);
		intent.putExtra("com.cmcc.app.bus.orderno", -1);
		intent.putExtra("com.cmcc.app.bus.direction",
				line.getDirection());
		intent.putExtra("com.cmcc.app.bus.firsttime",
				line.getFirsttime());
		intent
				.putExtra("com.cmcc.app.bus.lasttime", line.getLasttime());
		intent.putExtra("com.cmcc.app.bus.firsttime1",
				line.getStart_time());
		intent.putExtra("com.cmcc.app.bus.lasttime1",
				line.getEnd_time());
		intent.putExtra("com.cmcc.app.bus.area", area);
		intent.addFlags(131072);
		context.startActivity(intent);
	}
}
