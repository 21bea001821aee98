/*
 * Plain holder that the download task fills: four strings say where a file comes from and where it
 * goes, and content holds its fetched bytes.
 */
package com.elderia.model;

/**
 * One file of the offline download: a page ("html", saved as name) or an image ("img", saved
 * under its path turl), fetched from url.
 */
public class DownLoadModel {
	private String name;
	private String type;
	private String url;
	private String turl;
	/**
	 * Null when the fetch failed; FileDownloadTask derives the listener's finish flag from this.
	 */
	private byte[] content;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTurl() {
		return turl;
	}

	public void setTurl(String turl) {
		this.turl = turl;
	}

	public byte[] getContent() {
		return content;
	}

	public void setContent(byte[] content) {
		this.content = content;
	}
}
