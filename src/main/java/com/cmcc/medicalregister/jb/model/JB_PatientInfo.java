package com.cmcc.medicalregister.jb.model;

/**
 * Exposes a patient id read-only; it stays null unless filled from outside this class.
 */
public class JB_PatientInfo {
    private String patientId;

    public String getPatientId() {
        return patientId;
    }
}
