/*
 * Serializable carrier for one bill row, filled by GasLogic.parseDetails and shown by
 * GasDetailAdapter. Every value is a string taken straight from the reply, with no parsing.
 */
package com.brilezo.c;

import java.io.Serializable;

/**
 * One month's gas bill of an account, as the gas query returns it; passed to GasDetailActivity
 * in the "detail" extra.
 */
public class GasInfo implements Serializable {
	/**
	 * A fixed id keeps serialized copies readable as long as the fields stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	private String month;
	/**
	 * The meter reading before and after the month, shown as "last → this".
	 */
	private String lastNumber;
	private String thisNumber;
	private String used;
	private String fee;
	/**
	 * The payment state text, shown as it was received.
	 */
	private String state;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getLastNumber() {
		return lastNumber;
	}

	public void setLastNumber(String lastNumber) {
		this.lastNumber = lastNumber;
	}

	public String getThisNumber() {
		return thisNumber;
	}

	public void setThisNumber(String thisNumber) {
		this.thisNumber = thisNumber;
	}

	public String getUsed() {
		return used;
	}

	public void setUsed(String used) {
		this.used = used;
	}

	public String getFee() {
		return fee;
	}

	public void setFee(String fee) {
		this.fee = fee;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
