package com.cyvolio.minotia.system.lte.location;

/**
 * A latitude/longitude pair in degrees; which datum it holds depends on the PositionUtil call
 * that made it.
 */
public class GpsPostion {
    private double wgLat;
    private double wgLon;

    public GpsPostion(double wgLat, double wgLon) {
        this.wgLat = wgLat;
        this.wgLon = wgLon;
    }

    public double getWgLat() {
        return wgLat;
    }

    public double getWgLon() {
        return wgLon;
    }

}
