/*
 * Base for an LTE modem command layer: it tracks the radio state and keeps the Handler-based
 * listeners that receive modem and push-to-talk events, while every request method here is an
 * empty default. Callers register a Handler, message code and object; most events keep a single
 * protected Registrant slot that the next registration replaces, and a few keep RegistrantLists
 * that can hold many listeners. Radio-state changes go through setRadioState, which compares old
 * and new state and notifies the matching lists, all under mStateMonitor. The lock-guarded
 * register and unregister methods share that lock, so they cannot run while a transition's
 * notifications are going out. Each single-slot unregister needs its register to have run first,
 * because the slot starts null.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.PubDefine;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.Registrant;
import com.cyvolio.minotia.system.foundation.RegistrantList;

/**
 * Abstract, so it is only used through an extending class; it supplies the listener bookkeeping
 * and no-op defaults for the LTEInterface request methods.
 */
public abstract class LTECommands implements LTEInterface {
    static final String LOG_TAG = "LTECommands";

    protected Context mContext;
    /**
     * Starts as RADIO_UNAVAILABLE. Because setRadioState returns early when the state is
     * unchanged, the first call with any other state is the first one that notifies anyone.
     */
    protected RadioState mState = RadioState.RADIO_UNAVAILABLE;
    /**
     * The lock for mState transitions and for the lists changed in synchronized blocks:
     * radio-state, PTT-restricted and modem-disconnect. The other lists and all single slots are
     * changed without it.
     */
    protected final Object mStateMonitor = new Object();
    /**
     * Starts as NOSERVICE and is only read in this class, through getNetMode.
     */
    protected NetworkMode netMode = NetworkMode.NOSERVICE;
    /**
     * Notified on every real state change, before any of the narrower lists below.
     */
    protected RegistrantList mRadioStateChangedRegistrants = new RegistrantList();
    /**
     * The On, Avail, OffOrNotAvail and NotAvail lists are each notified only on the matching edge
     * in setRadioState, not on every change.
     */
    protected RegistrantList mOnRegistrants = new RegistrantList();
    protected RegistrantList mAvailRegistrants = new RegistrantList();
    protected RegistrantList mOffOrNotAvailRegistrants = new RegistrantList();
    protected RegistrantList mOffRegistrants = new RegistrantList();
    protected RegistrantList mNotAvailRegistrants = new RegistrantList();
    protected RegistrantList mDataNetworkStateRegistrants = new RegistrantList();

    /**
     * Each Registrant field from here on holds at most one listener for its event. A new register
     * call overwrites it, and the earlier listener is dropped without clear() being called on it.
     */
    protected Registrant mRegistrantLteReg;
    protected Registrant mRegistrantLteCsq;
    protected Registrant mRegistrantNetworkModeChanged;
    protected Registrant mRegistrantLteSysInfo;
    protected Registrant mRegistrantPttReg;
    protected Registrant mRegistrantModemVersion;
    protected Registrant mRegistrantCfun;
    protected Registrant mRegistrantQueryCfun;
    protected Registrant mRegistrantLteECMConnect;
    protected Registrant mRegistrantLteECMDisconnect;
    protected Registrant mRegistrantLteECMConnectFinish;
    protected Registrant mRegistrantPttReadGroupInfo;
    protected Registrant mRegistrantPttGroupUpdateInd;
    protected Registrant mRegistrantPttReadAddrBookInfo;
    protected Registrant mRegistrantPttCallProceed;
    protected Registrant mRegistrantPttAlerting;
    protected Registrant mRegistrantPttCallRLSInd;
    protected Registrant mRegistrantPttCallRsp;
    protected Registrant mRegistrantPttReleaseCallRsp;
    protected Registrant mRegistrantPttPrivateCallReq;
    protected Registrant mRegistrantPttDuplexCallConnected;
    protected Registrant mRegistrantPttGroupCallInd;
    protected Registrant mRegistrantPttFloorInfo;
    protected Registrant mRegistrantPttFloorGrant;
    protected Registrant mRegistrantPttFloorReject;
    protected Registrant mRegistrantPttFloorWait;
    protected Registrant mRegistrantPttFloorRLSRsp;
    protected Registrant mRegistrantPttFloorRLSInd;
    protected Registrant mRegistrantPttFloorRTimeout;
    protected Registrant mRegistrantPttStunUpdate;
    protected Registrant mRegistrantPttDisCtrlReq;
    protected Registrant mRegistrantLteLockStatus;
    protected Registrant mRegistrantEmciStatus;
    protected Registrant mRegistrantEmciDetail;
    protected Registrant mRegistrantShakeHand;
    protected Registrant mRegistrantLtepppConnect;
    protected Registrant mRegistrantLtepppDisonnect;
    protected Registrant mRegistrantLteFallBack;
    /**
     * A list rather than a single slot, so several handlers can watch modem disconnects. Its
     * register and unregister hold mStateMonitor.
     */
    protected RegistrantList mLteModemDisconnRegistrants = new RegistrantList();
    protected Registrant mRegistrantAtTimeOut;
    protected Registrant mRegistrantPreStatus;
    protected Registrant mRegistrantTtyUsbOpen;
    protected Registrant mRegistrantLteGpsLocReq;
    protected Registrant mRestrictedLteRilRegistrant;
    protected Registrant mRegistrantEndPkgSendedNotify;
    protected Registrant mRegistrantLteCardStatus;
    protected Registrant mRegistrantLteQueryIMSI;
    protected Registrant mRegistrantLteQueryIMEI;
    protected Registrant mRegistrantLteQueryProdtest;
    protected Registrant mRegistrantLteTestATChannel;
    protected Registrant mRegistrantLteModemVer;
    protected Registrant mRegistrantLteZmmi;
    protected Registrant mRegistrantPttCallHoldInd;
    protected Registrant mRegistrantScanGroupInd;
    protected Registrant mRegistrantHighPriorCallInd;
    protected Registrant mRegistrantPttVideoSourceInd;
    protected Registrant mRegistrantPttBusyAlertInd;

