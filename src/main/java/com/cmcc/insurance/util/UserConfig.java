/*
 * Loads and saves the social-security settings as a fixed set of user properties through
 * UserManager, returning them as a map with every key present. The password is stored with the
 * keyString suffix appended and has it removed on load; other values pass through unchanged, and
 * missing values read back as empty strings.
 */
package com.cmcc.insurance.util;

import com.elderia.control.UserManager;

import java.util.HashMap;

public class UserConfig {
    private String keyString = "3@7";

    private String keys[] = {
            "ss_username",
            "ss_password",
            "ss_bindingyl",
            "ss_bindingyb",
            "ss_bindingsy",
            "ss_bindingsyu",
            "ss_bindinggs",
            "ss_binding",
    };

    public HashMap<String, String> getConfig() {
        UserManager um = new UserManager();

        HashMap<String, String> rw_config_info = new HashMap<String, String>();
        for (int i = 0; i < keys.length; i++) {
            if (keys[i].equals("ss_password")) {
                String temp = decrypt(um.getUserProperty(keys[i]));
                rw_config_info.put(keys[i], temp);
            } else if (um.getUserProperty(keys[i]) == null) {
                rw_config_info.put(keys[i], "");
            } else
                rw_config_info.put(keys[i], um.getUserProperty(keys[i]));
        }
        return rw_config_info;
    }

    /**
     * Null or empty values are written as empty strings, and saveProperties runs once after all
     * keys are set.
     */
    public void setConfig(HashMap<String, String> config_info) {
        UserManager um = new UserManager();
        for (int i = 0; i < keys.length; i++) {
            if (config_info.get(keys[i]) == null || config_info.get(keys[i]).equals("")) {
                um.setUserProperty("", keys[i]);
            } else if (keys[i].equals("ss_password")) {
                um.setUserProperty(encrypt(config_info.get(keys[i])), keys[i]);
            } else
                um.setUserProperty(config_info.get(keys[i]), keys[i]);
        }
        um.saveProperties();
    }

    /**
     * Drops as many trailing characters as keyString has, undoing encrypt: "abc" stored with the
     * suffix reads back as "abc".
     */
    private String decrypt(String src) {
        if (src == null || src.equals(""))
            return "";
        String output = src.substring(0, src.length() - keyString.length());
        return output;
    }

    private String encrypt(String src) {
        String output = src + keyString;
        return output;
    }
}
