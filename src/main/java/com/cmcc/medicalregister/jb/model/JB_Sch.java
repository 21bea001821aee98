/*
 * Describes one schedule slot of a doctor in a department, filled field by field from the schedule
 * XML by the reply parser. compareTo sorts slots by beginTime alone, in ascending string order.
 * toString flattens all twelve fields into one "**"-separated line.
 */
package com.cmcc.medicalregister.jb.model;

import java.io.Serializable;

public class JB_Sch implements Serializable, Comparable<JB_Sch> {
    private String schId; //班次ID
    private String deptId; //科室ID
    private String deptName; //科室名称
    private String doctorId; //医生ID
    private String doctorName; //医生名称
    private String ticketTypeId; //号别ID
    private String ticketTypeName; //号别名称
    private String workDate; //班次时间
    private String dateSlotName; //时段名称
    private String beginTime; //开放时间
    private String endTime; //结束时间
    /**
     * Kept as text as parsed from the reply, so it has to be converted before any counting.
     */
    private String apptCount; //可约数量

    /**
     * Ascending by beginTime only, compared as strings. Two slots with equal beginTime compare as
     * 0 even when doctor, date or department differ, so Collections.sort, being stable, leaves
     * them in input order. A null beginTime on either side throws NullPointerException.
     */
    @Override
    public int compareTo(JB_Sch another) {
        // With zero-padded times such as "08:00" and "14:00", string order matches clock order.
        // "9:00" would sort after "14:00" because '9' is greater than '1'.
        if (this.beginTime.compareTo(another.getBeginTime()) < 0) {
            return -1;
        } else if (this.beginTime.compareTo(another.getBeginTime()) == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    public String getApptCount() {
        return apptCount;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getDateSlotName() {
        return dateSlotName;
    }

    public String getDeptId() {
        return deptId;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getSchId() {
        return schId;
    }

    public String getTicketTypeId() {
        return ticketTypeId;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public String getWorkDate() {
        return workDate;
    }

    public void setApptCount(String apptCount) {
        this.apptCount = apptCount;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public void setDateSlotName(String dateSlotName) {
        this.dateSlotName = dateSlotName;
    }

    public void setDeptId(String deptId) {
        this.deptId = deptId;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setSchId(String schId) {
        this.schId = schId;
    }

    public void setTicketTypeId(String ticketTypeId) {
        this.ticketTypeId = ticketTypeId;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public void setWorkDate(String workDate) {
        this.workDate = workDate;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order joined by "**". A null field prints as "null", so a
        // slot with no endTime shows "null" in the second-to-last position.
        return schId + "**"
                + deptId + "**"
                + deptName + "**"
                + doctorId + "**"
                + doctorName + "**"
                + ticketTypeId + "**"
                + ticketTypeName + "**"
                + workDate + "**"
                + dateSlotName + "**"
                + beginTime + "**"
                + endTime + "**"
                + apptCount;
    }
}
