/*
 * Answers device-capability questions by reading flag strings from two shared static config
 * objects, mDevice and mNoScreenDevice, imported from ReadIniFile. Each getter logs the raw value
 * and returns true only when it equals "1". When the backing object is null, every getter except
 * getIsLcdOfActivity falls back to true. Nothing is cached, so each call reflects whatever those
 * objects hold at that moment.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.text.TextUtils;

import static com.cyvolio.adaptation.configure.ReadIniFile.log;
import static com.cyvolio.adaptation.configure.ReadIniFile.mDevice;
import static com.cyvolio.adaptation.configure.ReadIniFile.mNoScreenDevice;

public class DeviceConfigUtil {
    private String TAG = "DeviceConfigUtil";
    private Context mContext = null;
    /**
     * Returns true if the input method is enabled in the device config,
     * or if no device config has been loaded.
     */
    public boolean getSupportInputMethod() {
        // A null mDevice means no device section is available, so the feature is assumed present.
        if (mDevice == null) {
            return true;
        }
        String supportInputMethod = mDevice.mIsSupportInputMethod;
        log(TAG, "supportInputMethod =" + supportInputMethod);
        // TextUtils.equals tolerates null, so a missing field gives false rather than an
        // exception; only the exact string "1" counts, so "true" or " 1" also give false.
        return TextUtils.equals(supportInputMethod, "1");
    }

    public boolean getFoucsCanRemovedLR() {
        if (mDevice == null) {
            return true;
        }
        log(TAG, "getFoucsCanRemovedLR=" + mDevice.mFoucsCanRemovedLR);
        return TextUtils.equals(mDevice.mFoucsCanRemovedLR, "1");
    }

    public boolean getIsTouchDevice() {
        if (mDevice == null) {
            return true;
        }
        log(TAG, "getIsTouchDevice=" + mDevice.mIsTouchDevice);
        return TextUtils.equals(mDevice.mIsTouchDevice, "1");
    }

    public boolean getHasLCDDisplay() {
        // This getter depends on mNoScreenDevice rather than mDevice, so it can default to true
        // even when mDevice is loaded.
        if (mNoScreenDevice == null) {
            return true;
        }
        log(TAG, "getHasLCDDisplay=" + mNoScreenDevice.mHasLCDDisplay);
        return TextUtils.equals(mNoScreenDevice.mHasLCDDisplay, "1");
    }
    public boolean getIsTTSSpeak() {
        if (mDevice == null) {
            return true;
        }
        log(TAG, "getIsTTSSpeak=" + mDevice.mIsTTSSpeak);
        return TextUtils.equals(mDevice.mIsTTSSpeak, "1");
    }

    public boolean getIsMultiplexKey() {
        if (mNoScreenDevice == null) {
            return true;
        }
        log(TAG, "getIsMultiplexKey=" + mNoScreenDevice.mIsMultiplexKey);
        return TextUtils.equals(mNoScreenDevice.mIsMultiplexKey, "1");
    }

    public boolean getIsLcdOfActivity() {
        if (mNoScreenDevice == null) {
            // This is the one getter in the class whose fallback for a missing object is false, so
            // the behaviour stays off unless it is explicitly configured.
            return false;
        }
        log(TAG, "getIsMultiplexKey=" + mNoScreenDevice.mLCDDisplayOfActivity);
        return TextUtils.equals(mNoScreenDevice.mLCDDisplayOfActivity, "1");
    }
}
