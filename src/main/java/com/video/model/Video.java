/*
 * Plain holder of two text fields, both null until set. Nothing checks that the address is valid.
 */
package com.video.model;

/** One video entry of the list that VideoLogic reads: its title and address. */
public class Video {

	private String title;
	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
