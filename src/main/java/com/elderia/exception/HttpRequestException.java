/*
 * Checked exception that carries an int error code along with its message and cause, so callers
 * can branch on the code.
 */
package com.elderia.exception;

/**
 * A failed request. The error code is the HTTP status, or 0 when no answer came.
 */
public class HttpRequestException extends Exception {
    private final int errorCode;

    public HttpRequestException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
