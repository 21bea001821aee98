/*
 * Gson-mapped, Serializable wrapper around a list of account entries read from the key list.
 */
package com.rennovan.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class QurryAccountInfoResultBean implements Serializable {

    @SerializedName("list")
    public List<QurryAccountInfoItemBean> list;

    /**
     * A non-static inner class: each item holds a reference to its enclosing
     * QurryAccountInfoResultBean, so Java serialization of one item also writes that outer bean.
     */
    public class QurryAccountInfoItemBean implements Serializable{

        @SerializedName("name")
        public String name;
        @SerializedName("id")
        public int id;
        @SerializedName("pictureUrl")
        public String pictureUrl;
        @SerializedName("sort")
        public int sort;
        @SerializedName("accountBalance")
        public String accountBalance;
        @SerializedName("url")
        public String url;
        @SerializedName("action")
        public String action;
    }
}
