/*
 * Keeps one shared, lazily created record of which features the user may use, as a string of
 * '0'/'1' characters read at the indexes given by the constants below, plus an unsolicited GPS
 * report frequency and a location type. The update methods replace the stored values. The
 * GPS-related ones also raise a change flag when the GPS bit flips, or when the frequency changes
 * while GPS is on, and that flag stays set until resetGpsConfigFlag is called.
 */
package com.cyvolio.common;

import android.util.Log;

public class UserPermission {
    private static UserPermission sMe = null;
    private String TAG = "UserPermission";

    private final int ELECTRONIC_ENCLOSURE = 0;
    private final int QUICK_ALARM = 1;
    private final int SPEED_MEASUREMENT = 2;
    private final int SPEED_AND_DISTANCE_MEASUREMENT  = 3;
    private final int SHORT_NUM_CALL = 4;
    private final int DUPLEX_PRIVATE_CALL = 5;
    private final int ACCURATE_RECORD = 6;
    private final int REALTIME_VIDEO = 7;
    private final int MULTIMEDIA_MESSAGE = 8;
    private final int GPS = 9;
    private final int VOICE_TALK = 10;

    /**
     * One character per feature index 0 to 10; a feature counts as on only when its character is
     * exactly '1', so any other character reads as off.
     */
    private String mUserPermission = "00000000000";
    private int mGpsFrequency = 0;
    private int mLocType = 0;

    private boolean mIsGpsChanged = false;

    private UserPermission(){
        Log.d(TAG, "init");
    }

    public static UserPermission getInstance() {
        if (sMe == null) {
            sMe = new UserPermission();
        }
        return sMe;
    }

    public void updateUserPermission(String newPermission) {
        // newPermission needs at least ten characters for index 9 or charAt throws; these branches
        // only set the flag, so a flip followed by a flip back still leaves it true until reset.
        if (mUserPermission.charAt(GPS) == '1' && newPermission.charAt(GPS) == '0') {
            mIsGpsChanged = true;
        }
        if (mUserPermission.charAt(GPS) == '0' && newPermission.charAt(GPS) == '1') {
            mIsGpsChanged = true;
        }
        mUserPermission = newPermission;
        Log.d(TAG, "update permission " + newPermission);
    }

    public void updateUnsolGpsFrequency(int newGpsFrequency) {
        if (mUserPermission.charAt(GPS) == '1') {
            // Example: with the GPS bit '1', stored 30 and new 60, the flag is set; with the GPS
            // bit '0' the new value is stored without touching the flag.
            if (mGpsFrequency != newGpsFrequency) {
                mIsGpsChanged = true;
            }
        }
        mGpsFrequency = newGpsFrequency;
        Log.d(TAG, "update unsolicited gps frequency " + newGpsFrequency);
    }

    public void updateUserLocType(String isHigh) {
        // Any text that parses to 1 selects 1, any other number selects 0, and non-numeric text
        // makes parseInt throw NumberFormatException.
        if (Integer.parseInt(isHigh) == 1) {
            mLocType = 1;
        } else {
            mLocType = 0;
        }
    }

    public boolean isGpsConfigChanged() {
        return mIsGpsChanged;
    }

    public void resetGpsConfigFlag() {
        mIsGpsChanged = false;
    }
    public String getUserPermission() {
        return mUserPermission;
    }

    public int getUnsolGpsFrequency() {
        return mGpsFrequency;
    }

    public int getUserLocType() {
        return mLocType;
    }

    public boolean isQuickAlarmEnabled() {
        return mUserPermission.charAt(QUICK_ALARM) == '1';
    }

    public boolean isShortNumberCallEnabled() {
        return mUserPermission.charAt(SHORT_NUM_CALL) == '1';
    }

    public boolean isDuplexPrivateCallEnabled() {
        return mUserPermission.charAt(DUPLEX_PRIVATE_CALL) == '1';
    }

    public boolean isRealtimeVideoEnabled() {
        return mUserPermission.charAt(REALTIME_VIDEO) == '1';
    }

    public boolean isMMSEnabled() {
        return mUserPermission.charAt(MULTIMEDIA_MESSAGE) == '1';
    }

    public boolean isGPSEnabled() {
        return mUserPermission.charAt(GPS) == '1';
    }

    public boolean isVoiceTalkEnabled() {
        // Index 10 needs an eleven-character string; a ten-character string that passes the GPS
        // checks would make this charAt throw.
        return mUserPermission.charAt(VOICE_TALK) == '1';
    }
}
