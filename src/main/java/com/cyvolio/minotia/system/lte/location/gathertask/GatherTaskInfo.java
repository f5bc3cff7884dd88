package com.cyvolio.minotia.system.lte.location.gathertask;

import android.content.ContentValues;

/**
 * A gather (collection) task of the current user: the defense area and its time window. Times are
 * kept as the strings the server sends.
 */
public class GatherTaskInfo {
    private String mDefenseId;
    private String mDefenseName;
    private String mStartTime;
    private String mStopTime;
    private String userNumber;

    public void setmDefenseId(String defenseId) {
        this.mDefenseId = defenseId;
    }

    public void setmDefenseName(String defenseName) {
        this.mDefenseName = defenseName;
    }

    public void setmStartTime(String startTime) {
        this.mStartTime = startTime;
    }

    public void setmStopTime(String stopTime) {
        this.mStopTime = stopTime;
    }

    public void setUserNumber(String userNumber) {
        this.userNumber = userNumber;
    }

    /**
     * Maps fields to the GatherTask table columns.
     */
    public ContentValues toContentValues() {
        ContentValues mContentValues = new ContentValues();
        mContentValues.put("DefenseId", mDefenseId);
        mContentValues.put("DefenseName", mDefenseName);
        mContentValues.put("StartTime", mStartTime);
        mContentValues.put("StopTime", mStopTime);
        mContentValues.put("UserNumber", userNumber);
        return mContentValues;
    }
}
