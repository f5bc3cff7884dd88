package com.cyvolio.common;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * A contact of the SDK's own contacts table with all its numbers.
 */
public class GotaContactInfo {
    private long mId;
    private String mName;
    private Bitmap mIcon;
    private ArrayList<GotaPhoneDetail> mNumber;
    private String mAccountName;
    private String mAccountType;
    private String mUserNumber;

    public long getId() {
        return mId;
    }

    public void setId(long id) {
        mId = id;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public Bitmap getIcon() {
        return mIcon;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public ArrayList<GotaPhoneDetail> getNumber() {
        return mNumber;
    }

    public void setNumber(ArrayList<GotaPhoneDetail> number) {
        mNumber = number;
    }

    public String getAccountName() {
        return mAccountName;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public String getAccountType() {
        return mAccountType;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public String getUserNumber() {
        return mUserNumber;
    }

    public void setUserNumber(String userNumber) {
        mUserNumber = userNumber;
    }
}
