/*
 * Serializable address book record with getters and setters, turned into a ContentValues row by
 * toContentValues. The row leaves out mId and mSortKey, so those two are not written.
 */
package com.cyvolio.common;

import android.content.ContentValues;

import java.io.Serializable;

/**
 *
 * an address book record
 */
public class SystemAddrBookInfo implements Serializable {
	public static final int LTE_ADDRBOOK_TYPE_DISPATCHER = 1;
	static final String LOG_TAG = "SystemGroupInfo";
	private int mId;
	/**
	 * Starts at 0 when never set, and is written to the SystemIndex column, which is separate from
	 * mId.
	 */
	private int mIndex = 0;
	private String mFleetNum;
	private String mAddrBookName;
	private String mAddrBookNum;
	private String mAddrBookIMSI;
	private String mAddrBookShortNum;
	private String mUserNum;
	private String mUserType;
	/**
	 * Defaults to "#" until setSortKey is called; it appears in neither toString nor
	 * toContentValues.
	 */
	private String mSortKey = "#";
	/**
	 * Prints the raw fields, so an unset name shows as null here even though getAddrBookName would
	 * return the number.
	 */
	public String toString() {
		return  " index=" + mIndex 
				+ ", fleetid="+ mFleetNum
				+ ", abkname=" + mAddrBookName 
				+ ", abknumber=" + mAddrBookNum 
				+ ", abkimsi=" + mAddrBookIMSI 
				+ ", abkshortnum=" + mAddrBookShortNum
				+ ", abkusernum=" + mUserNum
				+ ", usrtype=" + mUserType 
				;
	}
	public int getIndex() {
		return mIndex;
	}
	public void setIndex(int index) {
		this.mIndex = index;
	}
	public String getFleetNum() {
		return mFleetNum;
	}
	public void setFleetNum(String fleetNum) {
		this.mFleetNum = fleetNum;
	}
	public String getAddrBookName() {
		// Falls back to the number when the name is null, so the Name column written by
		// toContentValues receives the number in that case; an empty name string is returned as it
		// is.
		return mAddrBookName == null? mAddrBookNum : mAddrBookName;
	}
	public void setAddrBookName(String name) {
		this.mAddrBookName = name;
	}
	public String getAddrBookNum() {
		return mAddrBookNum;
	}
	public void setAddrBookNum(String num) {
		this.mAddrBookNum = num;
	}
	public String getAddrBookIMSI() {
		return mAddrBookIMSI;
	}
	public void setAddrBookIMSI(String imsi) {
		this.mAddrBookIMSI = imsi;
	}
	public String getAddrBookShortNum() {
		return mAddrBookShortNum;
	}
	public void setAddrBookShortNum(String shortnumber) {
		this.mAddrBookShortNum = shortnumber;
	}
	public String getUserNum() {
		return mUserNum;
	}
	public void setUserNum(String num) {
		this.mUserNum = num;
	}
	public String getUserType() {
		return mUserType;
	}
	public void setUserType(String usertype) {
		this.mUserType = usertype;
	}
	
	public String getSortKey() {
		return mSortKey;
	}
	public void setSortKey(String paraSortKey) {
		this.mSortKey = paraSortKey;
	}	
	/**
	 * Writes eight columns through the getters, so a null name becomes the number and a never-set
	 * index becomes 0.
	 */
	public ContentValues  toContentValues(){
		
		ContentValues groupValues = new ContentValues();
    	groupValues.put("SystemIndex", getIndex());
    	groupValues.put("FleetNumber", getFleetNum());
    	groupValues.put("Name", getAddrBookName());
    	groupValues.put("Number", getAddrBookNum());
    	groupValues.put("IMSI", getAddrBookIMSI());
    	groupValues.put("ShortNumber", getAddrBookShortNum());
    	groupValues.put("UserNumber", getUserNum());
    	groupValues.put("UserType", getUserType());

		return groupValues;
	}
	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}	
}
