package com.teltator.b;

import java.io.Serializable;

/**
 * One payment record of a power account (getUserPayment): date, settle mode, amount due,
 * penalty, amount paid and the paying office. Setters and getters share the letter of their field.
 */
public class b_2 implements Serializable {
	private static final long serialVersionUID = 1L;

	private String date;
	private String settleMode;
	private String edAmt;
	private String edPenalty;
	private String amount;
	private String deptNo;

	public String a() {
		return date;
	}

	public void a(String date) {
		this.date = date;
	}

	public String b() {
		return settleMode;
	}

	public void b(String settleMode) {
		this.settleMode = settleMode;
	}

	public String d() {
		return edAmt;
	}

	public void d(String edAmt) {
		this.edAmt = edAmt;
	}

	public String e() {
		return edPenalty;
	}

	public void e(String edPenalty) {
		this.edPenalty = edPenalty;
	}

	public String f() {
		return amount;
	}

	public void f(String amount) {
		this.amount = amount;
	}

	public String g() {
		return deptNo;
	}

	public void g(String deptNo) {
		this.deptNo = deptNo;
	}
}
