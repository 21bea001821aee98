/*
 * Serializable with a fixed serialVersionUID, so serialized copies stay readable across rebuilds
 * while the fields stay compatible. Accessor names differ from the fields: edAmt is the amount
 * due, edPenalty the penalty, amount the amount paid and deptNo the charging office. All values
 * are text and start null.
 */
package com.teltator.b;

import java.io.Serializable;

/**
 * One payment record of a power account (getUserPayment): date, settle mode, amount due,
 * penalty, amount paid and the paying office. Getters and setters are named after the labels of
 * the detail screen.
 */
public class ChargeRecord implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private String settleMode;
	private String edAmt;
	private String edPenalty;
	private String amount;
	private String deptNo;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getSettleMode() {
		return settleMode;
	}

	public void setSettleMode(String settleMode) {
		this.settleMode = settleMode;
	}

	public String getAmountDue() {
		return edAmt;
	}

	public void setAmountDue(String edAmt) {
		this.edAmt = edAmt;
	}

	public String getPenalty() {
		return edPenalty;
	}

	public void setPenalty(String edPenalty) {
		this.edPenalty = edPenalty;
	}

	public String getAmountPaid() {
		return amount;
	}

	public void setAmountPaid(String amount) {
		this.amount = amount;
	}

	public String getChargingOffice() {
		return deptNo;
	}

	public void setChargingOffice(String deptNo) {
		this.deptNo = deptNo;
	}
}
