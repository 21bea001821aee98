package com.cmcc.price.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the GoodsType records of a selectSubGoodsType reply. */
public class d {
	public List<com.cmcc.price.b.c> a(String xml) {
		List<com.cmcc.price.b.c> list = new ArrayList<com.cmcc.price.b.c>();
		for (Map<String, String> row : b_2.rows(xml, "GoodsType")) {
			list.add(new com.cmcc.price.b.c(row));
		}
		return list;
	}
}
