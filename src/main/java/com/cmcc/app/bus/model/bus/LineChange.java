/*
 * Serializable holder for one transfer scheme and its ordered steps, with no logic.
 */
package com.cmcc.app.bus.model.bus;

import java.io.Serializable;
import java.util.List;

/**
 * A transfer scheme from origin to des: its number, distance, duration, changes and steps.
 */
public class LineChange implements Serializable {
	/**
	 * The scheme's number within the result.
	 */
	private int num;
	private String origin;
	private String des;
	/**
	 * Distance and duration are kept as text.
	 */
	private String distance;
	private String duration;
	/**
	 * The number of changes and the number of stops are strings, not numbers.
	 */
	private String changeTimes;
	private String totalStation;
	/**
	 * The steps in travel order, each a LineChangeDetail.
	 */
	private List<LineChangeDetail> steps;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDes() {
		return des;
	}

	public void setDes(String des) {
		this.des = des;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getChangeTimes() {
		return changeTimes;
	}

	public void setChangeTimes(String changeTimes) {
		this.changeTimes = changeTimes;
	}

	public String getTotalStation() {
		return totalStation;
	}

	public void setTotalStation(String totalStation) {
		this.totalStation = totalStation;
	}

	public List<LineChangeDetail> getSteps() {
		return steps;
	}

	public void setSteps(List<LineChangeDetail> steps) {
		this.steps = steps;
	}
}
