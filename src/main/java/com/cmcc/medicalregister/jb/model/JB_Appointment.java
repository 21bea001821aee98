/*
 * Holds one booked appointment returned by the appointment search, with every field kept as a
 * string exactly as parsed from the reply XML. It is Serializable and Comparable, and sorting a
 * list of these with compareTo puts the latest date and time slot first.
 */
package com.cmcc.medicalregister.jb.model;

import java.io.Serializable;

public class JB_Appointment implements Serializable, Comparable<JB_Appointment> {
    private String apptDate; //就诊日期
    private String apptTime; //约诊时段
    private String birthDate; //出生日期
    private String cancelFlag;
    private String deptName; //科室名称
    private String doctorName; //医生名称
    private String gender; //性别
    private String idNumber; //身份证号
    private String opaId; //就诊号
    private String patientName; //就诊人姓名
    private String phone; //手机号
    private String ticketNo; //号码

    /**
     * Orders in descending order: a larger apptDate string comes first, and on equal dates a
     * larger apptTime comes first. Both checks use String.compareTo, so the order is
     * lexicographic, and a null date or time on either side throws NullPointerException.
     */
    @Override
    public int compareTo(JB_Appointment another) {
        // Reached when this date is not smaller. The inner check splits equal from greater, and a
        // greater date returns -1 so this entry sorts ahead.
        if (!(this.apptDate.compareTo(another.getApptDate()) < 0)) {
            if (!(this.apptDate.compareTo(another.getApptDate()) > 0)) {
                // Equal dates: a smaller own time returns 1, a larger one -1, and equal times 0.
                // For example, apptTime "08" against "10" gives 1, placing this entry after the
                // other.
                return !(this.apptTime.compareTo(another.getApptTime()) < 0) ? (!(this.apptTime.compareTo(another.getApptTime()) > 0) ? 0 : -1) : 1;
            } else return -1;
        } else {
            return 1;
        }
    }

    public String getApptDate() {
        return apptDate;
    }

    public String getApptTime() {
        return apptTime;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public String getCancelFlag() {
        return cancelFlag;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public String getGender() {
        return gender;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getOpaId() {
        return opaId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPhone() {
        return phone;
    }

    public String getTicketNo() {
        return ticketNo;
    }

    public void setApptDate(String apptDate) {
        this.apptDate = apptDate;
    }

    public void setApptTime(String apptTime) {
        this.apptTime = apptTime;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setCancelFlag(String cancelFlag) {
        this.cancelFlag = cancelFlag;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public void setOpaId(String opaId) {
        this.opaId = opaId;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }
}
