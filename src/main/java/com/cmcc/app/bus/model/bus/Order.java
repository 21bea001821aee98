/*
 * Serializable holder for one customised-bus order, with no logic beyond getters and setters.
 * Field names follow underscore keys, and every value except direction is a string. BusPayActivity
 * receives the order's number, name, stops, period and price as separate intent extras.
 */
package com.cmcc.app.bus.model.bus;

import java.io.Serializable;

/**
 * A customised-bus order: the line, the month (period), price, payment state and seat. Linetype
 * "1" is an opened line, "2" a recruiting one, "3" a closed one; remark holds the order count.
 */
public class Order implements Serializable {
	/**
	 * The number the payment check sends as out_trade_no.
	 */
	private String order_no;
	/**
	 * Identifies the line the order belongs to.
	 */
	private String line_id;
	private String name;
	private String open_date;
	private String start_time;
	private String goods_id;
	/**
	 * Kept as text; BusPayActivity prefixes "￥" for display.
	 */
	private String price;
	/**
	 * The boarding and alighting stops, shown as "start - end".
	 */
	private String start_station;
	private String end_station;
	/**
	 * Held as text, not a boolean.
	 */
	private String payment_status;
	/**
	 * The month the order covers, shown as it is.
	 */
	private String period;
	private String linetype;
	/**
	 * As the description above states, this holds the order count rather than free text.
	 */
	private String remark;
	private String seat_no;
	/**
	 * A count kept as a string.
	 */
	private String paycount;
	/**
	 * The only numeric field.
	 */
	private int direction;

	public String getOrder_no() {
		return order_no;
	}

	public void setOrder_no(String order_no) {
		this.order_no = order_no;
	}

	public String getLine_id() {
		return line_id;
	}

	public void setLine_id(String line_id) {
		this.line_id = line_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpen_date() {
		return open_date;
	}

	public void setOpen_date(String open_date) {
		this.open_date = open_date;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getStart_station() {
		return start_station;
	}

	public void setStart_station(String start_station) {
		this.start_station = start_station;
	}

	public String getEnd_station() {
		return end_station;
	}

	public void setEnd_station(String end_station) {
		this.end_station = end_station;
	}

	public String getPayment_status() {
		return payment_status;
	}

	public void setPayment_status(String payment_status) {
		this.payment_status = payment_status;
	}

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getLinetype() {
		return linetype;
	}

	public void setLinetype(String linetype) {
		this.linetype = linetype;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getSeat_no() {
		return seat_no;
	}

	public void setSeat_no(String seat_no) {
		this.seat_no = seat_no;
	}

	public String getPaycount() {
		return paycount;
	}

	public void setPaycount(String paycount) {
		this.paycount = paycount;
	}

	public int getDirection() {
		return direction;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}
}
