// Stand-in for the Baidu Location SDK's LocationClient (a device): after start() it reports one
// result on the main thread to the listeners registered by then. The fix comes from the Java
// system properties stub.location.lat / stub.location.lng (degrees, bd09ll) with
// stub.location.city and stub.location.district, and is reported as a GPS fix (61). Without
// lat/lng it reports a failure (62, no usable location source).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Handler mMain = new Handler(Looper.getMainLooper());
    private final List<Object> mListeners = new ArrayList<>();
    private boolean mStarted;

    /**
     * The context is ignored here; no service is bound.
     */
    public LocationClient(Context context) {
    }

    /**
     * Empty here, so a scan span gives no repeat reports: start() reports once, where the SDK
     * locates again after each span.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    /**
     * Fixed text, where the SDK returns its own version string.
     */
    public String getVersion() {
        return "stand-in";
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void start() {
        mStarted = true;
        mMain.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                BDLocation location = readFix();
                for (Object listener : new ArrayList<>(mListeners)) {
                    if (listener instanceof BDLocationListener) {
                        ((BDLocationListener) listener).onReceiveLocation(location);
                    } else {
                        ((BDAbstractLocationListener) listener).onReceiveLocation(location);
                    }
                }
            }
        });
    }

    public void stop() {
        mStarted = false;
    }

    private static BDLocation readFix() {
        String lat = System.getProperty("stub.location.lat");
        String lng = System.getProperty("stub.location.lng");
        if (lat == null || lng == null) {
            return new BDLocation(BDLocation.TypeCriteriaException, "no location setting", 0, 0, null, null);
        }
        return new BDLocation(BDLocation.TypeGpsLocation, "fix from settings", Double.parseDouble(lat), Double.parseDouble(lng),
                System.getProperty("stub.location.city"), System.getProperty("stub.location.district"));
    }
}
