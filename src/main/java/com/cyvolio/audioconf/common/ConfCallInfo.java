/*
 * Call info for conference calls that adds a call mode and number to CallInfo and can be passed in
 * a Parcel, with CREATOR rebuilding instances through the protected Parcel constructor.
 */
package com.cyvolio.audioconf.common;

import android.os.Parcel;
import android.os.Parcelable;

import com.cyvolio.common.CallInfo;

public class ConfCallInfo extends CallInfo implements Parcelable {


    public int mCallMode;
    public String mCallNum;


    protected ConfCallInfo(Parcel in) {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public static final Creator<ConfCallInfo> CREATOR = new Creator<ConfCallInfo>() {
        @Override
        public ConfCallInfo createFromParcel(Parcel in) {
            return new ConfCallInfo(in);
        }

        @Override
        public ConfCallInfo[] newArray(int size) {
            return new ConfCallInfo[size];
        }
    };
}
