/*
 * Sets up process-wide state when the app starts: one instance reachable through getInstance, a
 * CookieManager installed as the default CookieHandler, the WeChat API registration, and a list of
 * live activities kept by lifecycle callbacks. The stored session is loaded last, and its three
 * portal tokens become cookies for SiteTools.SITE. setUserSession is the one place those cookies
 * are rebuilt, so switching sessions always drops the old ones first. isLogin only checks whether
 * the current session's uid is non-zero.
 */
package com.elderia;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;
import android.os.StrictMode;

import com.cmcc.sharetools.Constants;
import com.elderia.dbhelper.UserSessionDBHelper;
import com.elderia.model.UserSession;
import com.elderia.net.NetTaskManager;
import com.elderia.source.SiteTools;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * The application: holds the user session (a guest session when nobody is logged in), the portal
 * login cookies that every HttpRequest sends, the list of open activities and the WeChat API.
 */
public class WirelessZJ extends Application {

    /**
     * Set in onCreate, and null until the framework creates the application object.
     */
    private static WirelessZJ instance;

    public static IWXAPI api;

    private UserSession userSession = new UserSession();
    /**
     * Installed as the JVM default handler, so HttpURLConnection requests read and write cookies
     * through this store.
     */
    private final CookieManager cookieManager = new CookieManager();
    private final List<Activity> activities = new ArrayList<Activity>();

    public static WirelessZJ getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that anything below, and any activity started later, can reach the
        // application through getInstance.
        instance = this;
        // The settings screen hands file:// Uris of the avatar to the system crop screen.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        CookieHandler.setDefault(cookieManager);
        NetTaskManager.Initialize();

        api = WXAPIFactory.createWXAPI(this, Constants.APP_ID_WX, true);
        api.registerApp(Constants.APP_ID_WX);

        // Registered before any activity exists, so every activity is recorded in creation order
        // and dropped when it is destroyed; getTopActivity relies on that order.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityResumed(Activity activity) {
            }

            public void onActivityPaused(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });

        try {
            // Runs after the cookie manager is installed, so the restored tokens land in the store
            // that connections use; a null result makes the user a guest.
            setUserSession(UserSessionDBHelper.getInstance(this).select());
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public UserSession getUserSession() {
        return userSession;
    }

    /**
     * null makes the user a guest. The portal cookies are replaced by the ones the session holds.
     */
    public void setUserSession(UserSession session) throws URISyntaxException {
        userSession = session == null ? new UserSession() : session;
        // Every stored cookie is cleared, not just the three portal ones, so cookies for any host
        // are lost on each session change.
        cookieManager.getCookieStore().removeAll();
        // The session has already been replaced when this line runs, so a URISyntaxException here
        // leaves the new session in place with an empty cookie store.
        URI site = new URI(SiteTools.SITE);
        addCookie(site, "auth", userSession.getAuth());
        addCookie(site, "saltkey", userSession.getSaltkey());
        addCookie(site, "mobile_auth", userSession.getmobile_auth());
    }

    public boolean isLogin() {
        // Any non-zero uid counts as logged in, including a negative one.
        return userSession.getUid() != 0;
    }

    public void resetUserToGuest() {
        try {
            setUserSession(null);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
    }

    public void setLoginCookie(String name, String value) {
        // URI.create throws IllegalArgumentException instead of URISyntaxException, so callers
        // need no try block; the cookie is added without clearing the existing ones.
        addCookie(URI.create(SiteTools.SITE), name, value);
    }

    private void addCookie(URI site, String name, String value) {
        // Null or empty values are skipped, so a session that lacks a token simply sends no cookie
        // of that name.
        if (value == null || value.isEmpty()) {
            return;
        }
        HttpCookie cookie = new HttpCookie(name, value);
        cookie.setPath("/");
        // Version 0 is the Netscape cookie format, sent as a plain name=value pair; path / sends
        // it with every path on the site.
        cookie.setVersion(0);
        cookieManager.getCookieStore().add(site, cookie);
    }

    /**
     * The activity in front, or null when none is open.
     */
    public Activity getTopActivity() {
        // Returns the most recently created activity that is still alive; this need not be the
        // visible one if an older activity was brought forward.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /**
     * Finishes every open activity.
     */
    public void ClearActivity() {
        // A copy of the list is walked so that the destroy callback removing entries cannot raise
        // ConcurrentModificationException during the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            activity.finish();
        }
    }

    /**
     * Finishes every open activity and ends the process.
     */
    public void Exit() {
        ClearActivity();
        // Kills the process right after asking the activities to finish, so their onDestroy may
        // never run.
        Process.killProcess(Process.myPid());
    }
}
