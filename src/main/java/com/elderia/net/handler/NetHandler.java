/*
 * Callbacks receiving downloaded bytes or an error code from NetTaskService.
 */
package com.elderia.net.handler;

/**
 * 异步请求的回调接口
 */
public interface NetHandler {
    void OnSucess(byte[] retData);

    void OnError(int errorType);
}
