package com.cyvolio.adaptation;

import android.text.TextUtils;

import com.cyvolio.adaptation.bean.FastKeyBean.FastKeyInfo;

import static com.cyvolio.adaptation.configure.ReadIniFile.log;
import static com.cyvolio.adaptation.configure.ReadIniFile.mFastKeyBrowse;

/**
 * Interprets fast key entries loaded by ReadIniFile.
 */
public class FastKeyConfigUtil {
    private String TAG = "FastKeyConfigUtil";

    /**
     * if the key is delivered as a broadcast,return true.or return false
     */

    public boolean isBradCastType(FastKeyInfo info) {
        // Any value other than "1", including null, means the key is not a broadcast.
        return TextUtils.equals(info.mReceiverType, "1");
    }

    /**
     * get the numeric keycode, or -1 if ValueOfKeyCode is empty or not a number
     */
    public int getVKeycode(FastKeyInfo info) {
        // -1 is returned for empty or non-numeric values, e.g. "abc" gives -1 and "131" gives 131.
        int keycode = -1;
        log(TAG, "keycode=" + info.mValueOfKeyCode);
        if (!TextUtils.isEmpty(info.mValueOfKeyCode)) {
            try {
                keycode = Integer.valueOf(info.mValueOfKeyCode);
            } catch (Exception e) {
                // not a number, keep -1
            }
        }
        return keycode;
    }

    /**
     * get the keycode name
     */
    public String getKKeycode(FastKeyInfo info) {
        return info.mKeyOfKeyCode;
    }

    /**
     * True when the browse section exists and at least one of its four fields is non-empty; false
     * when it is absent or entirely empty.
     */
    public boolean isKnobKeyByIndex() {
        if (mFastKeyBrowse == null) {
            return false;
        } else {
            if (mFastKeyBrowse != null
                    && (!TextUtils.isEmpty(mFastKeyBrowse.mReceiverType)
                    || !TextUtils.isEmpty(mFastKeyBrowse.mBroadCastName)
                    || !TextUtils.isEmpty(mFastKeyBrowse.mKeyOfKeyCode) || !TextUtils
                    .isEmpty(mFastKeyBrowse.mValueOfKeyCode))) {
                return true;
            }
        }
        return false;
    }

}
