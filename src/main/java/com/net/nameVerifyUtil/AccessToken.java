/*
 * Holds the token that the token endpoint returns. Gson's SerializedName maps the JSON keys
 * access_token and expires_in onto the fields. The json field is transient, so Gson neither reads
 * nor writes it.
 */
package com.net.nameVerifyUtil;

import com.google.gson.annotations.SerializedName;

/**
 * 百度 AI 开放平台的 access_token
 */
public class AccessToken {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("expires_in")
    private int expiresIn;
    private transient String json;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setExpiresIn(int expiresIn) {
        this.expiresIn = expiresIn;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
