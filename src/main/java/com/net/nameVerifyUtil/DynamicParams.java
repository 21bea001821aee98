/*
 * Collects string parameters in insertion order, which LinkedHashMap keeps, and toJson turns them
 * into one flat JSON object. Putting a key again replaces its value but keeps its first position.
 */
package com.net.nameVerifyUtil;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 人脸服务请求参数
 */
public class DynamicParams {
    private final Map<String, String> params = new LinkedHashMap<>();

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    String toJson() {
        return new JSONObject(params).toString();
    }
}
