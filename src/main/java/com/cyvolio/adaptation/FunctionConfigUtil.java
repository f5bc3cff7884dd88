/*
 * Turns string flags held as static fields on FunctionBean into booleans and ints for feature
 * checks. Every call reads FunctionBean directly, and the instance keeps no state the getters use.
 * The boolean getters follow three default rules. Opt-in flags require exactly "1", so null or
 * empty gives false. Opt-out flags treat empty or any value other than "0" as true. A few flags,
 * such as OTA, MDS and press-PTT work-group selection, default to true when empty but otherwise
 * require "1". The integer getters parse their field and differ in how they handle bad input.
 */
package com.cyvolio.adaptation;

import android.content.Context;
import android.text.TextUtils;

import com.cyvolio.adaptation.bean.FunctionBean;
import com.cyvolio.adaptation.configure.ReadIniFile;

public class FunctionConfigUtil {
    private String TAG = "FunctionConfigUtil";
    private Context mContext = null;

    public FunctionConfigUtil() {
    }
    /**
     * Opt-in: only "1" enables; null, empty, "0" or any other text gives false.
     */
    public boolean getIsSupportMM() {
        return TextUtils.equals(FunctionBean.mIsSupportMM, "1");
    }

    public boolean getIsSupportDuplex() {
        return TextUtils.equals(FunctionBean.mIsSupportDuplex, "1");
    }

    public boolean getIsUseLauncher() {
        return TextUtils.equals(FunctionBean.mIsUseLauncher, "1");
    }

    public boolean getIsRequireToneVolumeLower() {
        return TextUtils.equals(FunctionBean.mIsRequireToneVolumeLower, "1");
    }

    public boolean getIsSupportWriteAccount() {
        return TextUtils.equals(FunctionBean.mIsSupportWriteAccount, "1");
    }

    public boolean getVoiceCallUseStreamMusic() {
        return TextUtils.equals(FunctionBean.mVoiceCallUseStreamMusic, "1");
    }

    public int getRecordingSource() {
        // Default returned when the field is null or not a number, because Integer.valueOf throws
        // NumberFormatException in both cases and the catch keeps this value.
        int vlue = 7;
        try {
            // Example: "5" gives 5, "abc" is logged and gives 7, and "-1" parses to -1 with no
            // range check.
            vlue = Integer.valueOf(FunctionBean.mRecordingSource);
        } catch (Exception e) {
            ReadIniFile.log(TAG, e.toString());
        }
        return vlue;
    }

    public boolean getAudioModeNotUseComunication() {
        return TextUtils.equals(FunctionBean.mAudioModeNotUseComunication, "1");
    }

    public boolean getIsSupportOTA() {
        // Empty means unset and defaults to enabled; a set value must be exactly "1", so "0" and
        // "yes" both disable it.
        if (TextUtils.isEmpty(FunctionBean.mIsSupportOTA)) {
            return true;
        }
        return TextUtils.equals(FunctionBean.mIsSupportOTA, "1");
    }

