/*
 * Holds one punch outcome: a message id, an integer result, a numeric date, optional coordinates,
 * a user and two spare strings. SignInManager.insertDB fills one from a parsed response and passes
 * it to SignInRecordHelper. toContentValues maps it to a database row.
 */
package com.cyvolio.minotia.system.lte.location.signin;

import android.content.ContentValues;

public class SignInInfo {
    private String mMsgid;
    private int mResult;
    private long mDate;
    /**
     * Coordinates are boxed Doubles, so they can be null. insertDB in SignInManager never sets
     * them, so the records it builds carry null coordinates.
     */
    private Double mLongitude;
    private Double mLatitude;
    private String mUser;
    private String reserver1;
    private String reserver2;

    public String getmMsgid() {
        return mMsgid;
    }

    public int getmResult() {
        return mResult;
    }

    public long getmDate() {
        return mDate;
    }

    public Double getmLongitude() {
        return mLongitude;
    }

    public Double getmLatitude() {
        return mLatitude;
    }

    public String getmUser() {
        return mUser;
    }

    public String getReserver1() {
        return reserver1;
    }

    public String getReserver2() {
        return reserver2;
    }

    public void setmMsgid(String mMsgid) {
        this.mMsgid = mMsgid;
    }

    public void setmResult(int mResult) {
        this.mResult = mResult;
    }

    public void setmDate(long mDate) {
        this.mDate = mDate;
    }

    public void setmLongitude(Double mLongitude) {
        this.mLongitude = mLongitude;
    }

    public void setmLatitude(Double mLatitude) {
        this.mLatitude = mLatitude;
    }

    /**
     * Unlike the other setters, this one has no m prefix, though it sets mUser.
     */
    public void setUser(String user) {
        this.mUser = user;
    }

    public void setReserver1(String reserver1) {
        this.reserver1 = reserver1;
    }

    public void setReserver2(String reserver2) {
        this.reserver2 = reserver2;
    }

    /**
     * The result goes into the status column and the date into Date as a long. Null coordinates
     * and spare fields are stored as null values.
     */
    public ContentValues toContentValues() {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("msgid", getmMsgid());
        mContentValues.put("Date", getmDate());
        mContentValues.put("status", getmResult());
        mContentValues.put("Longitude", getmLongitude());
        mContentValues.put("Latitude", getmLatitude());
        mContentValues.put("User", getmUser());
        mContentValues.put("Reserve1", getReserver1());
        mContentValues.put("Reserve2", getReserver2());
        return mContentValues;
    }

    @Override
    public String toString() {
        return "SignInInfo{" +
                "mMsgid='" + mMsgid + '\'' +
                ", mResult=" + mResult +
                ", mDate='" + mDate + '\'' +
                ", mLongitude=" + mLongitude +
                ", mLatitude=" + mLatitude +
                ", mUser='" + mUser + '\'' +
                ", reserver1='" + reserver1 + '\'' +
                ", reserver2='" + reserver2 + '\'' +

                '}';
    }
}
