/*
 * Serializable bean for one stop on a line, filled by Gson and referenced from Line; every member
 * is a field with a plain getter and setter.
 */
package com.cmcc.app.bus.model.bus;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Station implements Serializable {

	private static final long serialVersionUID = 1026559370577201908L;

	/**
	 * Gson reads the JSON keys latitude and longitude into lat and lon; these are primitives, so
	 * they read 0.0 when the keys are absent.
	 */
	@SerializedName("latitude")
	private double lat;
	@SerializedName("longitude")
	private double lon;
	
	private String name;
	private String category;
	private String gprsid;
	private Integer id;
	
    /**
     * isOpen holds list display state, not server data; it starts false on construction, and its
     * accessors are getIsOpen and setIsOpen.
     */
    private boolean isOpen =  false;//站点列表项是否展开，false表示不展开，true表示展开
    /**
     * The boxed Integer fields stay null when not supplied, so unboxing them needs a null check;
     * direction is a primitive and defaults to 0.
     */
    private Integer orderno;
    private double bystartdistance;
    private String linename;
    private Integer arrive_onboardid;
    private Integer busstate;
    private Integer isarrive;
	private int direction;
    
	public Integer getArrive_onboardid() {
		return arrive_onboardid;
	}
	public Integer getBusstate() {
		return busstate;
	}
	public double getBystartdistance() {
		return bystartdistance;
	}
	public String getCategory() {
		return category;
	}
	public int getDirection() {
		return direction;
	}
	public String getGprsid() {
		return gprsid;
	}
	public Integer getId() {
		return id;
	}
	public boolean getIsOpen() {
		return isOpen;
	}
	public Integer getIsarrive() {
		return isarrive;
	}
	public double getLat() {
		return lat;
	}
	public String getLinename() {
		return linename;
	}
	public double getLon() {
		return lon;
	}
	public String getName() {
		return name;
	}
	public Integer getOrderno() {
		return orderno;
	}
	public void setArrive_onboardid(Integer arrive_onboardid) {
		this.arrive_onboardid = arrive_onboardid;
	}
	public void setBusstate(Integer busstate) {
		this.busstate = busstate;
	}
	public void setBystartdistance(double bystartdistance) {
		this.bystartdistance = bystartdistance;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public void setGprsid(String gprsid) {
		this.gprsid = gprsid;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public void setIsOpen(boolean isOpen) {
		this.isOpen = isOpen;
	}
	public void setIsarrive(Integer isarrive) {
		this.isarrive = isarrive;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLinename(String linename) {
		this.linename = linename;
	}
	public void setLon(double lon) {
		this.lon = lon;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOrderno(Integer orderno) {
		this.orderno = orderno;
	}

}
