/*
 * Gson-mapped pair of strings read from the keys content and refreshTime.
 */
package com.rennovan.entry;

import com.google.gson.annotations.SerializedName;

public class MatchPwResultBean {

    @SerializedName("content")
    public String content;
    @SerializedName("refreshTime")
    public String refreshTime;
}
