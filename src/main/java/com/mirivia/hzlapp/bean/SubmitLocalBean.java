package com.mirivia.hzlapp.bean;

/**
 * <p>描述：提交的坐标（GPS84）</p>
 */
public class SubmitLocalBean {
    private double lat;
    private double lon;

    public SubmitLocalBean(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
