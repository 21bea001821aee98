/*
 * Callback for asynchronous face operations: onResult delivers a typed result and onError delivers
 * a FaceError.
 */
package com.rennovan.activity.searchbyface;

import com.baidu.ocr.ui.camera.basecollect.exception.FaceError;

public interface OnResultListener<T> {
    /**
     * 成功返回结果
     *
     * @param result
     */
    void onResult(T result);

    /**
     * 失败时返回error
     *
     * @param error
     */
    void onError(FaceError error);
}
