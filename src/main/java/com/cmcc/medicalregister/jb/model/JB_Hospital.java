package com.cmcc.medicalregister.jb.model;

/**
 * Exposes a hospital id and name read-only; RegChoiceActivity lists the names and passes the id
 * on.
 */
public class JB_Hospital {
    private String hosId;
    private String hosName;

    public String getHosId() {
        return hosId;
    }

    public String getHosName() {
        return hosName;
    }
}
