/*
 * Holds a map location with optional labels, built from a map LatLng, a LatLngBean or a POI search
 * result. It travels as a Parcel and, through toJson, as the Gson tree that BodyMessage stores as
 * its payload.
 */
package com.cyvolio.minotia.system.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.cyvolio.common.LatLngBean;

public class LocationMsg  implements Parcelable{
    /**
     * The title fills both title and address; the other fields keep their defaults.
     */
    public LocationMsg(String title, LatLng latLng) {
        super();
        this.title = title;
        this.address = title;
        this.latitude = latLng.latitude;
        this.longitude = latLng.longitude;
    }

    public LocationMsg(String title, LatLngBean latLng) {
        super();
        this.title = title;
        this.address = title;
        this.latitude = latLng.getLatitude();
        this.longitude = latLng.getLongitude();
    }

    /**
     * Copies name, address, coordinates, phone number and postcode from the POI, so item.location
     * must be non-null.
     */
    public LocationMsg(PoiInfo item) {
        title = item.name;
        address = item.address;
        latitude = item.location.latitude;
        longitude = item.location.longitude;
        tel = item.phoneNum;
        zip = item.postCode;
    }

    public double longitude;
    public double latitude;
    public int accuracy;
    public int altitude;
    public int bearing;
    public String title;
    public String address;
    public String country;
    public String zip;
    public String tel;
    public String imgPath;

    /**
     * Gson serializes the public fields, writing unset numbers as 0 and, by default, leaving out
     * null strings.
     */
    public JsonElement toJson() {
        Gson gson = new Gson();
        return gson.toJsonTree(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must exactly match the read order in the Parcel constructor; it
        // differs from the field declaration order, with bearing before altitude before accuracy.
        dest.writeDouble(longitude);
        dest.writeDouble(latitude);
        dest.writeInt(bearing);
        dest.writeInt(altitude);
        dest.writeInt(accuracy);
        dest.writeString(title);
        dest.writeString(address);
        dest.writeString(country);
        dest.writeString(zip);
        dest.writeString(tel);
        dest.writeString(imgPath);
    }

    public static final Creator<LocationMsg> CREATOR = new Creator<LocationMsg>() {
        @Override
        public LocationMsg createFromParcel(Parcel in) {
            return new LocationMsg(in);
        }

        @Override
        public LocationMsg[] newArray(int size) {
            return new LocationMsg[size];
        }
    };

    public LocationMsg(){
        super();
    }
    /**
     * Reads fields in the same sequence writeToParcel writes them; reordering either side shifts
     * every later value.
     */
    public LocationMsg(Parcel dest) {
        longitude = dest.readDouble();
        latitude = dest.readDouble();
        bearing = dest.readInt() ;
        altitude = dest.readInt();
        accuracy = dest.readInt();
        title = dest.readString();
        address = dest.readString();
        country = dest.readString();
        zip = dest.readString();
        tel = dest.readString();
        imgPath = dest.readString();
    }
}
