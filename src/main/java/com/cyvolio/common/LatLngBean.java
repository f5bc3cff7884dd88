/*
 * Serializable holder for a latitude and longitude pair, with a type code for each axis and a
 * coordinate-system code in utype, read and written through plain getters and setters.
 */
package com.cyvolio.common;

import java.io.Serializable;

public class LatLngBean implements Serializable {

    /**
     * The fixed UID keeps stored instances readable after compatible field changes; changing it
     * makes them fail to deserialize.
     */
    private static final long serialVersionUID = -1784696041555287412L;

    /**
     * 纬度类型
     */
    private int latitudeType;
    /**
     * 纬度
     */
    private double latitude;

    /**
     * 经度类型
     */
    private int longitudeType;
    /**
     * 经度
     */
    private double longitude;
    /**
     * 经纬度数据地图坐标系类型
     */
    private int utype;

    /**
     * Every field starts at 0.
     */
    public LatLngBean() {
        super();
    }

    /**
     * Both axis type codes and utype stay 0.
     */
    public LatLngBean(double latitude, double longitude) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;

    }

    /**
     * The axis type codes stay 0 and must be set separately.
     */
    public LatLngBean(double latitude, double longitude, int utype) {
        super();
        this.latitude = latitude;
        this.longitude = longitude;
        this.utype = utype;
    }

    public int getLatitudeType() {
        return latitudeType;
    }

    public void setLatitudeType(int latitudeType) {
        this.latitudeType = latitudeType;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public int getLongitudeType() {
        return longitudeType;
    }

    public void setLongitudeType(int longitudeType) {
        this.longitudeType = longitudeType;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public int getUtype() {
        return utype;
    }

    public void setUtype(int utype) {
        this.utype = utype;
    }
}
