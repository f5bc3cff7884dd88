/*
 * Holds a photo's optional coordinates and file path. It moves through a Parcel as longitude, then
 * latitude, then path, and the Parcel constructor reads them back in that same order. toJson and
 * toString serialise the public fields with Gson.
 */
package com.cyvolio.minotia.system.sms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

public class PhotoMsg implements Parcelable{
    public Float longitude;
    public Float latitude;
    public String imgPath;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue accepts null Floats. The write order must match the reads in the Parcel
        // constructor.
        dest.writeValue(this.longitude);
        dest.writeValue(this.latitude);
        dest.writeString(imgPath);
    }

    public static final Parcelable.Creator<PhotoMsg> CREATOR = new Parcelable.Creator<PhotoMsg>() {
        @Override
        public PhotoMsg createFromParcel(Parcel source) {
            return new PhotoMsg(source);
        }

        @Override
        public PhotoMsg[] newArray(int size) {
            return new PhotoMsg[size];
        }
    };

    public  PhotoMsg(){}
    public PhotoMsg(Parcel in) {
        this.longitude = (Float) in.readValue(Float.class.getClassLoader());
        this.latitude = (Float) in.readValue(Float.class.getClassLoader());
        this.imgPath = in.readString();
    }


    /**
     * Gson leaves null fields out of the tree by default, so a photo without coordinates yields
     * only imgPath.
     */
    public JsonElement toJson(){
        Gson gson=new Gson();
        JsonElement elem=gson.toJsonTree(this);
        return elem;
    }
    @Override
    public String toString(){
        Gson gson=new Gson();
        return gson.toJson(this);
    }
}
