/*
 * Generic wrapper read by the Retrofit callbacks. Callers such as StationInLineDetailPageActivity
 * check only getCode() == 200.
 */
package com.bean;

/**
 * The REST server's answer: code 200 means success, msg and message carry its text, data the
 * payload.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private String message;
    /**
     * Typed by the call's declared response type, for example
     * BaseResponse<CollectBusBean.ListBean>.
     */
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
