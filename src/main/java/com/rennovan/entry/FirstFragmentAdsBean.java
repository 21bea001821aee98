/*
 * Gson-mapped bean holding one integer read from the JSON key typeNum; its dealNull override does
 * nothing.
 */
package com.rennovan.entry;

import com.bean.BaseCheckNullBean;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FirstFragmentAdsBean extends BaseCheckNullBean implements Serializable {

    @SerializedName("typeNum")
    public int typeNum;

    @Override
    public void dealNull() {

    }
}
