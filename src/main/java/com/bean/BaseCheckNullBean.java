/*
 * Gives server beans a common null-cleanup hook and a helper that maps a null string to "".
 */
package com.bean;

/**
 * Base of the server beans whose string fields must never be null.
 */
public abstract class BaseCheckNullBean {

    /**
     * Replaces the null fields with empty values.
     */
    public abstract void dealNull();

    /**
     * Returns the value unchanged unless it is null, in which case it returns "".
     */
    protected String dealEmpty(String value) {
        return value == null ? "" : value;
    }
}
