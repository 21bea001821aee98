/*
 * Holds one good read from a parsed record's fields. Values stay as the reply's text, unconverted,
 * and a field missing from the record stays null.
 */
package com.cmcc.price.b;

import java.util.Map;

/** 商品: id, name, unit and the average of its latest prices. */
public class Goods {
	private final String id, name, unit, avgPrice;

	public Goods(Map<String, String> r) {
		id = r.get("id");
		name = r.get("goodsname");
		unit = r.get("unit");
		avgPrice = r.get("avgprice");
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUnit() {
		return unit;
	}

	public String getAvgPrice() {
		return avgPrice;
	}
}
