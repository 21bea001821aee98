/*
 * Parses a JSON reply with ret, data and msg fields into a PhalApiClientResponse and never throws.
 * A null input yields ret 408, and any parse error or missing field yields 500 with the exception
 * message appended.
 */
package com.quatarel.net;

import org.json.JSONObject;

public class PhalApiClientParserJson implements PhalApiClientParser {

    @Override
    public PhalApiClientResponse parse(String s) {

        try {
            if(s == null) {
                return new PhalApiClientResponse(408, "", "Request Timeout");
            }
            JSONObject json = new JSONObject(s);
            return new PhalApiClientResponse(json.getInt("ret"), json.getString("data"), json.getString("msg"));
        } catch (Exception e) {
            return new PhalApiClientResponse(500, "", "Internal Server Error Or " + e.getMessage());
        }
    }
}
