/*
 * Gson-mapped result of a face search: the root carries the error code, message, log id and
 * timestamp. Its result field holds the face token and a list of matched users, each with a score,
 * user id, group id and user info.
 */
package com.rennovan.activity.searchbyface;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FaceResultRootBean implements Serializable {
    @SerializedName("result")
    public FaceResultBean result;
    @SerializedName("log_id")
    public long log_id;
    @SerializedName("error_msg")
    public String error_msg;
    @SerializedName("cached")
    public int cached;
    @SerializedName("error_code")
    public int error_code;
    @SerializedName("timestamp")
    public long timestamp;
    public class FaceResultBean {
        /**
         * One entry for each user returned by the search, each with its own score.
         */
        @SerializedName("user_list")
        public List<UserListResultBean> user_list;
        @SerializedName("face_token")
        public String face_token;
    }

    public class UserListResultBean {
        @SerializedName("score")
        public double score;
        @SerializedName("user_info")
        public String user_info;
        @SerializedName("user_id")
        public String user_id;
        @SerializedName("group_id")
        public String group_id;
    }
}
