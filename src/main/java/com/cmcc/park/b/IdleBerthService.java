/*
 * Asks the park service for one park's idle berths. It returns the first record's "idle" text, or
 * "0" when the reply is empty or lacks that key.
 */
package com.cmcc.park.b;

import android.content.Context;

/** 空闲泊位查询: the idle berths of a park. */
public class IdleBerthService {
	public IdleBerthService(Context context) {
	}

	/** The idle berth count as text, "0" when the service fails. */
	public String getIdleBerths(String parkId) {
		org.json.JSONArray arr = ParkService.get("parkberth.php", "id", parkId);
		return arr.length() == 0 ? "0" : arr.optJSONObject(0).optString("idle", "0");
	}
}