    public boolean getIsSupportMDS() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportMDS)) {
            return true;
        }
        return TextUtils.equals(FunctionBean.mIsSupportMDS, "1");
    }

    /**
     * The isEmpty check returns the same false that the equals test would give, so the default
     * here is effectively opt-in.
     */
    public boolean getIsPlayToneDelay() {
        if (TextUtils.isEmpty(FunctionBean.mIsPlayToneDelay)) {
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsPlayToneDelay, "1");
    }

    public boolean getIsShowVPTTKey() {
        if (TextUtils.isEmpty(FunctionBean.mIsShowVirtualPTTKey)) {
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsShowVirtualPTTKey, "1");
    }

    public boolean getIsShowShortcut() {
        if (TextUtils.isEmpty(FunctionBean.mIsShowShortcuticonKey)) {
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsShowShortcuticonKey, "1");
    }

    /**
     * Opt-out rule: only the literal "0" disables. Examples: "" gives true, "1" gives true, "2"
     * gives true, "0" gives false. This differs from the opt-in getters, where "2" would give
     * false.
     */
    public boolean getIsSupportAES() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportAES)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportAES, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportPatrol() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportPatrol)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportPatrol, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportAudioConference() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportAudioConference)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportAudioConference, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportShowContacts() {
        if (TextUtils.isEmpty(FunctionBean.mIsShowContacts)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsShowContacts, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportRecording() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportRecording)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportRecording, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportMap() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportMap)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportMap, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportTempGroupCall() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportTempGroupCall)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportTempGroupCall, "0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Empty defaults to true, like the OTA and MDS getters, while any set value other than "1"
     * gives false.
     */
    public boolean getIsPressPTTForSelectWG() {
        if (TextUtils.isEmpty(FunctionBean.mIsPressPTTSelectWorkGroup)) {
            return true;
        }
        return TextUtils.equals(FunctionBean.mIsPressPTTSelectWorkGroup, "1");
    }

    public boolean getOnlySupportGroupCall() {
        if(TextUtils.isEmpty(FunctionBean.mOnlySupportGroupCall)){
            return false;
        }
        return TextUtils.equals(FunctionBean.mOnlySupportGroupCall,"1");
    }

    public boolean getIsSupportSign() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportSign)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportSign, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportGather() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportGather)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportGather, "0")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsSupportPolice() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportPolice)) {
            return true;
        } else if (!TextUtils.equals(FunctionBean.mIsSupportPolice, "0")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Opt-in despite the longer if-else form; only "1" returns true.
     */
    public boolean getIsSupportUeCreateGroup() {
        if (TextUtils.isEmpty(FunctionBean.mIsSupportUeCreateGroup)) {
            return false;
        } else if (TextUtils.equals(FunctionBean.mIsSupportUeCreateGroup, "1")) {
            return true;
        } else {
            return false;
        }
    }

    public boolean getIsEnterGroupFliterListToCall() {
        if (TextUtils.isEmpty(FunctionBean.mIsEnterGroupFliterListToCall)) {
            return false;
        } else if (TextUtils.equals(FunctionBean.mIsEnterGroupFliterListToCall, "1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only an empty or null field is guarded and yields 0; a non-numeric value makes
     * Integer.valueOf throw NumberFormatException to the caller, unlike getRecordingSource. For
     * example, "12" gives 12 and "012" also gives 12.
     */
    public int getVersionNum() {
        int versionNum = 0;
        if(!TextUtils.isEmpty(FunctionBean.mVersionNum)){
            versionNum =  Integer.valueOf(FunctionBean.mVersionNum);
        }
        return versionNum;
    }

    /**
     * Same parsing rule as getVersionNum: empty gives 0, and any other text must be a plain
     * decimal integer or the call throws.
     */
    public int getVersionDate() {
        int versionDate = 0;
        if(!TextUtils.isEmpty(FunctionBean.mVersionDate)){
            versionDate =  Integer.valueOf(FunctionBean.mVersionDate);
        }
        return versionDate;
    }

    public boolean getIsShowScreenSwitch() {
        if (TextUtils.isEmpty(FunctionBean.mIsShowScreenSwitch)) {
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsShowScreenSwitch, "1");
    }

    public boolean getIsSupportShowIpc(){
        if(TextUtils.isEmpty(FunctionBean.mIsShowIpc)){
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsShowIpc, "1");
    }

    public boolean getIsPlaySOS(){
        if(TextUtils.isEmpty(FunctionBean.mIsPlaySOS)){
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsPlaySOS, "1");
    }

    public boolean getIsCryptoMode() {
        if(TextUtils.isEmpty(FunctionBean.mIsCryptoMode)){
            return false;
        }
        return TextUtils.equals(FunctionBean.mIsCryptoMode, "1");
    }
}
