/*
 * Serializable description of a bus line as filled by Gson, covering identifiers, name, two pairs
 * of time strings, direction, endpoint stations and station-related data, accessed through plain
 * getters and setters with no logic.
 */
package com.cmcc.app.bus.model.bus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Line implements Serializable {	
	/**
	 * Fixed serial version, so serialized Line objects remain readable after compatible field
	 * changes; Station pins its own as well, because the endpoint fields are serialized with it.
	 */
	private static final long serialVersionUID = -999707511480049972L;
	private Integer id;
	private String category;
	private String gprsid;
	/**
	 * The JSON key fullname fills name; the Java field can be renamed freely, but the annotation
	 * must keep matching the payload key.
	 */
	@SerializedName("fullname")	
	private String name;
	/**
	 * end_time comes from lasttimeLs and start_time from firstimeLs, while firsttime and lasttime
	 * below are filled from keys of their own names, so the two time pairs are independent.
	 */
	@SerializedName("lasttimeLs")
	private String end_time;
	@SerializedName("firstimeLs")
	private String start_time;
	private String firsttime;
	private String lasttime;
	private String leave_time;
	
	private int direction;
	private String remark;
	private Station from_station;
	private Station to_station;
	/**
	 * listitem and lineStatus are raw Lists with no element type, so callers must cast elements
	 * themselves.
	 */
	private List listitem;
	private List lineStatus;
	private String stationName;
	private int stationNo;
	
	/**
	 * queryStation is a separate Station reference beside the two endpoints; nothing here ties it
	 * to them.
	 */
	private Station queryStation;
	
	public String getCategory() {
		return category;
	}

	public int getDirection() {
		return direction;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getFirsttime() {
		return firsttime;
	}

	public Station getFrom_station() {
		return from_station;
	}

	public String getGprsid() {
		return gprsid;
	}

	public Integer getId() {
		return id;
	}

	public String getLasttime() {
		return lasttime;
	}

	public String getLeave_time() {
		return leave_time;
	}

	public List getLineStatus() {
		return lineStatus;
	}

	public List getListitem() {
		return listitem;
	}

	public String getName() {
		return name;
	}

	public Station getQueryStation() {
		return queryStation;
	}

	public String getRemark() {
		return remark;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getStationName() {
		return stationName;
	}

	public int getStationNo() {
		return stationNo;
	}

	public Station getTo_station() {
		return to_station;
	}


	public void setCategory(String category) {
		this.category = category;
	}

	public void setDirection(int direction) {
		this.direction = direction;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public void setFirsttime(String firsttime) {
		this.firsttime = firsttime;
	}

	public void setFrom_station(Station from_station) {
		this.from_station = from_station;
	}

	public void setGprsid(String gprsid) {
		this.gprsid = gprsid;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setLasttime(String lasttime) {
		this.lasttime = lasttime;
	}

	public void setLeave_time(String leave_time) {
		this.leave_time = leave_time;
	}

	public void setLineStatus(List lineStatus) {
		this.lineStatus = lineStatus;
	}

	public void setListitem(List listitem) {
		this.listitem = listitem;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQueryStation(Station queryStation) {
		this.queryStation = queryStation;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public void setStationName(String stationName) {
		this.stationName = stationName;
	}

	public void setStationNo(int stationNo) {
		this.stationNo = stationNo;
	}

	public void setTo_station(Station to_station) {
		this.to_station = to_station;
	}

}
