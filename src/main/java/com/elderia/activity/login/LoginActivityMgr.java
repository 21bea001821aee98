/*
 * Lazily created singleton that holds the login activities that register with it, so finishAll can
 * close them all together and empty the list.
 */
package com.elderia.activity.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open login screens, so a finished login or a logout can close them all at once.
 */
public class LoginActivityMgr {
    private static LoginActivityMgr instance;

    private final List<Activity> activities = new ArrayList<Activity>();

    public static LoginActivityMgr getInstance() {
        if (instance == null) {
            instance = new LoginActivityMgr();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        // Cleared after finishing, so later removeActivity calls for these screens find nothing
        // and the list starts empty again.
        activities.clear();
    }
}
