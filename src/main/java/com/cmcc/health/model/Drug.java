/*
 * Holds fifteen string fields for one drug entry. Each field has a plain getter and setter with no
 * validation, conversion or defaults, so a field stays null until its setter runs. No field is
 * computed from another, and the setters can be called in any order.
 */
package com.cmcc.health.model;

/**
 * 药物信息
 * 
 */
public class Drug {

	/**
	 * Every field is a String and nothing here parses or checks it, so an empty or malformed value
	 * is stored exactly as given.
	 */
	private String YWID;
	private String GLWJ;
	private String ZYLBMC;
	private String YWLXMC;
	private String YWMC;
	private String YWJXMC;
	private String YYTS;
	private String YWSYPLMC;
	private String YWSYJLDW;
	private String YWSYCJL;
	private String YWSYZJL;
	private String YWSYTJMC;
	private String YYTZRQSJ;
	private String YWYFYQ;
	private String YYSJ;
	
	/**
	 * The first two letters of the getter suffix are upper case, so the JavaBeans naming rule
	 * keeps the property name unchanged: getYWID maps to property YWID, not yWID.
	 */
	public String getYWID() {
		return YWID;
	}
	/**
	 * The parameter differs from the field only in its first letter's case. That is why the
	 * unqualified assignment reaches the field; naming the parameter exactly like the field would
	 * make it a self-assignment that leaves the field null.
	 */
	public void setYWID(String yWID) {
		YWID = yWID;
	}
	public String getGLWJ() {
		return GLWJ;
	}
	public void setGLWJ(String gLWJ) {
		GLWJ = gLWJ;
	}
	public String getZYLBMC() {
		return ZYLBMC;
	}
	public void setZYLBMC(String zYLBMC) {
		ZYLBMC = zYLBMC;
	}
	public String getYWLXMC() {
		return YWLXMC;
	}
	public void setYWLXMC(String yWLXMC) {
		YWLXMC = yWLXMC;
	}
	public String getYWMC() {
		return YWMC;
	}
	public void setYWMC(String yWMC) {
		YWMC = yWMC;
	}
	public String getYWJXMC() {
		return YWJXMC;
	}
	public void setYWJXMC(String yWJXMC) {
		YWJXMC = yWJXMC;
	}
	public String getYYTS() {
		return YYTS;
	}
	public void setYYTS(String yYTS) {
		YYTS = yYTS;
	}
	public String getYWSYPLMC() {
		return YWSYPLMC;
	}
	public void setYWSYPLMC(String yWSYPLMC) {
		YWSYPLMC = yWSYPLMC;
	}
	public String getYWSYJLDW() {
		return YWSYJLDW;
	}
	public void setYWSYJLDW(String yWSYJLDW) {
		YWSYJLDW = yWSYJLDW;
	}
	public String getYWSYCJL() {
		return YWSYCJL;
	}
	public void setYWSYCJL(String yWSYCJL) {
		YWSYCJL = yWSYCJL;
	}
	public String getYWSYZJL() {
		return YWSYZJL;
	}
	public void setYWSYZJL(String yWSYZJL) {
		YWSYZJL = yWSYZJL;
	}
	public String getYWSYTJMC() {
		return YWSYTJMC;
	}
	public void setYWSYTJMC(String yWSYTJMC) {
		YWSYTJMC = yWSYTJMC;
	}
	public String getYYTZRQSJ() {
		return YYTZRQSJ;
	}
	public void setYYTZRQSJ(String yYTZRQSJ) {
		YYTZRQSJ = yYTZRQSJ;
	}
	public String getYWYFYQ() {
		return YWYFYQ;
	}
	public void setYWYFYQ(String yWYFYQ) {
		YWYFYQ = yWYFYQ;
	}
	public String getYYSJ() {
		return YYSJ;
	}
	public void setYYSJ(String yYSJ) {
		YYSJ = yYSJ;
	}
	
	
	
	
}
