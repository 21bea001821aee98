/*
 * Serializable holder for two public boolean flags, isAvatar and isUserName, both set by its only
 * constructor.
 */
package com.elderia.activity;

import java.io.Serializable;

public class UploadAvatarSucc implements Serializable{
    public boolean isAvatar;
    public boolean isUserName;

    public UploadAvatarSucc(boolean isAvatar,boolean isUserName){
        this.isAvatar=isAvatar;
        this.isUserName=isUserName;
    }
}
