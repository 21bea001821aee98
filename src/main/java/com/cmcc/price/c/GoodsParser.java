/*
 * Turns each "Goods" element of a reply into a Goods, in document order; an unreadable reply gives
 * an empty list.
 */
package com.cmcc.price.c;

import com.cmcc.price.b.Goods;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the Goods records of a selectCommonGoods reply. */
public class GoodsParser {
	public List<Goods> parse(String xml) {
		List<Goods> list = new ArrayList<Goods>();
		for (Map<String, String> row : PriceWebService.rows(xml, "Goods")) {
			list.add(new Goods(row));
		}
		return list;
	}
}
