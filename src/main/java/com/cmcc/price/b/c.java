package com.cmcc.price.b;

import java.util.Map;

/** 商品类别: id, parent id, name, and "1" when it has sub-types. */
public class c {
	private final String a, b, c, e;

	public c(Map<String, String> r) {
		a = r.get("id");
		b = r.get("parentid");
		c = r.get("typename");
		e = r.get("haschild");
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

	public String e() {
		return e;
	}
}
