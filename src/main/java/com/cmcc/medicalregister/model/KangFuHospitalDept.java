/*
 * Describes one department of a hospital by its ID, name, type and parent code, all as strings.
 * The code stores these values without any check. Any link between ParentCode and another
 * department's ID is left to the callers.
 */
package com.cmcc.medicalregister.model;

public class KangFuHospitalDept {

	private String DepartmentID;
	private String DepartmentName;
	private String DeptType;
	private String ParentCode;
	
	public String getDepartmentID() {
		return DepartmentID;
	}
	public String getDepartmentName() {
		return DepartmentName;
	}
	public String getDeptType() {
		return DeptType;
	}
	public String getParentCode() {
		return ParentCode;
	}
	public void setDepartmentID(String departmentID) {
		DepartmentID = departmentID;
	}
	public void setDepartmentName(String departmentName) {
		DepartmentName = departmentName;
	}
	public void setDeptType(String deptType) {
		DeptType = deptType;
	}
	public void setParentCode(String parentCode) {
		ParentCode = parentCode;
	}
	
}
