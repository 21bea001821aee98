package com.cmcc.price.b;

import java.util.Map;

/** 商品最新价格: one market's latest price of a good, with the market's position. */
public class b_2 {
	private final String a, b, c, d, e, i;
	private final double j, k;

	public b_2(Map<String, String> r) {
		a = r.get("goodsid");
		b = r.get("marketname");
		c = r.get("price");
		d = r.get("unit");
		e = r.get("pricedate");
		i = r.get("goodsname");
		j = p(r.get("lat"));
		k = p(r.get("lng"));
	}

	private static double p(String s) {
		return s == null || s.trim().isEmpty() ? Double.NaN : Double.parseDouble(s);
	}

	/** 商品ID */
	public String a() {
		return a;
	}

	/** 市场名称 */
	public String b() {
		return b;
	}

	/** 价格 */
	public String c() {
		return c;
	}

	/** 单位 */
	public String d() {
		return d;
	}

	/** 价格日期 */
	public String e() {
		return e;
	}

	/** 商品名称 */
	public String i() {
		return i;
	}

	/** 纬度 */
	public double j() {
		return j;
	}

	/** 经度 */
	public double k() {
		return k;
	}
}
