package com.cmcc.price.c;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Reads the GoodsPrice records of a selectLatestGoodsPrice reply. */
public class c {
	public List<com.cmcc.price.b.b_2> a(String xml) {
		List<com.cmcc.price.b.b_2> list = new ArrayList<com.cmcc.price.b.b_2>();
		for (Map<String, String> row : b_2.rows(xml, "GoodsPrice")) {
			list.add(new com.cmcc.price.b.b_2(row));
		}
		return list;
	}
}