    protected int mPhoneType;
    protected int mCdmaSubscription;
    protected int mPreferredNetworkType;
    /**
     * These lists are filled through addUnique instead of add, unlike the radio-state,
     * PTT-restricted, modem-disconnect and RIL-connected lists.
     */
    protected RegistrantList mDataConnectRegistrants = new RegistrantList();
    protected RegistrantList mGpsInfoRegistrants = new RegistrantList();
    protected RegistrantList mUserInfoUpdateRegistrants = new RegistrantList();
    protected RegistrantList mGroupMemberInfoRegistrants = new RegistrantList();
    protected RegistrantList mAlarmMessageRegistrants = new RegistrantList();

    protected RegistrantList mPttSubRestrictedRegistrants = new RegistrantList();

    protected RegistrantList mRecordStateRegistrants = new RegistrantList();

    /**
     * Only stores the context. Radio state and network mode keep their field defaults until
     * changed.
     */
    public LTECommands(Context context) {
        mContext = context;
    }

    @Override
    public RadioState getRadioState() {
        // Reads mState without taking mStateMonitor, so a caller may see a value that is about to
        // be replaced.
        return mState;
    }

    public NetworkMode getNetMode() {
        return netMode;
    }

    /**
     * The Registrant is built outside the lock. Only adding it and the first notification run
     * while holding mStateMonitor.
     */
    public void registerForRadioStateChanged(Handler h, int what, Object obj) {
        Registrant r = new Registrant(h, what, obj);

        synchronized (mStateMonitor) {
            mRadioStateChangedRegistrants.add(r);
            // Gives the new listener one immediate notification. Because it happens under the same
            // lock as setRadioState, no transition can run between the add and this first call.
            r.notifyRegistrant();
        }
    }

    /**
     * Removes by Handler, so every entry with that Handler goes, whatever message code it was
     * registered with.
     */
    public void unregisterForRadioStateChanged(Handler h) {
        synchronized (mStateMonitor) {
            mRadioStateChangedRegistrants.remove(h);
        }
    }

    /**
     * Unlike the radio-state registration, this sends no immediate notification; the listener
     * hears nothing until the list is notified.
     */
    public void registerForPttSubRestricted(Handler h, int what, Object obj) {
        Registrant r = new Registrant(h, what, obj);
        synchronized (mStateMonitor) {
            mPttSubRestrictedRegistrants.add(r);
        }
    }

    public void unregisterForPttSubRestricted(Handler h) {
        synchronized (mStateMonitor) {
            mPttSubRestrictedRegistrants.remove(h);
        }
    }

