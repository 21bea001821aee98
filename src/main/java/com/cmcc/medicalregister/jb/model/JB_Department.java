/*
 * Exposes a department id and name read-only; no code here assigns them, so they stay null unless
 * filled directly.
 */
package com.cmcc.medicalregister.jb.model;

public class JB_Department {
    private String deptId;
    private String deptName;

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }
}
