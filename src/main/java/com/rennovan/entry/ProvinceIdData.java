/*
 * Gson-mapped holder for a single string read from the key userCode.
 */
package com.rennovan.entry;

import com.google.gson.annotations.SerializedName;

public class ProvinceIdData {
    @SerializedName("userCode")
    public String userCode;
}