    /**
     * Not guarded by mStateMonitor; register and unregister touch it without a lock.
     */
    protected RegistrantList mRilConnectedRegistrants = new RegistrantList();
    /**
     * -1 means no RIL version has been recorded. Any other value is replayed to each new
     * registrant.
     */
    protected int mRilVersion = -1;

    @Override
    public void registerForRilConnected(Handler h, int what, Object obj) {
        Log.d(LOG_TAG, "registerForRilConnected h=" + h + " w=" + what);
        Registrant r = new Registrant(h, what, obj);
        mRilConnectedRegistrants.add(r);

        // With mRilVersion = 5, a new registrant at once gets an AsyncResult whose result is
        // Integer 5 and whose exception is null. With -1 it gets nothing until the list itself is
        // notified.
        if (mRilVersion != -1) {
            Log.d(LOG_TAG, "Notifying: ril connected mRilVersion=" + mRilVersion);
            r.notifyRegistrant(new AsyncResult(null, Integer.valueOf(mRilVersion), null));
        }
    }

    @Override
    public void unregisterForRilConnected(Handler h) {
        mRilConnectedRegistrants.remove(h);
    }

    /**
     * Empty default: the response Message is not sent, so a caller waiting on it gets no reply
     * unless an overriding class sends one. The same holds for the other empty request methods
     * below.
     */
    @Override
    public void requestCfun(int fun, Message response) {
    }

    @Override
    public void requestModemVerison(Message response) {
    }

    @Override
    public void requestIMSI(Message response) {
    }

    @Override
    public void requestSetPttAbility(int RequestedVoiceCodecs, int RequestedVideoResolutions,
                                     Message response) {
    }

    @Override
    public void requestLteSysInfo(Message response) {
    }

    @Override
    public void requestLteSignal(Message response) {
    }

    @Override
    public void requestPttReadGroupInfo(Message response) {
    }

    @Override
    public void requestPttRegister(int mode, Message response) {
    }

    @Override
    public void requestPttDeRegister(int mode, Message response) {
    }

    /**
     * Default returns false without using any argument and without sending response.
     */
    @Override
    public boolean requestPttCall(int callType, int callAttr, String callNumber,
                                  PubDefine.PttAudioParam audioParam,
                                  PubDefine.PttVideoParam videoParam, String E2EKey,
                                  Message response) {
        return false;
    }

    @Override
    public void requestPttEndCall(long callId, int cause, Message response) {
    }

    @Override
    public void requestPttCallConfirm(long callId, PubDefine.PttAudioParam audioParam,
                                      PubDefine.PttVideoParam videoParam, Message response) {
    }

    @Override
    public void requestPttAnswerDulexCall(long callId, PubDefine.PttAudioParam audioParam,
                                          PubDefine.PttVideoParam videoParam, Message response) {
    }

    @Override
    public void requestPttRequestFloor(long callId, PubDefine.PttAudioParam audioParam,
                                       PubDefine.PttVideoParam videoParam, Message response) {
    }

    @Override
    public void requestPttReleaseFloor(long callId, int cause, Message response) {
    }

    /**
     * Replaces any earlier LTE registration listener. Only the latest Handler receives these
     * events.
     */
    @Override
    public void registerForLteReg(Handler h, int what, Object obj) {
        mRegistrantLteReg = new Registrant(h, what, obj);
    }

    /**
     * Ignores h and clears whatever is in the slot. It needs registerForLteReg to have run first,
     * because the field is null until then.
     */
    @Override
    public void unregisterForLteReg(Handler h) {
        mRegistrantLteReg.clear();
    }

