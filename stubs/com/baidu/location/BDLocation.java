// Stand-in for the Baidu location/map SDK class of the same name (not served); plain, called members only.
package com.baidu.location;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;

    private double latitude;
    private double longitude;
    private double altitude;
    private float radius;
    private float speed;
    private float direction;
    private int locType;
    private int satelliteNumber;
    private String time;
    private String addrStr;
    private boolean hasSpeed;

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getAltitude() {
        return altitude;
    }

    public float getRadius() {
        return radius;
    }

    public float getSpeed() {
        return speed;
    }

    public boolean hasSpeed() {
        return hasSpeed;
    }

    public float getDirection() {
        return direction;
    }

    public int getLocType() {
        return locType;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public String getTime() {
        return time;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
