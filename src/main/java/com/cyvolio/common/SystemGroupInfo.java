/*
 * Serializable group record holding identity, type, watch and scan settings and UE-creation
 * attributes. It has getters and setters, and toContentValues maps twelve of its fields to named
 * columns, leaving out mId and mSortKey. No setter checks its value against the declared constant
 * sets.
 */
package com.cyvolio.common;

import android.content.ContentValues;

import java.io.Serializable;

/**
 *
 * an object of SystemGroupInfo manager , for each group record
 */
public class SystemGroupInfo implements Serializable {
	static final String LOG_TAG = "SystemGroupInfo";
	
	/**
	 * Fixed at 1L. While it stays unchanged, Java serialization still reads older streams after
	 * fields are added or removed, filling missing fields with type defaults rather than the
	 * initializers here, so mSortKey would be null, not "#".
	 */
	private static final long serialVersionUID = 1L;

	private int mId;
	private int mIndex = 0;	
	private String mName;	
	private String mGroupId;
	private String mNumber;
	private String mShortNumber;	
	/**
	 * Referring to LTE_GROUP_TYPE_DEFAULT, declared further down, is legal because it is a
	 * compile-time constant; new groups therefore start with type 0.
	 */
	private int mGroupType = LTE_GROUP_TYPE_DEFAULT;
	private int mWatch = 0;
	public static final int SCAN_PRIORITY_DEFAULT = 19;
	/**
	 * New groups start at scan priority 19, with scan and watch flags at 0.
	 */
	private int mScanPriority = SCAN_PRIORITY_DEFAULT;
	private int mScan = 0;

	public static final int LTE_GROUP_TYPE_DEFAULT = 0;
	public static final int LTE_GROUP_TYPE_NORMAL = 1;
	public static final int LTE_GROUP_TYPE_BIG_CAPACITY = 2;
	public static final int LTE_GROUP_TYPE_BROADCAST_EVERYWHERE = 3;
	public static final int LTE_GROUP_TYPE_BROADCAST_INAREA = 4;
	public static final int LTE_GROUP_TYPE_DYNAMIC_REGROUP =5;
	private String mSortKey = "#";
	
	private int mGrpUeCreate = 0;//0:组不是UE创建；1：组是UE创建
	public static final int LTE_GROUP_ATTRIBUTES_TYPE_NOT_UE_CREATE = 0;
	public static final int LTE_GROUP_ATTRIBUTES_TYPE_UE_CREATE = 1;

	/**
	 * Starts empty rather than null, so toContentValues writes an empty string for GPWD unless
	 * setGPWD(null) was called.
	 */
	private String mGPWD = "";
	private int mIsCreater = 0; //是否是创建者：0：不是；1：是
	public static final int LTE_GROUP_UE_CREATE_NOT_CREATER = 0;
	public static final int LTE_GROUP_UE_CREATE_CREATER = 1;
	
	public SystemGroupInfo() {}
	
	public String toString() {
		return  " index=" + mIndex 
				+ ", name="+ mName 
				+ ", gid=" + mGroupId 
				+ ", number=" + mNumber 
				+ ", shortnumber=" + mShortNumber
				+ ", grouptype=" + mGroupType 
				+ ", watch=" + mWatch	
				+ ", scan=" + mScan
				+ ",mScanPriority = "+mScanPriority
				+",mGrpUeCreate = "+mGrpUeCreate
				+",mGPWD = "+mGPWD
				+",mIsCreater = "+mIsCreater;
	}
	public int getIndex() {
		return mIndex;
	}
	public void setIndex(int index) {
		this.mIndex = index;
	}
	public String getName() {
		// Falls back to mNumber when mName is null, so toContentValues writes the number into
		// Name, while toString prints the raw mName and can show null.
		return mName == null? mNumber : mName;
	}
	public void setName(String name) {
		this.mName = name;
	}
	public String getGroupId() {
		return mGroupId;
	}
	public void setGroupId(String gid) {
		this.mGroupId = gid;
	}
	public String getNumber() {
		return mNumber;
	}
	public void setNumber(String number) {
		this.mNumber = number;
	}
	public String getShortNumber() {
		return mShortNumber;
	}
	public void setShortNumber(String shortnumber) {
		this.mShortNumber = shortnumber;
	}
	public int getGroupType() {
		return mGroupType;
	}
	/**
	 * Accepts any int; the LTE_GROUP_TYPE constants only cover 0 to 5.
	 */
	public void setGroupType(int grouptype) {
		this.mGroupType = grouptype;
	}	
	public int getWatchFlag() {
		return mWatch;
	}
	public void setWatchFlag(int watch) {
		this.mWatch = watch;
	}
	public int getScanFlag() {
		return mScan;
	}
	public void setScanFlag(int scan) {
		this.mScan = scan;
	}

	public void setScanPriority(int mScanPriority) {
		this.mScanPriority = mScanPriority;
	}

	public int getScanPriority() {
		return mScanPriority;
	}

	public int getGrpUeCreate() {
		return mGrpUeCreate;
	}

	public void setGrpUeCreate(int mGrpUeCreate) {
		this.mGrpUeCreate = mGrpUeCreate;
	}

	public String getGPWD() {
		return mGPWD;
	}

	public void setGPWD(String mGPWD) {
		this.mGPWD = mGPWD;
	}

	public int getIsCreater() {
		return mIsCreater;
	}

	public void setIsCreater(int mIsCreater) {
		this.mIsCreater = mIsCreater;
	}

	/**
	 * Writes twelve columns through the getters. Column names differ from field names, e.g. mWatch
	 * goes to Watch, mScanPriority to Scan_Priority and mGrpUeCreate to GroupUeCreate.
	 */
	public ContentValues  toContentValues(){
		
		ContentValues groupValues = new ContentValues();
    	groupValues.put("SystemIndex", getIndex());
    	groupValues.put("Name", getName());
    	groupValues.put("GroupId", getGroupId());
    	groupValues.put("Number", getNumber());
    	groupValues.put("ShortNumber", getShortNumber());
    	groupValues.put("GroupType", getGroupType());
    	groupValues.put("Watch", getWatchFlag());
    	groupValues.put("Scan", getScanFlag());
    	groupValues.put("Scan_Priority",getScanPriority());
    	groupValues.put("GroupUeCreate",getGrpUeCreate());
    	groupValues.put("GPWD",getGPWD());
    	groupValues.put("IsCreater",getIsCreater());
		return groupValues;
	}
	public int getId() {
		return mId;
	}
	public void setId(int mId) {
		this.mId = mId;
	}
	public String getSortKey() {
		return mSortKey;
	}
	public void setSortKey(String paraSortKey) {
		this.mSortKey = paraSortKey;
	}
}
