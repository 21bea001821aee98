/*
 * Gson-mapped bean of five string fields that dealNull normalizes in place.
 */
package com.rennovan.entry;

import com.bean.BaseCheckNullBean;
import com.google.gson.annotations.SerializedName;

public class QurryVerifyInfoResultBean extends BaseCheckNullBean {

    @SerializedName("idCard")
    public String idCard;
    @SerializedName("userCode")
    public String userCode;
    @SerializedName("userName")
    public String userName;
    @SerializedName("userId")
    public String userId;
    @SerializedName("phoneNumber")
    public String phoneNumber;

    /**
     * Passes each of the five fields through the inherited dealEmpty and stores the result back;
     * the order of assignments does not matter since no field reads another.
     */
    @Override
    public void dealNull() {
        idCard = dealEmpty(idCard);
        userCode = dealEmpty(userCode);
        userName = dealEmpty(userName);
        userId = dealEmpty(userId);
        phoneNumber = dealEmpty(phoneNumber);
    }
}
