package com.cmcc.park.d;

import org.json.JSONObject;

/** 停车场: id, name, road, longitude (d) and latitude (e), berths, and the distance and idle berths worked out here. */
public class c {
	private final String a, b, c, d, e, f;
	private double distance;
	private int idle;

	public c(JSONObject o) {
		a = o.optString("id");
		b = o.optString("name");
		c = o.optString("road");
		d = o.optString("lng");
		e = o.optString("lat");
		f = o.optString("berth");
	}

	public String a() {
		return a;
	}

	public String b() {
		return b;
	}

	public String c() {
		return c;
	}

	/** 经度 */
	public String d() {
		return d;
	}

	/** 纬度 */
	public String e() {
		return e;
	}

	/** 泊位数 */
	public String f() {
		return f;
	}

	/** 距离(米) */
	public void a(double distance) {
		this.distance = distance;
	}

	public double g() {
		return distance;
	}

	/** 空闲泊位 */
	public void b(int idle) {
		this.idle = idle;
	}
}
