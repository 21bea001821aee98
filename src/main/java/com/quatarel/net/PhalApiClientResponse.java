/*
 * Immutable value object: the three fields are set once in the constructor and only read through
 * getters, so one instance can be passed around without changing.
 */
package com.quatarel.net;

/**
 * A PhalApi answer: ret (200 when the call went through, else an HTTP-like error code), data (the
 * service's result as JSON text) and msg.
 */
public class PhalApiClientResponse {

    private final int ret;
    private final String data;
    private final String msg;

    public PhalApiClientResponse(int ret, String data, String msg) {
        this.ret = ret;
        this.data = data;
        this.msg = msg;
    }

    public int getRet() {
        return ret;
    }

    public String getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }
}
