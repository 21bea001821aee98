package com.cmcc.app.bus.model.bus;

import java.io.Serializable;

/**
 * Serializable line record holding name, lguid and direction as strings. No serialVersionUID is
 * declared.
 */
public class JRLine implements Serializable {
	private String lname;
	private String lguid;
	private String ldirection;
	
	public String getLname() {
		return lname;
	}
	public void setLname(String lname) {
		this.lname = lname;
	}
	public String getLguid() {
		return lguid;
	}
	public void setLguid(String lguid) {
		this.lguid = lguid;
	}
	public String getLdirection() {
		return ldirection;
	}
	public void setLdirection(String ldirection) {
		this.ldirection = ldirection;
	}
	
	
}
