/*
 * Lazily created singleton that answers questions about the ongoing LTE call and handles the PTT
 * key. It reads call state and call info from GotaSystem and group data from GotaGroupHelper. The
 * kind-of-call predicates compare LTECallInfo.mCallMode or mCallDe against fixed codes and return
 * false for null info. startLTECall and endLTECall form a key-down/key-up pair. Key down answers a
 * waiting duplex call, requests the floor or places a call, and may set mDoPttkeyDown. Key up acts
 * only when that flag is set, then clears it and releases PTT.
 */
package com.cyvolio.minotia.system.lte.call.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.minotia.main.call.CallReceiverBase;
import com.cyvolio.common.CallNumberHelper;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.common.DeviceInfo;
import com.cyvolio.common.LTECallInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubFunction;
import com.cyvolio.common.SystemAddrBookInfo;
import com.cyvolio.minotia.dataprovider.GotaAddrBookHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.system.GotaSystem;

public class CallUtils {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    public static CallUtils instance;

    private final String TAG = "CallUtils";

    Context mContext;

    GotaGroupHelper    mGroupHelper;
    /**
     * Set by a handled key down, and also by a too-fast press on a DT device. Cleared by
     * endLTECall, which does nothing while the flag is false, so a key up with no matching key
     * down never releases PTT.
     */
    private boolean mDoPttkeyDown = false;

