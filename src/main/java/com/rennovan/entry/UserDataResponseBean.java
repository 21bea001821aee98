/*
 * Gson maps a response onto res, msg and charset, with res nesting a single ListBean under the key
 * list. Each class extends BaseCheckNullBean, and dealNull at each level touches only its own
 * string fields. A caller wanting every level normalized must call dealNull on the outer bean, on
 * res, res.list and msg, each after checking that it is non-null.
 */
package com.rennovan.entry;

import com.bean.BaseCheckNullBean;
import com.google.gson.annotations.SerializedName;

public class UserDataResponseBean extends BaseCheckNullBean{

    @SerializedName("res")
    public UserDataBean res;
    @SerializedName("msg")
    public MsgBean msg;
    @SerializedName("charset")
    public String charset;

    @Override
    public void dealNull() {
        charset = dealEmpty(charset);
    }

    /**
     * Here the key list holds one ListBean object, not a JSON array.
     */
    public class UserDataBean extends BaseCheckNullBean{

        @SerializedName("list")
        public ListBean list;

        @Override
        public void dealNull() {

        }
    }

    public class MsgBean extends BaseCheckNullBean{

        @SerializedName("msgstr")
        public String msgstr;
        /**
         * The JSON key list feeds msgvar, so the field name and key differ; in this class the
         * value under list is read as a string.
         */
        @SerializedName("list")
        public String msgvar;

        @Override
        public void dealNull() {
            msgvar = dealEmpty(msgvar);
            msgstr = dealEmpty(msgstr);
        }
    }

    public class ListBean extends BaseCheckNullBean {

        @SerializedName("uid")
        public String uid;
        @SerializedName("username")
        public String username;
        @SerializedName("email")
        public String email;
        @SerializedName("adminid")
        public String adminid;
        @SerializedName("groupid")
        public String groupid;
        @SerializedName("grouptitle")
        public String grouptitle;
        @SerializedName("avatar")
        public String avatar;
        @SerializedName("gender")
        public String gender;
        @SerializedName("feedfriend")
        public String feedfriend;
        @SerializedName("newmsg")
        public String newmsg;

        /**
         * Every one of the ten fields is passed through dealEmpty and written back.
         */
        @Override
        public void dealNull() {
            uid = dealEmpty(uid);
            username = dealEmpty(username);
            email = dealEmpty(email);
            adminid = dealEmpty(adminid);
            groupid = dealEmpty(groupid);
            grouptitle = dealEmpty(grouptitle);
            avatar = dealEmpty(avatar);
            gender = dealEmpty(gender);
            feedfriend = dealEmpty(feedfriend);
            newmsg = dealEmpty(newmsg);
        }
    }
}
