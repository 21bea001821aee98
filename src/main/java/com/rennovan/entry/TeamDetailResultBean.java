/*
 * Gson-mapped team entry; isSelect starts at 0 and stays 0 when the JSON omits that key.
 */
package com.rennovan.entry;

import com.google.gson.annotations.SerializedName;

public class TeamDetailResultBean {

    @SerializedName("teamName")
    public String teamName;
    @SerializedName("id")
    public int id;
    @SerializedName("teamIcon")
    public String teamIcon;

    @SerializedName("isSelect")
    public int isSelect = 0;
}
