/*
 * Carries one image reference for a defense record, made of a file id, a file name and a URL. It
 * is parceled field by field so it can travel inside DefenseListBean's image list. All three
 * strings take part in equality and hashing, and null values are handled in both.
 */
package com.cyvolio.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.Gson;

public class DefenseListImgBean  implements Parcelable {

    public String fileid;
	public String filename;
	public String url;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flag) {

        // The order fileid, filename, url must match the reads in the Parcel constructor.
        dest.writeString(fileid);
        dest.writeString(filename);
        dest.writeString(url);

    }


    public static final Parcelable.Creator<DefenseListImgBean> CREATOR = new Parcelable.Creator<DefenseListImgBean>() {
        @Override
        public DefenseListImgBean createFromParcel(Parcel source) {
            return new DefenseListImgBean(source);
        }

        @Override
        public DefenseListImgBean[] newArray(int size) {
            return new DefenseListImgBean[size];
        }
    };

    public DefenseListImgBean(){

    }

    public DefenseListImgBean(Parcel in){

       this.fileid = in.readString();
       this.filename = in.readString();
       this.url = in.readString();
    }

    public Bundle bundle() {
        Bundle result = new Bundle();
        // Uses the key "location", the same key DefenseListBean.bundle uses.
        result.putParcelable("location", this);
        return result;
    }

    @Override
    public int hashCode() {
        // A null string adds 0, so a bean whose three fields are all null hashes to 0.
        int hash = fileid != null ? fileid.hashCode() : 0;
        hash = hash * 37 + (filename != null ? filename.hashCode() : 0);
        hash = hash * 37 + (url != null ? url.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof DefenseListImgBean)) {
            return super.equals(o);
        }
        DefenseListImgBean loc = (DefenseListImgBean) o;
        // TextUtils.equals treats two nulls as equal, which matches the zero that hashCode gives
        // for null.
        return TextUtils.equals(loc.fileid, this.fileid)
                && TextUtils.equals(loc.filename, this.filename)
                && TextUtils.equals(loc.url, this.url);

    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

}
