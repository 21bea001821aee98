/*
 * Parses a token reply into an AccessToken that holds the raw text, the token and its lifetime,
 * turning invalid JSON into a FaceException.
 */
package com.net.nameVerifyUtil;

import com.net.nameVerifyUtil.exception.FaceException;

import org.json.JSONException;
import org.json.JSONObject;

public class AccessTokenParser implements Parser<AccessToken> {

    @Override
    public AccessToken parse(String str) throws FaceException {
        try {
            AccessToken result = new AccessToken();
            result.setJson(str);

            JSONObject json = new JSONObject(str);

            // Missing keys don't throw: optString yields an empty string and optInt yields 0.
            result.setAccessToken(json.optString("access_token"));
            result.setExpiresIn(json.optInt("expires_in"));

            return result;
        } catch (JSONException e) {
            e.printStackTrace();
            throw new FaceException(11000, "Json parse error", e);
        }
    }
}
