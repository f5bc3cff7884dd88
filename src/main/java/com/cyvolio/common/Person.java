package com.cyvolio.common;

import android.graphics.Bitmap;

/**
 * One phone row of a contact (a contact with two numbers gives two Persons), as listed and
 * searched by GotaContactsHelper.
 */
public class Person {
    private long mId;
    private String mName;
    private String mNumber;
    private int mType;
    private Bitmap mIcon;
    private String mAccountName;
    private String mAccountType;
    private String mUserNumber;
    private String mSortKey;

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setIcon(Bitmap icon) {
        mIcon = icon;
    }

    public void setAccountName(String accountName) {
        mAccountName = accountName;
    }

    public void setAccountType(String accountType) {
        mAccountType = accountType;
    }

    public void setUserNumber(String userNumber) {
        mUserNumber = userNumber;
    }

    public String getSortKey() {
        return mSortKey;
    }

    public void setSortKey(String sortKey) {
        mSortKey = sortKey;
    }
}
