/*
 * Holds one defense-area record: name, address, time window, status, coordinates stored as
 * magnitudes with type flags, and a list of image beans. getLatitude and getLongitude turn each
 * magnitude and flag into a signed value, and getLatLng passes those through a GCJ-02 to BD-09
 * conversion to build a map LatLng. The bean moves between components as a Parcelable, and
 * bundle() wraps it under one key. Equality and hashing look only at the four coordinate fields,
 * so two records at the same point compare equal whatever their names or times.
 */
package com.cyvolio.bean;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.cyvolio.minotia.system.lte.location.GpsPostion;
import com.cyvolio.minotia.system.lte.location.PositionUtil;

import java.util.ArrayList;

public class DefenseListBean implements Parcelable {

	public int defenseID;

	public int seqNum;

	public String name;

	public String address;

	public String remark;

	public int longitudetype;

	public double longitude;

	public int latitudetype;

	public double latitude;

	public String startTime;

	public String stopTime;

	public int status;

	public int imageCount;

	public ArrayList<DefenseListImgBean> image;

	/**
	 * gcj-02 --> 百度
	 * @return
	 */
	public LatLng getLatLng(){

		// The signed coordinates feed the conversion, and the returned position's lat and lon
		// become the LatLng.
		GpsPostion wgs84_loc = PositionUtil.gcj02_To_Bd09(getLatitude(), getLongitude());

		LatLng latLng = new LatLng(wgs84_loc.getWgLat(), wgs84_loc.getWgLon());

		return latLng;
	}

	public double getLatitude(){

		// Type 0 negates the latitude and any other type keeps it, so latitudetype 0 with latitude
		// 30.5 gives -30.5.
		return latitudetype==0?-latitude:latitude;
	}

	public double getLongitude(){

		// Longitude uses the opposite rule: type 0 keeps the value and any other type negates it,
		// so type 1 with 120.2 gives -120.2.
		return longitudetype==0?longitude:-longitude;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flag) {

		// The write order must match the Parcel constructor's read order exactly: status comes
		// before the two times, and the image list comes before imageCount.
		dest.writeInt(defenseID);
		dest.writeInt(seqNum);
		dest.writeString(name);
		dest.writeString(address);
		dest.writeString(remark);
		dest.writeInt(longitudetype);
		dest.writeDouble(longitude);
		dest.writeInt(latitudetype);
		dest.writeDouble(latitude);
		dest.writeInt(status);
		dest.writeString(startTime);
		dest.writeString(stopTime);
		dest.writeList(image);
		dest.writeInt(imageCount);
	}


	public static final Parcelable.Creator<DefenseListBean> CREATOR = new Parcelable.Creator<DefenseListBean>() {
		@Override
		public DefenseListBean createFromParcel(Parcel source) {
			return new DefenseListBean(source);
		}

		@Override
		public DefenseListBean[] newArray(int size) {
			return new DefenseListBean[size];
		}
	};

	public DefenseListBean(){

	}

	public DefenseListBean(Parcel in){

		this.defenseID = in.readInt();
		this.seqNum = in.readInt();
		this.name = in.readString();
		this.address = in.readString();
		this.remark = in.readString();
		this.longitudetype = in.readInt();
		this.longitude = in.readDouble();
		this.latitudetype = in.readInt();
		this.latitude = in.readDouble();
		this.status = in.readInt();
		this.startTime = in.readString();
		this.stopTime = in.readString();
		// The list elements are rebuilt with DefenseListImgBean's class loader, so each one comes
		// back through that class's CREATOR.
		this.image = in.readArrayList(DefenseListImgBean.class.getClassLoader());
		this.imageCount = in.readInt();
	}

	public Bundle bundle() {
		Bundle result = new Bundle();
		result.putParcelable("location", this);
		return result;
	}

	@Override
	public int hashCode() {
		// Only the fields compared by equals are mixed in, so equal beans hash alike.
		int hash = 17;
		hash = hash * 37 + Double.valueOf(longitude).hashCode();
		hash = hash * 37 + Long.valueOf(longitudetype).hashCode();
		hash = hash * 37 + Double.valueOf(latitude).hashCode();
		hash = hash * 37 + Long.valueOf(latitudetype).hashCode();
		return hash;
	}

	@Override
	public boolean equals(Object o) {
		if (o == null || !(o instanceof DefenseListBean)) {
			// A null or foreign object falls back to Object.equals.
			return super.equals(o);
		}
		DefenseListBean loc = (DefenseListBean) o;
		return loc.longitude == this.longitude
				&& loc.longitudetype == this.longitudetype
				 && loc.latitude == this.latitude
				&& loc.latitudetype == this.latitudetype;

	}


	@Override
	public String toString() {
		Gson gson = new Gson();
		return gson.toJson(this);
	}
}
