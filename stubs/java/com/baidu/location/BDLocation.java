// Stand-in for the Baidu Location SDK's BDLocation: one result of the stand-in LocationClient.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String locTypeDescription;
    private final double latitude;
    private final double longitude;
    private final String city;
    private final String district;

    BDLocation(int locType, String locTypeDescription, double latitude, double longitude, String city, String district) {
        this.locType = locType;
        this.locTypeDescription = locTypeDescription;
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.district = district;
    }

    public int getLocType() {
        return locType;
    }

    public String getLocTypeDescription() {
        return locTypeDescription;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    /** No place description is made up. */
    public String getLocationDescribe() {
        return null;
    }

    public float getRadius() {
        // These are fixed values, not an accuracy: type 61 gives 10, and every other type, network
        // 161 included, gives 0.
        return locType == TypeGpsLocation ? 10f : 0f;
    }

    public float getDirection() {
        return 0f;
    }

    /** The time of the fix, as the SDK formats it. */
    public String getTime() {
        // The time is read from the clock at each call rather than stored with the fix, so two
        // calls can differ.
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date());
    }

    /** The fix is taken standing still. */
    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return locType == TypeGpsLocation ? 4 : 0;
    }

    /** No mobile operator is known. */
    public int getOperators() {
        return 0;
    }

    /** The address: city and district of the fix, as far as the settings give them. */
    public String getAddrStr() {
        return city == null ? null : city + (district == null ? "" : district);
    }
}
