package com.cyvolio.common;

/**
 * One phone number of a contact with its type.
 */
public class GotaPhoneDetail {
    private String mNumber;
    private int mType;

    public String getNumber() {
        return mNumber;
    }

    public void setNumber(String number) {
        mNumber = number;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }
}
