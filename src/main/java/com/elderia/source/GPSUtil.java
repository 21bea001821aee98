/*
 * Looks up the last stored location, trying GPS first and the network provider second, without
 * asking for a new fix.
 */
package com.elderia.source;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * Reads where the device last was from its location service.
 */
public class GPSUtil {
    private final LocationManager locationManager;

    public GPSUtil(Context context) {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * {latitude, longitude} of the last fix, from GPS or else the network, or null when there is none.
     */
    public double[] setLatitudeAndLongitude() {
        try {
            // getLastKnownLocation only returns a cached fix, which may be old or null; it does
            // not start the receiver.
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            return location == null ? null : new double[] {location.getLatitude(), location.getLongitude()};
        } catch (SecurityException e) {
            // Without location permission the lookup throws SecurityException, which is reported
            // the same way as having no fix.
            return null;
        }
    }
}
