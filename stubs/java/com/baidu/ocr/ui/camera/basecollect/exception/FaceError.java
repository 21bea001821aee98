// Stand-in for the Baidu face-collect FaceError: an error with a message (the code is only part of
// the constructor).
package com.baidu.ocr.ui.camera.basecollect.exception;

public class FaceError extends Exception {
    private final String errorMessage;

    public FaceError(int errorCode, String errorMessage) {
        super(errorCode + ": " + errorMessage);
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
