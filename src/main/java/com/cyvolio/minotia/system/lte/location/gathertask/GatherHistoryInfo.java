/*
 * Holds one location record as a set of strings: resource and location ids, names, icon, address,
 * coordinates with their types, time, user number and spares. It converts the record three ways:
 * to ContentValues for a database row, to a Parcel for Android IPC, and to a Bundle under the key
 * "location". The Parcel constructor and writeToParcel must handle fields in the same order, and
 * CREATOR links that constructor to Parcelable unmarshalling. Equality and hashing depend on locId
 * alone, so records with the same locId collapse into one entry in hash-based collections.
 */
package com.cyvolio.minotia.system.lte.location.gathertask;

import android.content.ContentValues;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class GatherHistoryInfo implements Parcelable {
    /**
     * Every field, coordinates and time included, is a String, so this class does no numeric
     * parsing or range checking. All fields are public and can be assigned directly, bypassing the
     * setters.
     */
    public String resId;
    public String locId;
    public String resName;
    public String locName;
    public String icon;
    public String address;
    public String longitude;
    public String latitude;
    public String longitudetype;
    public String latitudetype;
    public String time;
    public String userNumber;

    /**
     * urlIcon goes through both the Parcel and ContentValues paths. reserver1 reaches only
     * ContentValues, because the parcel methods skip it.
     */
    public String urlIcon;
    public String reserver1;

    // getter & setter

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public String getLocId() {
        return locId;
    }

    public void setLocId(String locId) {
        this.locId = locId;
    }

    public String getResName() {
        return resName;
    }

    public void setResName(String resName) {
        this.resName = resName;
    }

    public String getLocName() {
        return locName;
    }

    public void setLocName(String locName) {
        this.locName = locName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitudetype() {
        return longitudetype;
    }

    public void setLongitudetype(String longitudetype) {
        this.longitudetype = longitudetype;
    }

    public String getLatitudetype() {
        return latitudetype;
    }

    public void setLatitudetype(String latitudetype) {
        this.latitudetype = latitudetype;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    public String getReserver1() {
        return reserver1;
    }

    public void setReserver1(String reserver1) {
        this.reserver1 = reserver1;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String urlIcon) {
        this.urlIcon = urlIcon;
    }

    /**
     * Builds a row whose column names differ from the field names: icon goes to LocIcon, address
     * to LocAddr and reserver1 to Reserve1. All fourteen fields are included, and null fields are
     * put as null values.
     */
    public ContentValues toContentValues() {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("ResId", getResId());
        mContentValues.put("LocId", getLocId());
        mContentValues.put("ResName", getResName());
        mContentValues.put("LocName", getLocName());
        mContentValues.put("LocIcon", getIcon());
        mContentValues.put("LocAddr", getAddress());
        mContentValues.put("LocLong", getLongitude());
        mContentValues.put("LocLat", getLatitude());
        mContentValues.put("LocLongType", getLongitudetype());
        mContentValues.put("LocLatType", getLatitudetype());
        mContentValues.put("LocTime", getTime());
        mContentValues.put("UserNumber", getUserNumber());
        mContentValues.put("LocUrlIcon", getUrlIcon());
        mContentValues.put("Reserve1", getReserver1());
        return mContentValues;
    }

    @Override
    public String toString() {
        // The output labels resName as type and locName as name, so map those back when reading
        // logs.
        return "GatherHistoryInfo{" +
                "resId='" + resId + '\'' +
                ", locId=" + locId + '\'' +
                ", type='" + resName + '\'' +
                ", name=" + locName + '\'' +
                ", icon=" + icon + '\'' +
                ", address=" + address + '\'' +
                ", longitude=" + longitude + '\'' +
                ", latitude=" + latitude + '\'' +
                ", longitudetype=" + longitudetype + '\'' +
                ", latitudetype=" + latitudetype + '\'' +
                ", time=" + time + '\'' +
                ", userNumber=" + userNumber  + '\'' +
                ", urlIcon=" + urlIcon + '\'' +
                ", reserver1=" + reserver1 +
                '}';
    }

    public GatherHistoryInfo() {
    }

    /**
     * Reads thirteen strings in exactly the order writeToParcel writes them. Adding or moving a
     * field on one side only shifts every later value. reserver1 is never read, so it stays null
     * after unparceling.
     */
    public GatherHistoryInfo(Parcel in) {
        resId = in.readString();
        locId = in.readString();
        resName = in.readString();
        locName = in.readString();
        icon = in.readString();
        address = in.readString();
        longitude = in.readString();
        latitude = in.readString();
        longitudetype = in.readString();
        latitudetype = in.readString();
        time = in.readString();
        userNumber = in.readString();
        urlIcon = in.readString();
    }

    /**
     * createFromParcel delegates to the Parcel constructor. newArray only allocates an array of
     * nulls.
     */
    public static final Creator<GatherHistoryInfo> CREATOR = new Creator<GatherHistoryInfo>() {
        @Override
        public GatherHistoryInfo createFromParcel(Parcel source) {
            return new GatherHistoryInfo(source);
        }

        @Override
        public GatherHistoryInfo[] newArray(int size) {
            return new GatherHistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(resId);
        dest.writeString(locId);
        dest.writeString(resName);
        dest.writeString(locName);
        dest.writeString(icon);
        dest.writeString(address);
        dest.writeString(longitude);
        dest.writeString(latitude);
        dest.writeString(longitudetype);
        dest.writeString(latitudetype);
        dest.writeString(time);
        dest.writeString(userNumber);
        dest.writeString(urlIcon);
    }

    /**
     * A receiver gets the object back with getParcelable("location"). If the Bundle is marshalled,
     * the copy goes through writeToParcel and CREATOR and comes back without reserver1.
     */
    public Bundle bundle() {
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("location", this);
        return mBundle;
    }

    @Override
    public int hashCode() {
        // Hashes locId only, matching equals, so equal objects share a hash code.
        int result = locId != null ? locId.hashCode() : 0;
        // This step equals result * 38. For example, 10 becomes 380.
        result = result * 37 + result;
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        // Two records are equal when their locId values match, including when both are null. Every
        // other field is ignored.
        if (obj != null && obj instanceof GatherHistoryInfo) {
            GatherHistoryInfo that = (GatherHistoryInfo) obj;
            return Objects.equals(that.locId, this.locId);
        }
        // For a null argument or one of another type, this falls back to identity comparison,
        // which returns false here.
        return super.equals(obj);
    }

}
