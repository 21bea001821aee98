package com.cmcc.price.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the Goods records of a selectCommonGoods reply. */
public class a_2 {
	public List<com.cmcc.price.b.a_2> a(String xml) {
		List<com.cmcc.price.b.a_2> list = new ArrayList<com.cmcc.price.b.a_2>();
		for (Map<String, String> row : b_2.rows(xml, "Goods")) {
			list.add(new com.cmcc.price.b.a_2(row));
		}
		return list;
	}
}
