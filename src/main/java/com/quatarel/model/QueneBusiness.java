/*
 * Serializable holder for one queue service entry, filled through setters and read back through
 * getters with no checks or derived values. nid is a primitive int that stays 0 until set, and
 * every String field stays null until set. Its nname, mid, mip, mport and bdesc share their names
 * with the Intent extras that QueneTakeActivity reads.
 */
package com.quatarel.model;

import java.io.Serializable;

public class QueneBusiness implements Serializable {
	
	private int nid;
	private String nname;
	private String mid;
	private String mip;
	private String mport;
	private String msite;
	private String bid;
	private String bdesc;
	private String bcall;
	private String bwait;

	public void setNid(int nid) {
		this.nid = nid;
	}
	
	public int getNid() {
		return nid;
	}
	
	public void setNname(String nname) {
		this.nname = nname;
	}
	
	public String getNname() {
		return nname;
	}
	
	public void setMid(String mid) {
		this.mid = mid;
	}

	public String getMid() {
		return mid;
	}

	public void setMip(String mip) {
		this.mip = mip;
	}

	public String getMip() {
		return mip;
	}

	public void setMport(String mport) {
		this.mport = mport;
	}

	public String getMport() {
		return mport;
	}

	public void setMsite(String msite) {
		this.msite = msite;
	}

	public String getMsite() {
		return msite;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBid() {
		return bid;
	}

	public void setBdesc(String bdesc) {
		this.bdesc = bdesc;
	}

	public String getBdesc() {
		return bdesc;
	}

	public void setBcall(String bcall) {
		this.bcall = bcall;
	}

	public String getBcall() {
		return bcall;
	}

	public void setBwait(String bwait) {
		this.bwait = bwait;
	}

	public String getBwait() {
		return bwait;
	}

}