    /**
     * Same single-slot pattern as registerForLteReg: the last caller wins, and the matching
     * unregister clears the slot whatever Handler it is given.
     */
    @Override
    public void registerForPTTRegState(Handler h, int what, Object obj) {
        mRegistrantPttReg = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPTTRegState(Handler h) {
        mRegistrantPttReg.clear();
    }

    @Override
    public void registerForNetworkModeChanged(Handler h, int what, Object obj) {
        mRegistrantNetworkModeChanged = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForNetworkModeChanged(Handler h) {
        mRegistrantNetworkModeChanged.clear();
    }

    @Override
    public void registerForLteSysInfo(Handler h, int what, Object obj) {
        mRegistrantLteSysInfo = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteSysInfo(Handler h) {
        mRegistrantLteSysInfo.clear();
    }

    @Override
    public void registerForLteCsq(Handler h, int what, Object obj) {
        mRegistrantLteCsq = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteCsq(Handler h) {
        mRegistrantLteCsq.clear();
    }

    @Override
    public void registerForGroupInfo(Handler h, int what, Object obj) {
        mRegistrantPttReadGroupInfo = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForGroupInfo(Handler h) {
        mRegistrantPttReadGroupInfo.clear();
    }

    @Override
    public void registerForGidUpdateInd(Handler h, int what, Object obj) {
        mRegistrantPttGroupUpdateInd = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForGidUpdateInd(Handler h) {
        mRegistrantPttGroupUpdateInd.clear();
    }

    @Override
    public void registerForAddrBookInfo(Handler h, int what, Object obj) {
        mRegistrantPttReadAddrBookInfo = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForAddrBookInfo(Handler h) {
        mRegistrantPttReadAddrBookInfo.clear();
    }

    @Override
    public void registerForPttCallProceed(Handler h, int what, Object obj) {
        mRegistrantPttCallProceed = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttCallProceed(Handler h) {
        mRegistrantPttCallProceed.clear();
    }

    @Override
    public void registerForPttAlerting(Handler h, int what, Object obj) {
        mRegistrantPttAlerting = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttAlerting(Handler h) {
        mRegistrantPttAlerting.clear();
    }

    @Override
    public void registerForPttCallRsp(Handler h, int what, Object obj) {
        mRegistrantPttCallRsp = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttCallRsp(Handler h) {
        mRegistrantPttCallRsp.clear();
    }

    /**
     * The release-call response listener is kept in mRegistrantPttReleaseCallRsp, not in a field
     * named after this method.
     */
    @Override
    public void registerForPttCallRLSRsp(Handler h, int what, Object obj) {
        mRegistrantPttReleaseCallRsp = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttCallRLSRsp(Handler h) {
        mRegistrantPttReleaseCallRsp.clear();
    }

    @Override
    public void registerForPttCallRLSInd(Handler h, int what, Object obj) {
        mRegistrantPttCallRLSInd = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttCallRLSInd(Handler h) {
        mRegistrantPttCallRLSInd.clear();
    }

    /**
     * Stored in mRegistrantPttPrivateCallReq; the unregister below clears that same field.
     */
    @Override
    public void registerForPttCallReq(Handler h, int what, Object obj) {
        mRegistrantPttPrivateCallReq = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttCallReq(Handler h) {
        mRegistrantPttPrivateCallReq.clear();
    }

    @Override
    public void registerForPttDuplexCallConnected(Handler h, int what, Object obj) {
        mRegistrantPttDuplexCallConnected = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttDuplexCallConnected(Handler h) {
        mRegistrantPttDuplexCallConnected.clear();
    }

    @Override
    public void registerForPttGroupCallInd(Handler h, int what, Object obj) {
        mRegistrantPttGroupCallInd = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttGroupCallInd(Handler h) {
        mRegistrantPttGroupCallInd.clear();
    }

    @Override
    public void registerForPttFloorInfo(Handler h, int what, Object obj) {
        mRegistrantPttFloorInfo = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorInfo(Handler h) {
        mRegistrantPttFloorInfo.clear();
    }

    public void registerForNotifyEndPkgSended(Handler h, int what, Object obj) {
        mRegistrantEndPkgSendedNotify = new Registrant(h, what, obj);
    }

    public void unregisterForNotifyEndPkgSended(Handler h) {
        mRegistrantEndPkgSendedNotify.clear();
    }

    @Override
    public void registerForPttFloorGrant(Handler h, int what, Object obj) {
        mRegistrantPttFloorGrant = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorGrant(Handler h) {
        mRegistrantPttFloorGrant.clear();
    }

    @Override
    public void registerForPttFloorReject(Handler h, int what, Object obj) {
        mRegistrantPttFloorReject = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorReject(Handler h) {
        mRegistrantPttFloorReject.clear();
    }

    @Override
    public void registerForPttFloorWait(Handler h, int what, Object obj) {
        mRegistrantPttFloorWait = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorWait(Handler h) {
        mRegistrantPttFloorWait.clear();
    }

    @Override
    public void registerForPttFloorRLSRsp(Handler h, int what, Object obj) {
        mRegistrantPttFloorRLSRsp = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorRLSRsp(Handler h) {
        mRegistrantPttFloorRLSRsp.clear();
    }

    @Override
    public void registerForPttFloorRLSInd(Handler h, int what, Object obj) {
        mRegistrantPttFloorRLSInd = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorRLSInd(Handler h) {
        mRegistrantPttFloorRLSInd.clear();
    }

    /**
     * The timeout listener goes into mRegistrantPttFloorRTimeout, the field that the unregister
     * below also clears.
     */
    @Override
    public void registerForPttFloorTimeout(Handler h, int what, Object obj) {
        mRegistrantPttFloorRTimeout = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttFloorTimeout(Handler h) {
        mRegistrantPttFloorRTimeout.clear();
    }

    /**
     * The stun update and stun report registrations use two separate fields. Registering one never
     * replaces the other.
     */
    @Override
    public void registerForPttStunUpdate(Handler h, int what, Object obj) {
        mRegistrantPttStunUpdate = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttStunUpdate(Handler h) {
        mRegistrantPttStunUpdate.clear();
    }

    /**
     * Stored in mRegistrantPttDisCtrlReq, so the stun report listener is whatever handler was last
     * given here.
     */
    @Override
    public void registerForPttStunReport(Handler h, int what, Object obj) {
        mRegistrantPttDisCtrlReq = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPttStunReport(Handler h) {
        mRegistrantPttDisCtrlReq.clear();
    }

    @Override
    public void registerForLteQueryCfun(Handler h, int what, Object obj) {
        mRegistrantQueryCfun = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteQueryCfun(Handler h) {
        mRegistrantQueryCfun.clear();
    }

    @Override
    public void registerForLteECMConnect(Handler h, int what, Object obj) {
        mRegistrantLteECMConnect = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteECMConnect(Handler h) {
        mRegistrantLteECMConnect.clear();
    }

    @Override
    public void registerForLteECMDisconnect(Handler h, int what, Object obj) {
        mRegistrantLteECMDisconnect = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteECMDisconnect(Handler h) {
        mRegistrantLteECMDisconnect.clear();
    }

    @Override
    public void registerForLteECMConnectFinish(Handler h, int what, Object obj) {
        mRegistrantLteECMConnectFinish = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteECMConnectFinish(Handler h) {
        mRegistrantLteECMConnectFinish.clear();
    }

    @Override
    public void registerForLteLockStatus(Handler h, int what, Object obj) {
        mRegistrantLteLockStatus = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteLockStatus(Handler h) {
        mRegistrantLteLockStatus.clear();
    }

    @Override
    public void registerForEmciStatus(Handler h, int what, Object obj) {
        mRegistrantEmciStatus = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForEmciStatus(Handler h) {
        mRegistrantEmciStatus.clear();
    }

    @Override
    public void registerForEmciDetail(Handler h, int what, Object obj) {
        mRegistrantEmciDetail = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForEmciDetail(Handler h) {
        mRegistrantEmciDetail.clear();
    }

    @Override
    public void registerForShakeHand(Handler h, int what, Object obj) {
        mRegistrantShakeHand = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForShakeHand(Handler h) {
        mRegistrantShakeHand.clear();
    }

    @Override
    public void registerForLtepppConnect(Handler h, int what, Object obj) {
        mRegistrantLtepppConnect = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLtepppConnect(Handler h) {
        mRegistrantLtepppConnect.clear();
    }

    @Override
    public void registerForLtepppDisonnect(Handler h, int what, Object obj) {
        mRegistrantLtepppDisonnect = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLtepppDisonnect(Handler h) {
        mRegistrantLtepppDisonnect.clear();
    }

    @Override
    public void registerForLteFallBack(Handler h, int what, Object obj) {
        mRegistrantLteFallBack = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteFallBack(Handler h) {
        mRegistrantLteFallBack.clear();
    }

    /**
     * List-based, unlike the neighbouring single-slot events: each call adds another listener, and
     * the add holds mStateMonitor.
     */
    @Override
    public void registerForLteModemDisconn(Handler h, int what, Object obj) {
        Registrant r = new Registrant(h, what, obj);

        synchronized (mStateMonitor) {
            mLteModemDisconnRegistrants.add(r);
        }
    }

    @Override
    public void unregisterForLteModemDisconn(Handler h) {
        // Removes every entry whose Handler is h. Entries for other Handlers stay.
        synchronized (mStateMonitor) {
            mLteModemDisconnRegistrants.remove(h);
        }
    }

    @Override
    public void registerForAtTimeOut(Handler h, int what, Object obj) {
        mRegistrantAtTimeOut = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForAtTimeOut(Handler h) {
        mRegistrantAtTimeOut.clear();
    }

    public void registerForTtyUsbOpen(Handler h, int what, Object obj) {
        mRegistrantTtyUsbOpen = new Registrant(h, what, obj);
    }

    public void unregisterForTtyUsbOpen(Handler h) {
        mRegistrantTtyUsbOpen.clear();
    }

    @Override
    public void registerForLteGpsLocReq(Handler h, int what, Object obj) {
        mRegistrantLteGpsLocReq = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteGpsLocReq(Handler h) {
        mRegistrantLteGpsLocReq.clear();
    }

    @Override
    public void registerForPreStatus(Handler h, int what, Object obj) {
        mRegistrantPreStatus = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForPreStatus(Handler h) {
        mRegistrantPreStatus.clear();
    }

    /**
     * Independent of registerForRilConnected: it fills mRestrictedLteRilRegistrant, keeps only one
     * listener and gets no replay of mRilVersion.
     */
    @Override
    public void registerForLteRilConnected(Handler h, int what, Object obj) {
        mRestrictedLteRilRegistrant = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteRilConnected(Handler h) {
        mRestrictedLteRilRegistrant.clear();
    }

    @Override
    public void registerForLteCardStatus(Handler h, int what, Object obj) {
        mRegistrantLteCardStatus = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteCardStatus(Handler h) {
        mRegistrantLteCardStatus.clear();
    }

    /**
     * The NotifyIMSI registration lands in mRegistrantLteQueryIMSI. The IMEI, Prodtest and
     * TestATChannel methods below map to their Query and Test fields the same way.
     */
    @Override
    public void registerForLteNotifyIMSI(Handler h, int what, Object obj) {
        mRegistrantLteQueryIMSI = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteNotifyIMSI(Handler h) {
        mRegistrantLteQueryIMSI.clear();
    }

    @Override
    public void registerForLteNotifyIMEI(Handler h, int what, Object obj) {
        mRegistrantLteQueryIMEI = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteNotifyIMEI(Handler h) {
        mRegistrantLteQueryIMEI.clear();
    }

    @Override
    public void registerForLteNotifyProdtest(Handler h, int what, Object obj) {
        mRegistrantLteQueryProdtest = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteNotifyProdtest(Handler h) {
        mRegistrantLteQueryProdtest.clear();
    }

    @Override
    public void registerForLteNotifyTestATChannel(Handler h, int what, Object obj) {
        mRegistrantLteTestATChannel = new Registrant(h, what, obj);
    }

    @Override
    public void unregisterForLteNotifyTestATChannel(Handler h) {
        mRegistrantLteTestATChannel.clear();
    }


    /**
     * Uses mRegistrantLteModemVer, a different field from mRegistrantModemVersion.
     */
    public void registerForLteModemVer(Handler h, int what, Object obj) {
        mRegistrantLteModemVer = new Registrant(h, what, obj);
    }

    public void unregisterForLteModemVer(Handler h) {
        mRegistrantLteModemVer.clear();
    }

    public void registerForLteZmmi(Handler h, int what, Object obj) {
        mRegistrantLteZmmi = new Registrant(h, what, obj);
    }

    public void unregisterForLteZmmi(Handler h) {
        mRegistrantLteZmmi.clear();
    }

    public void registerForPttCallHoldInd(Handler h, int what, Object obj) {
        mRegistrantPttCallHoldInd = new Registrant(h, what, obj);
    }

    public void unregisterForPttCallHoldInd(Handler h) {
        mRegistrantPttCallHoldInd.clear();
    }

    public void registerForScanGroupInd(Handler h, int what, Object obj) {
        mRegistrantScanGroupInd = new Registrant(h, what, obj);
    }

    public void unregisterForScanGroupInd(Handler h) {
        mRegistrantScanGroupInd.clear();
    }

    public void registerForHighPriorCallInd(Handler h, int what, Object obj) {
        mRegistrantHighPriorCallInd = new Registrant(h, what, obj);
    }

    public void unregisterForHighPriorCallInd(Handler h) {
        mRegistrantHighPriorCallInd.clear();
    }

    public void registerForVideoSourceInd(Handler h, int what, Object obj) {
        mRegistrantPttVideoSourceInd = new Registrant(h, what, obj);
    }

    public void unregisterForVideoSourceInd(Handler h) {
        mRegistrantPttVideoSourceInd.clear();
    }

    public void registerForBusyAlertInd(Handler h, int what, Object obj) {
        mRegistrantPttBusyAlertInd = new Registrant(h, what, obj);
    }

    public void unregisterForBusyAlertInd(Handler h) {
        mRegistrantPttBusyAlertInd.clear();
    }

    /**
     * The whole transition runs under mStateMonitor, so register and unregister calls that take
     * the same lock wait until every notification and onRadioAvailable have returned.
     */
    protected void setRadioState(RadioState newState) {
        synchronized (mStateMonitor) {
            RadioState oldState = mState;
            mState = newState;
            // mState is already set to newState before this check, so an unchanged state leaves
            // the field as it was and notifies no one.
            if (oldState == mState) {
                // no state transition
                return;
            }

            // Notify all registrants
            mRadioStateChangedRegistrants.notifyRegistrants();
            // Fires only on the unavailable-to-available edge. Listeners are notified first, and
            // onRadioAvailable then runs while the lock is still held.
            if (mState.isAvailable() && !oldState.isAvailable()) {
                Log.d(LOG_TAG, "Notifying: radio available");
                mAvailRegistrants.notifyRegistrants();
                onRadioAvailable();
            }

            // The opposite edge. Staying unavailable across two different states fires nothing
            // here, only the general radio-state list.
            if (!mState.isAvailable() && oldState.isAvailable()) {
                Log.d(LOG_TAG, "Notifying: radio not available");
                mNotAvailRegistrants.notifyRegistrants();
            }

            // A change from unavailable to available-and-on in one call notifies, in order: the
            // radio-state list, the Avail list, onRadioAvailable, then the On list.
            if (mState.isOn() && !oldState.isOn()) {
                Log.d(LOG_TAG, "Notifying: Radio On");
                mOnRegistrants.notifyRegistrants();
            }

            // Fires only when the old state was both on and available and the new state lacks
            // either. Example: old on and available, new available but off, notifies the
            // radio-state and OffOrNotAvail lists only. An old state that was on but unavailable
            // never reaches this list.
            if ((!mState.isOn() || !mState.isAvailable())
                    && oldState.isOn() && oldState.isAvailable()) {
                Log.d(LOG_TAG, "Notifying: radio off or not available");
                mOffOrNotAvailRegistrants.notifyRegistrants();
            }
        }
    }

    /**
     * Subclasses should override this
     */
    protected void onRadioAvailable() {
    }

    /**
     * Goes through addUnique with the raw arguments instead of building a Registrant here, and
     * takes no lock.
     */
    public void registerForDataConnectChanged(Handler h, int what, Object obj) {
        mDataConnectRegistrants.addUnique(h, what, obj);
    }

    /**
     * Removes by Handler without taking mStateMonitor.
     */
    public void unregisterForDataConnectChanged(Handler h) {
        mDataConnectRegistrants.remove(h);
    }

    /**
     * GPS, user-info, group-member and alarm listeners follow the same addUnique and
     * remove-by-Handler pattern as the data-connect list.
     */
    public void registerForGpsInfoReceived(Handler h, int what, Object obj) {
        mGpsInfoRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForGpsInfoReceived(Handler h) {
        mGpsInfoRegistrants.remove(h);
    }

    public void registerForUserInfoUpdateState(Handler h, int what, Object obj) {
        mUserInfoUpdateRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForUserInfoUpdateState(Handler h) {
        mUserInfoUpdateRegistrants.remove(h);
    }

    public void registerForGroupMemberInfoResponse(Handler h, int what, Object obj) {
        mGroupMemberInfoRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForGroupMemberInfoResponse(Handler h) {
        mGroupMemberInfoRegistrants.remove(h);
    }

    public void registerForAlarmMessageReceived(Handler h, int what, Object obj) {
        mAlarmMessageRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForAlarmMessageReceived(Handler h) {
        mAlarmMessageRegistrants.remove(h);
    }

    /**
     * Adds with addUnique, like the lists above, and takes no lock.
     */
    public void registerForRecordState(Handler h, int what, Object obj) {
        mRecordStateRegistrants.addUnique(h, what, obj);
    }
}
