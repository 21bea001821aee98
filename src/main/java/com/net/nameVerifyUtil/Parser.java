/*
 * Turns a reply's text into a value, or throws FaceException so that post reports it through
 * onError.
 */
package com.net.nameVerifyUtil;

import com.net.nameVerifyUtil.exception.FaceException;

public interface Parser<T> {
    T parse(String json) throws FaceException;
}
