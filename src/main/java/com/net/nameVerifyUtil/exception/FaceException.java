/*
 * An exception that carries a numeric code, and getMessage puts the code in front. Code 10000 with
 * "image read error" reads "10000:image read error".
 */
package com.net.nameVerifyUtil.exception;

/**
 * 人脸服务调用失败：code 为服务端错误码或本地错误码。
 */
public class FaceException extends Exception {
    private final int errorCode;

    public FaceException(int errorCode, String errorMessage, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    @Override
    public String getMessage() {
        return errorCode + ":" + super.getMessage();
    }
}
