/*
 * Pairs a menu label with the name of the screen it opens; because the flag is a bare class name,
 * renaming a screen class breaks any row that still carries the old name.
 */
package com.cmcc.insurance.model;

/**
 * A menu row: its name and the simple class name that BaseActivity.goActivity opens.
 */
public class Module {
	private int id; //编号
	private String name; //名称
	private String flag; //目标界面类名
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFlag() {
		return flag;
	}
	public void setFlag(String flag) {
		this.flag = flag;
	}

}
