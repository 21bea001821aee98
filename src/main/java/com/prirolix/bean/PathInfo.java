/*
 * The four fields have getters only; no constructor or setter in the class fills them.
 */
package com.prirolix.bean;

/** One road report of the path-info list. */
public class PathInfo {
	private String statueDesc;
	private String content;
	private String time;
	private String picUrl;

	public String getStatueDesc() {
		return statueDesc;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}

	public String getPicUrl() {
		return picUrl;
	}
}
