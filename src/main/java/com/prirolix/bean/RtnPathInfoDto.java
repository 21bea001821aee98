/*
 * Both fields are only read here; getPathInfoList returns null if the list was never filled.
 */
package com.prirolix.bean;

import java.util.List;

/** The traffic service's answer to getPathInfo: errorId "0" and one page of reports. */
public class RtnPathInfoDto {
	private String errorId;
	private List<PathInfo> pathInfoList;

	public String getErrorId() {
		return errorId;
	}

	public List<PathInfo> getPathInfoList() {
		return pathInfoList;
	}
}
