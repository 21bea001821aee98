/*
 * Holds one latest-price record as text, except the coordinates, which are parsed to numbers when
 * the record is read.
 */
package com.cmcc.price.b;

import java.util.Map;

/** 商品最新价格: one market's latest price of a good, with the market's position. */
public class GoodsPrice {
	private final String goodsId, marketName, price, unit, priceDate, goodsName;
	private final double lat, lng;

	public GoodsPrice(Map<String, String> r) {
		goodsId = r.get("goodsid");
		marketName = r.get("marketname");
		price = r.get("price");
		unit = r.get("unit");
		priceDate = r.get("pricedate");
		goodsName = r.get("goodsname");
		lat = parseCoordinate(r.get("lat"));
		lng = parseCoordinate(r.get("lng"));
	}

	/**
	 * A null or blank coordinate becomes NaN, so check with Double.isNaN before placing the
	 * market. Other text that is not a number throws from the constructor. For example, " " gives
	 * NaN and "30.5" gives 30.5.
	 */
	private static double parseCoordinate(String s) {
		return s == null || s.trim().isEmpty() ? Double.NaN : Double.parseDouble(s);
	}

	/** 商品ID */
	public String getGoodsId() {
		return goodsId;
	}

	/** 市场名称 */
	public String getMarketName() {
		return marketName;
	}

	/** 价格 */
	public String getPrice() {
		return price;
	}

	/** 单位 */
	public String getUnit() {
		return unit;
	}

	/** 价格日期 */
	public String getPriceDate() {
		return priceDate;
	}

	/** 商品名称 */
	public String getGoodsName() {
		return goodsName;
	}

	/** 纬度 */
	public double getLat() {
		return lat;
	}

	/** 经度 */
	public double getLng() {
		return lng;
	}
}
