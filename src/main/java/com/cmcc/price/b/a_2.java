package com.cmcc.price.b;

import java.util.Map;

/** 商品: id, name, unit and the average of its latest prices. */
public class a_2 {
	private final String a, b, c, d;

	public a_2(Map<String, String> r) {
		a = r.get("id");
		b = r.get("goodsname");
		c = r.get("unit");
		d = r.get("avgprice");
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

	public String d() {
		return d;
	}
}
