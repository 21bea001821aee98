package com.cmcc.medicalregister.jb.model;

/**
 * Exposes a patient id read-only; UserServiceActivity uses it to search appointments.
 */
public class JB_PatientInfoDetail {
    private String patientId;

    public String getPatientId() {
        return patientId;
    }
}
