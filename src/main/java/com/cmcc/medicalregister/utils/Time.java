/*
 * Sets a calendar to a given date and moves it to the Monday or Sunday of that date's
 * Monday-to-Sunday week, formatted as yyyy-MM-dd. Both methods move the shared calendar, but any
 * order of calls still gives the same week.
 */
package com.cmcc.medicalregister.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class Time {
	// 定义日历
	Calendar c = Calendar.getInstance();
	// 定义日期格式
	SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 通过一个时间初始化日历
	 * @param time
	 */
	public Time(String time) {
		// Expects at least three dash-separated integers with a 1-based month; Calendar months are
		// 0-based, hence the minus one.
		int year = Integer.parseInt(time.split("-")[0]);
		int month = Integer.parseInt(time.split("-")[1]) - 1;
		int day = Integer.parseInt(time.split("-")[2]);
		c.set(year, month, day);
	}

	/**
	 * 获得本周一的日期
	 */
	public String getMonDate() {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday. A Wednesday (4) steps back 2 days,
		// and a Sunday steps back 6 days to the preceding Monday.
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			c.add(Calendar.DAY_OF_YEAR, -6);
			break;
		case 2:
			c.add(Calendar.DAY_OF_YEAR, 0);
			break;
		case 3:
			c.add(Calendar.DAY_OF_YEAR, -1);
			break;
		case 4:
			c.add(Calendar.DAY_OF_YEAR, -2);
			break;
		case 5:
			c.add(Calendar.DAY_OF_YEAR, -3);
			break;
		case 6:
			c.add(Calendar.DAY_OF_YEAR, -4);
			break;
		case 7:
			c.add(Calendar.DAY_OF_YEAR, -5);
			break;

		}
		return sd.format(c.getTime());
	}

	/**
	 * 获得本周日的日期
	 */
	public String getSunDate() {
		switch (c.get(Calendar.DAY_OF_WEEK)) {
		case 1:
			c.add(Calendar.DAY_OF_YEAR, 0);
			break;
		case 2:
			c.add(Calendar.DAY_OF_YEAR, 6);
			break;
		case 3:
			c.add(Calendar.DAY_OF_YEAR, 5);
			break;
		case 4:
			c.add(Calendar.DAY_OF_YEAR, 4);
			break;
		case 5:
			c.add(Calendar.DAY_OF_YEAR, 3);
			break;
		case 6:
			c.add(Calendar.DAY_OF_YEAR, 2);
			break;
		case 7:
			c.add(Calendar.DAY_OF_YEAR, 1);
			break;
		}
		return sd.format(c.getTime());
	}
}
