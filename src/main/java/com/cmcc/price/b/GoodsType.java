/*
 * Holds one goods type read from a parsed record. Missing fields stay null, and hasChild is kept
 * as text, which GoodsTypeAdapter compares against "1".
 */
package com.cmcc.price.b;

import java.util.Map;

/** 商品类别: id, parent id, name, and "1" when it has sub-types. */
public class GoodsType {
	private final String id, parentId, typeName, hasChild;

	public GoodsType(Map<String, String> r) {
		id = r.get("id");
		parentId = r.get("parentid");
		typeName = r.get("typename");
		hasChild = r.get("haschild");
	}

	public String getId() {
		return id;
	}

	public String getParentId() {
		return parentId;
	}

	public String getTypeName() {
		return typeName;
	}

	public String getHasChild() {
		return hasChild;
	}
}
