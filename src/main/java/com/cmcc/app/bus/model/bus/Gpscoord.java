/*
 * Holds one vehicle position report: the position and when it was recorded, speed, heading, state
 * bits, next-stop data and several fixed identifiers, plus two lists of earlier latitudes and
 * longitudes. It is a plain bean whose accessors store or return each field unchanged. Unlike the
 * other model beans here, it does not implement Serializable.
 */
package com.cmcc.app.bus.model.bus;

import java.util.ArrayList;
import java.util.List;

public class Gpscoord {
	/**
	 * isarrive, pos, direction and curstopno are primitives that read as 0 until set, while the
	 * boxed fields below stay null until set, so callers must null-check those before unboxing.
	 */
	private int isarrive;
	private double pos;
	private Long id;
	private Integer gprsid;
	private Integer onboardid; //车载机号
	private String occurtime; //位置更新时间
	/**
	 * Server-side time string, kept apart from occurtime; neither string is parsed here.
	 */
	private String servertime; 
	private Double latitude;//纬度
	private Double longitude;//经度
	private Integer velocity; //速度
	private Integer angle;//角度
	private Integer busstate;//车辆状态，按位表示
	private Integer nextstopno;//下一站序号
	private Integer height;//高度
	private Integer enginetemp;//引擎温度
	private Integer bustemp; //车厢温度
	private Integer runkm; //里程
	private Integer gprssignal; //车载机信号
	private Integer tonextstopdistance;
	private Integer tonextstoptime; //到站时间
	
	private Long linefixedid;
	private Long busfixedid;
	private Long nextstopfixedid;
	
	/**
	 * Both history lists start empty, so their getters return non-null until a setter stores null;
	 * they are separate lists, and nothing here keeps their lengths in step.
	 */
	private List<Double> lastlat = new ArrayList<Double>();
	private List<Double> lastlng = new ArrayList<Double>();
	private int direction;
	private int curstopno;
	
	public int getIsarrive() {
		return isarrive;
	}
	public void setIsarrive(int isarrive) {
		this.isarrive = isarrive;
	}
	public double getPos() {
		return pos;
	}
	public void setPos(double pos) {
		this.pos = pos;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public Integer getGprsid() {
		return gprsid;
	}
	public void setGprsid(Integer gprsid) {
		this.gprsid = gprsid;
	}
	public Integer getOnboardid() {
		return onboardid;
	}
	public void setOnboardid(Integer onboardid) {
		this.onboardid = onboardid;
	}
	public String getOccurtime() {
		return occurtime;
	}
	public void setOccurtime(String occurtime) {
		this.occurtime = occurtime;
	}
	public Double getLatitude() {
		return latitude;
	}
	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}
	public Double getLongitude() {
		return longitude;
	}
	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}
	public Integer getVelocity() {
		return velocity;
	}
	public void setVelocity(Integer velocity) {
		this.velocity = velocity;
	}
	public Integer getAngle() {
		return angle;
	}
	public void setAngle(Integer angle) {
		this.angle = angle;
	}
	public Integer getHeight() {
		return height;
	}
	public void setHeight(Integer height) {
		this.height = height;
	}
	public Integer getBusstate() {
		return busstate;
	}
	public void setBusstate(Integer busstate) {
		this.busstate = busstate;
	}
	public Integer getNextstopno() {
		return nextstopno;
	}
	public void setNextstopno(Integer nextstopno) {
		this.nextstopno = nextstopno;
	}
	public Integer getEnginetemp() {
		return enginetemp;
	}
	public void setEnginetemp(Integer enginetemp) {
		this.enginetemp = enginetemp;
	}
	public Integer getBustemp() {
		return bustemp;
	}
	public void setBustemp(Integer bustemp) {
		this.bustemp = bustemp;
	}
	public Integer getRunkm() {
		return runkm;
	}
	public void setRunkm(Integer runkm) {
		this.runkm = runkm;
	}
	public Integer getGprssignal() {
		return gprssignal;
	}
	public void setGprssignal(Integer gprssignal) {
		this.gprssignal = gprssignal;
	}
	public Integer getTonextstopdistance() {
		return tonextstopdistance;
	}
	public void setTonextstopdistance(Integer tonextstopdistance) {
		this.tonextstopdistance = tonextstopdistance;
	}
	
	public Integer getTonextstoptime() {
		return tonextstoptime;
	}
	public void setTonextstoptime(Integer tonextstoptime) {
		this.tonextstoptime = tonextstoptime;
	}
	public Long getLinefixedid() {
		return linefixedid;
	}
	public void setLinefixedid(Long linefixedid) {
		this.linefixedid = linefixedid;
	}
	public Long getBusfixedid() {
		return busfixedid;
	}
	public void setBusfixedid(Long busfixedid) {
		this.busfixedid = busfixedid;
	}
	public Long getNextstopfixedid() {
		return nextstopfixedid;
	}
	public void setNextstopfixedid(Long nextstopfixedid) {
		this.nextstopfixedid = nextstopfixedid;
	}
	public String getServertime() {
		return servertime;
	}
	public void setServertime(String servertime) {
		this.servertime = servertime;
	}
	public int getDirection() {
		return direction;
	}
	public void setDirection(int direction) {
		this.direction = direction;
	}
	public List<Double> getLastlat() {
		return lastlat;
	}
	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getLastlat.
	 */
	public void setLastlat(List<Double> lastlat) {
		this.lastlat = lastlat;
	}
	public List<Double> getLastlng() {
		return lastlng;
	}
	public void setLastlng(List<Double> lastlng) {
		this.lastlng = lastlng;
	}
	public int getCurstopno() {
		return curstopno;
	}
	public void setCurstopno(int curstopno) {
		this.curstopno = curstopno;
	}
	
	
}
