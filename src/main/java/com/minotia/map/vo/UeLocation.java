/*
 * Holds one user's position report as scaled integer coordinates with separate hemisphere flags,
 * plus a nickname and icon type that are only for display. getLatitude and getLongitude turn the
 * integers into signed degrees, and getLatLng passes those through PositionUtil to get a
 * Baidu-coordinate LatLng. The object moves between components as a Parcelable, or wrapped in a
 * Bundle under the key "location", and prints itself as Gson JSON. equals and hashCode look only
 * at cimsi, name and the four coordinate fields, so two reports that differ only in time, heading,
 * speed or type compare equal.
 */
package com.minotia.map.vo;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyvolio.minotia.system.lte.location.GpsPostion;
import com.cyvolio.minotia.system.lte.location.PositionUtil;

/**
 * 用户位置信息
 */
public class UeLocation implements Parcelable {
    /**
     * The Parcelable contract requires this creator; it rebuilds each object through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<UeLocation> CREATOR = new Parcelable.Creator<UeLocation>() {
        @Override
        public UeLocation createFromParcel(Parcel source) {
            return new UeLocation(source);
        }

        @Override
        public UeLocation[] newArray(int size) {
            return new UeLocation[size];
        }
    };

    /**
     * 手机国际识别号码信令
     */
    public String cimsi;
    /**
     * 经度的绝对值 *100000，/100000 为经度
     */
    public long nlongitude;
    /**
     * 1 为西经  0 为东经
     */
    public long nlongitudetype;
    /**
     * 纬度的绝对值 *100000，/100000 为纬度
     */
    public long nlatitude;
    /**
     * 1 为北纬  0 为南纬
     */
    public long nlatitudetype;
    /**
     * 时间 s
     */
    public long ntime;
    /**
     * 航向角  [0~360]  正北方向为 零度，顺时针计数 有效值 0-359
     */
    public int nway;
    /**
     * 速度 : m/s
     */
    public int nspeed;
    /**
     * 昵称 不属于定位数据
     */
    public String name;
    /**
     * 用户定位图标  0：绿色 ，1：红色，2：灰色  不属于定位数据
     */
    public String type;

    public UeLocation() {
    }

    /**
     * Fields must be read in exactly the order writeToParcel writes them: one String, five longs,
     * two ints, then two Strings. Changing one side without the other shifts every later value.
     */
    public UeLocation(Parcel source) {
        this.cimsi = source.readString();
        this.nlongitude = source.readLong();
        this.nlongitudetype = source.readLong();
        this.nlatitude = source.readLong();
        this.nlatitudetype = source.readLong();
        this.ntime = source.readLong();
        this.nway = source.readInt();
        this.nspeed = source.readInt();
        this.name = source.readString();
        this.type = source.readString();
    }

    /**
     * 获取用户位置经纬度（百度坐标）
     */
    public LatLng getLatLng() {
        // The signed degrees are passed in as GCJ-02 input for conversion to BD-09, and the lat
        // and lon of the returned position become the LatLng.
        GpsPostion gpsPostion =
                PositionUtil.gcj02_To_Bd09(getLatitude(), getLongitude());
        return new LatLng(gpsPostion.getWgLat(), gpsPostion.getWgLon());
    }

    /**
     * 获取纬度 -90.000000~90.000000（北纬 南纬0）
     */
    public double getLatitude() {
        // Only type 0 gives a negative (south) value, and any other value counts as north. For
        // example, 3990000 with type 1 gives 39.9, and with type 0 gives -39.9.
        if (nlatitudetype == 0) {
            return -(((double) nlatitude) / 100000);
        } else {
            return ((double) nlatitude) / 100000;
        }
    }

    /**
     * 获取经度 -180.000000~180.000000（西经 东经0）
     */
    public double getLongitude() {
        // Any nonzero type counts as west and gives a negative value. For example, 11640000 with
        // type 0 gives 116.4, and with type 1 gives -116.4.
        if (nlongitudetype != 0) {
            return -((double) (nlongitude) / 100000);
        } else {
            return (double) (nlongitude) / 100000;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.cimsi);
        dest.writeLong(this.nlongitude);
        dest.writeLong(this.nlongitudetype);
        dest.writeLong(this.nlatitude);
        dest.writeLong(this.nlatitudetype);
        dest.writeLong(this.ntime);
        dest.writeInt(this.nway);
        dest.writeInt(this.nspeed);
        dest.writeString(name);
        dest.writeString(type);
    }

    public Bundle bundle() {
        Bundle bundle = new Bundle();
        // Whoever receives this Bundle must read it back with the same "location" key.
        bundle.putParcelable("location", this);
        return bundle;
    }

    @Override
    public int hashCode() {
        int hashCode = 0;
        // Each field is folded in with a multiplier of 37, and a null string adds 0. The fields
        // used must stay the same set that equals compares, or equal objects could hash
        // differently.
        hashCode = hashCode * 37 + (cimsi != null ? cimsi.hashCode() : 0);
        hashCode = hashCode * 37 + (name != null ? name.hashCode() : 0);
        hashCode = hashCode * 37 + Long.valueOf(nlongitude).hashCode();
        hashCode = hashCode * 37 + Long.valueOf(nlongitudetype).hashCode();
        hashCode = hashCode * 37 + Long.valueOf(nlatitude).hashCode();
        hashCode = hashCode * 37 + Long.valueOf(nlatitudetype).hashCode();
        return hashCode;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof UeLocation)) {
            // For null or a non-UeLocation this falls back to Object identity, which gives false
            // in both cases.
            return super.equals(o);
        }
        UeLocation target = (UeLocation) o;
        return target.nlongitude == nlongitude
               && target.nlongitudetype == nlongitudetype
               && target.nlatitude == nlatitude
               && target.nlatitudetype == nlatitudetype
               && TextUtils.equals(cimsi, target.cimsi)
               && TextUtils.equals(name, target.name);
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}