    private CallUtils() {
        this.mContext     = mContext;
        // The group helper is fetched once here, and every group lookup in this class goes through
        // it.
        mGroupHelper      = GotaGroupHelper.getInstance();
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * creating an instance.
     */
    public static CallUtils getInstance() {
        if (instance == null) {
            synchronized (CallUtils.class) {
                if (instance == null) {
                    instance = new CallUtils();
                }
            }
        }

        return instance;
    }

    /**
     * 通过该主叫或者被叫信息获取群组的名称
     *
     * @param callInfo 呼叫信息
     * @return 群组名称
     */
    public String getGroupName(LTECallInfo callInfo) {
        // Uses the same lookup as isHighPrioGrpCall, keyed by the call's number with argument 1;
        // callInfo must not be null.
        return mGroupHelper.getNameByPhone(callInfo.mCallNum, 1);
    }

    /**
     * 通过该主叫或者被叫信息获取讲话人名称
     *
     * @param callInfo 呼叫信息
     * @return 讲话人名称
     */
    public String getSpeakName(LTECallInfo callInfo) {
        return PubFunction.getSpeakName(callInfo, mContext);
    }

    /**
     * 判断当前是否在音频会话中
     *
     * @return true/false
     */
    public boolean isInACCall() {
        // Devices without audio conference support always report false, whatever state GotaSystem
        // holds.
        if (!DeviceInfo.getInstance().isSupportAudioConf()) {
            return false;
        }
        int acCallStatus = GotaSystem.getInstance().getCurrentACCallState();

        // The state int is compared with enum ordinals, so it must follow the declaration order of
        // CallStatusIDEnum; both waiting and connected count as being in a conference.
        return acCallStatus == CallStatusDefine.CallStatusIDEnum.CONFWAITING.ordinal() ||
            acCallStatus == CallStatusDefine.CallStatusIDEnum.CONFCONNECT.ordinal();
    }

    /**
     * 判断当前是否在ptt媒体中
     *
     * @return true/false
     */
    public boolean isInPTTCall() {
        int callStatus = GotaSystem.getInstance().getCurrentCallState();

        // Only LTESPEAK counts, so a call that is waiting or connected without media returns
        // false.
        return callStatus == CallStatusDefine.CallStatusIDEnum.LTESPEAK.ordinal();
    }

    /**
     * 判断当前是否是私密呼叫信息
     *
     * @return true/false
     */
    public boolean isPrivateCall(LTECallInfo callInfo) {
        // The mode codes used by these checks are 0 private, 1 group, 3 duplex, 4 temporary group
        // and 5 audio conference.
        return callInfo != null && callInfo.mCallMode == 0;
    }

    /**
     * 判断当前是否是群呼信息
     *
     * @return true/false
     */
    public boolean isGroupCall(LTECallInfo callInfo) {
        return callInfo != null && callInfo.mCallMode == 1;
    }

    /**
     * 判断当前是否是临时组呼信息
     *
     * @return true/false
     */
    public boolean isTempCall(LTECallInfo callInfo) {
        return callInfo != null && callInfo.mCallMode == 4;
    }

    /**
     * 判断当前收到的是否是被叫信息
     *
     * @return true/false
     */
    public boolean isIncomingCall(LTECallInfo callInfo) {
        // An mCallDe of 1 marks the call as received rather than placed.
        return callInfo != null && callInfo.mCallDe == 1;
    }

    public boolean isDuplexCall(LTECallInfo callInfo) {
        return callInfo != null && callInfo.mCallMode == 3;
    }

    /**
     * 判断当前是否是音频会议信息
     *
     * @return true/false
     */
    public boolean isAudioConference(LTECallInfo callInfo) {
        return callInfo != null && callInfo.mCallMode == 5;
    }

    /**
     * 判断当前是否是高优先级临时组呼信息
     *
     * @return true/false
     */
    public boolean isHighPrioGrpCall(LTECallInfo callInfo) {
        // A temporary group call counts as high priority only if the group helper resolves a name
        // for its number; an unknown number gives false.
        boolean tempCall = isTempCall(callInfo);
        if (tempCall) {
            String highPrioGrpName = mGroupHelper.getNameByPhone(callInfo.mCallNum, 1);

            return highPrioGrpName != null;
        } else {
            return false;
        }
    }

    /**
     * 获取当前呼信息
     *
     * @return 呼叫信息
     */
    public LTECallInfo getCurrentCallInfo() {
        // The cast assumes GotaSystem stores an LTECallInfo; the result may be null when no call
        // is active, as isTempGroupCalling checks.
        return (LTECallInfo) GotaSystem.getInstance().getLTECurrentCallInfo();
    }

    /**
     * Static, so it can be called without the instance; returns false when there is no current
     * call.
     */
    public static boolean isTempGroupCalling() {
        LTECallInfo callInfo = (LTECallInfo) GotaSystem.getInstance().getLTECurrentCallInfo();
        return callInfo != null && callInfo.mIsTempGroupCall;
    }

    /**
     * 获取当前呼音频会话信息
     *
     * @return 呼叫信息
     */
    public LTECallInfo getCurrentACCallInfo() {
        return (LTECallInfo) GotaSystem.getInstance().getLTECurrentACCallInfo();
    }

    /**
     * 判断当前是否是工作组
     *
     * @param callInfo
     * @return true/false
     */
    public boolean isWorkGroup(LTECallInfo callInfo) {
        // The work group is the helper's fast group; the result is false when either the call info
        // or a configured fast group is missing.
        PubDefine.FastGroupInfo workgroup = mGroupHelper.getFastGroup();
        if (callInfo == null || workgroup == null) {
            return false;
        }

        return TextUtils.equals(callInfo.mCallNum, workgroup.getNumber());
    }

    /**
     * 判断是否是调度员
     *
     * @param sponsorNum
     */
    public boolean isDispatcher(String sponsorNum) {
        // Any number that has an address book entry counts as a dispatcher; an unknown number or a
        // missing helper gives false.
        GotaAddrBookHelper mAddrBookHelper = GotaAddrBookHelper.getInstance();
        if (mAddrBookHelper != null) {
            SystemAddrBookInfo sysBookInfo = mAddrBookHelper.getAddrBookByNumber(sponsorNum);
            if (sysBookInfo != null) {
                return true;
            }
        }

        return false;
    }

    /**
     * Start send LTE call
     */
    public void startLTECall() {
        Log.d(TAG, "startLTECall");

        GotaSystem system = GotaSystem.getInstance();

        // On DT devices a too-fast press still sets the flag, so the following key up releases
        // PTT; on other devices both the press and its key up are ignored.
        if (PubDefine.NoDoubleClickUtils.isDoubleClick()) {
            if(DeviceInfo.getInstance().isDTDevice()){
                mDoPttkeyDown = true;
                return;
            }
            Log.d(TAG, "Click Ptt key too fast");
            return;
        }

        // While alarm speaking is active, the key down is dropped without setting the flag, so
        // endLTECall also skips the release.
        if (system != null && system.getAlarmSpeakTag()) {
            Log.d(TAG, "alarm Speaking not response PTT Key down");
            return;
        }

        // If there is no system, the state stays LTEDEFAULT, which leads to the new-call branch.
        int callState = CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal();

        if (system != null) {
            callState = system.getCurrentCallState();
        }

        Log.d(TAG, "callState = " + callState);

        // 双向通话呼叫等待时，按键直接接听
        if (callState == CallStatusDefine.CallStatusIDEnum.LTEWAITING.ordinal() &&
            ((LTECallInfo) system.getLTECurrentCallInfo()).mCallMode == 3) {
            GotaSystem system1 = GotaSystem.getInstance();

            if (system1 != null) {
                system1.acceptLTECall();
            }

            // Returns without setting PTT SOS status or mDoPttkeyDown, so the matching key up does
            // nothing.
            return;
        }

        // A connected call ignores the key entirely and leaves the flag unset.
        if (callState == CallStatusDefine.CallStatusIDEnum.LTECONNECT.ordinal()) {
            Log.d(TAG, "In Call");
            return;
        } else if (callState != CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal() &&
            callState != CallStatusDefine.CallStatusIDEnum.LTEDEFAULT.ordinal()) {
            // Any other active state means a call in progress: dial a differently typed number as
            // a single call, switch to the cached private number, or otherwise request the floor
            // on the current call.
            Log.d(TAG, " begin to request floor ");

            LTECallInfo callInfo = (LTECallInfo) GotaSystem.getInstance()
                                                           .getLTECurrentCallInfo();

            String number = CallReceiverBase.getInstance().getCallNum();
            Log.d(TAG, " getNumber = " + number + "===" + callInfo.mCallNum);
            if (number != null && !callInfo.mCallNum.equals(number)) {
                // 输入了与当前呼叫不同的号码，直接对该号码发起单呼
                CallReceiverBase.getInstance().makeCall(number, 0, 0);
            } else if (CallReceiverBase.getInstance().isPttCall() && callInfo.mCallMode != 0 &&
                CallNumberHelper.getInstance().getCallNum().mCallMode == 0) { /*切换为发起单呼*/
                // In PTT mode, when the current call is not private but the cached number is
                // private (mode 0), the key press places a single call to that number.
                CallReceiverBase.getInstance().makeCall(CallNumberHelper.getInstance().getCallNum()
                                                                        .mNum,
                    0,
                    0);
            } else {
                /*主呼申请话权*/
                if (GotaSystem.getInstance() != null) {
                    GotaSystem.getInstance().requestFloor();
                }
            }
        } else {
            /**
             * 无进行中的呼叫时发起新呼叫，无号码缓存时发起组呼。
             */
            CallNumberHelper.CallNumber num = CallNumberHelper.getInstance().getCallNum();

            Log.d(TAG, " begin to make call: num.mNum = " + num.mNum);
            Log.d(TAG, " begin to make call: num.mCallMode = " + num.mCallMode);

            // Precedence: a typed number first, then a cached private number in PTT mode,
            // otherwise the fast group number as a group call (mode 1).
            String number = CallReceiverBase.getInstance().getCallNum();
            Log.d(TAG, " getNumber = " + number);
            if (number != null) {
                CallReceiverBase.getInstance().makeCall(number, 0, 0);
            } else if (CallReceiverBase.getInstance().isPttCall() &&
                CallNumberHelper.getInstance().getCallNum().mCallMode == 0) {
                CallReceiverBase.getInstance().makeCall(CallNumberHelper.getInstance().getCallNum()
                                                                        .mNum,
                    0,
                    0);
            } else {
                CallReceiverBase.getInstance().makeCall(PubFunction.getFastGroupNumber(),
                    1,
                    0);
            }
        }

        // Reached after a call is placed, switched or given a floor request; it marks PTT SOS
        // status on and arms endLTECall through the flag.
        if (GotaSystem.getInstance() != null) {
            GotaSystem.getInstance().setPttSosStatus(true);
        }
        mDoPttkeyDown = true;
    }

    /**
     * End send LTE call
     */
    public void endLTECall() {
        Log.d(TAG, "endLTECall");
        // A key up with no handled key down is ignored.
        if(!mDoPttkeyDown) {
            return;
        }
        GotaSystem system = GotaSystem.getInstance();

        // The SOS status and flag are cleared before the alarm check, so even when alarm speaking
        // blocks the release, the next key up is ignored.
        if(mDoPttkeyDown){
            GotaSystem.getInstance().setPttSosStatus(false);
            mDoPttkeyDown = false;
        }

        if (system != null && system.getAlarmSpeakTag()) {
            Log.d(TAG, "alarm Speaking not response PTT Key up");
            return;
        }

        // Releasing PTT is the counterpart to the makeCall or requestFloor done by startLTECall.
        GotaSystem.getInstance().releasePTT();
    }
}
