/*
 * Turns each "GoodsPrice" element of a reply into a GoodsPrice, in document order; a coordinate
 * that is not a number makes the whole parse throw.
 */
package com.cmcc.price.c;

import com.cmcc.price.b.GoodsPrice;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the GoodsPrice records of a selectLatestGoodsPrice reply. */
public class GoodsPriceParser {
	public List<GoodsPrice> parse(String xml) {
		List<GoodsPrice> list = new ArrayList<GoodsPrice>();
		for (Map<String, String> row : PriceWebService.rows(xml, "GoodsPrice")) {
			list.add(new GoodsPrice(row));
		}
		return list;
	}
}
