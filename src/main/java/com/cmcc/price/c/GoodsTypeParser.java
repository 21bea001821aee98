/*
 * Turns each "GoodsType" element of a reply into a GoodsType, in document order; records finished
 * before a parse error are still returned.
 */
package com.cmcc.price.c;

import com.cmcc.price.b.GoodsType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the GoodsType records of a selectSubGoodsType reply. */
public class GoodsTypeParser {
	public List<GoodsType> parse(String xml) {
		List<GoodsType> list = new ArrayList<GoodsType>();
		for (Map<String, String> row : PriceWebService.rows(xml, "GoodsType")) {
			list.add(new GoodsType(row));
		}
		return list;
	}
}
