/*
 * onResult receives the parsed value; onError receives a FaceException carrying the service's code
 * or a local one.
 */
package com.net.nameVerifyUtil;

import com.net.nameVerifyUtil.exception.FaceException;

/**
 * 人脸服务回调，在主线程调用。
 */
public interface OnResultListener<T> {
    void onResult(T result);

    void onError(FaceException error);
}
