/*
 * Gson-mapped team name with its list of player entries read from the key zjPlayerVos; both
 * classes implement Serializable so the beans can be written whole.
 */
package com.rennovan.entry;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlayerDetailRootResultBean implements Serializable {

    @SerializedName("teamName")
    public String teamName;
    @SerializedName("zjPlayerVos")
    public List<PlayerDetailResultBean> zjPlayerVos;

    /**
     * This is a static nested class, so serializing an item does not serialize
     * a PlayerDetailRootResultBean.
     */
    public static class PlayerDetailResultBean implements Serializable{

        @SerializedName("headPortrait")
        public String headPortrait;
        @SerializedName("id")
        public String id;
        /**
         * Gson keeps -1 here when the JSON lacks tag, so an absent tag reads -1 while a tag sent
         * as 0 reads 0; isFirst behaves the same way.
         */
        @SerializedName("tag")
        public int tag = -1;
        @SerializedName("tagName")
        public String tagName;
        @SerializedName("isFirst")
        public int isFirst = -1;
        @SerializedName("playerName")
        public String playerName;
        @SerializedName("idCard")
        public String idCard;
        @SerializedName("status")
        public int status = 0;
    }
}
