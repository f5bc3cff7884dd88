/*
 * Adapts an LTE radio interface layer (LTERIL) to the PhoneBase contract. The constructor
 * registers this object as the target for unsolicited RIL notifications, which arrive in
 * handleMessage and are mostly forwarded to PhoneResponse. It also builds a service tracker whose
 * callback turns service, signal, registration and service-info changes into PhoneResponse events.
 * Outgoing requests enter through processRequest and are sent by message-code range to the service
 * tracker, to the group tracker, or to a local switch that issues RIL calls. active and deactive
 * hold the caller's completion Message until the tracker reports a matching state.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.cyvolio.common.LTEServiceInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.ServiceTempMessage;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.PhoneBase;
import com.cyvolio.minotia.system.PhoneResponse;
import com.cyvolio.minotia.system.dot.DeviceMode;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.dot.LTELCStatus;
import com.cyvolio.minotia.system.dot.TimeVal;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.lte.location.GotaLocationManager;
import com.cyvolio.minotia.system.lte.location.LocationBean;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class LTEPhone extends PhoneBase {
    /**
     * The 2301–2311 codes are the what values passed when registering with the RIL, so
     * handleMessage can tell each notification apart; they must stay distinct from 2005, 2006 and
     * 2007, which this class also uses.
     */
    private static final int LTE_RESP_SYS_FOR_QUERY_STATE = 2301;
    private static final int LTE_RESP_SYS_FOR_EMCI_DETAIL = 2302;
    private static final int LTE_RESP_SYS_FOR_AT_TIMEOUT = 2303;
    private static final int LTE_RESP_SYS_FOR_IMEI = 2304;
    private static final int LTE_RESP_SYS_FOR_CARD_STATUS = 2305;
    private static final int LTE_RESP_SYS_FOR_PRODTEST = 2306;
    private static final int LTE_RESP_SYS_MODEM_VERSION = 2307;
    private static final int LTE_RESP_SYS_FOR_UPDATE_USER_INFO = 2308;
    private static final int LTE_RESP_SYS_FOR_QUERY_MEM_INFO = 2309;
    private static final int LTE_RESP_SYS_FOR_ALARM_MESSAGE = 2310;
    private static final int LTE_RESP_SYS_FOR_RECORD_STATE = 2311;


    /**
     * Written into arg1 of the stored active completion Message just before it is sent.
     */
    private static final int ACTIVE_SUCCESS = 1;

    /**
     * Answer values put in arg1 for request 1818; OK is chosen only once a modem version
     * notification has arrived.
     */
    private static final int AT_CHANNEL_ERROR = 0;
    private static final int AT_CHANNEL_OK = 1;
    /**
     * Tags expected at index 0 (calibration) and index 2 (final test) of the production test
     * notification array.
     */
    private static final int AT_PRODTEST_CAL = 80;
    private static final int AT_PRODTEST_FT = 81;
    /**
     * Delay in milliseconds before the 2007 follow-up is posted after an AT timeout notification.
     */
    private static final int AT_TIME_OUT_TIME = 5000;

    private LTERIL mLTERIL = null;
    private LTEGroupManager mLTEGroupManager;
    private LTEServiceTracker mLTEServiceTracker = null;
    private HandShaker mHandShaker = null;

    /**
     * Set by active and consumed once by sendAvtiveCompleteMsg, which clears it so later state
     * entries do not send the same Message again.
     */
    private Message mActiveCompleteMessage = null;
    /**
     * Set by deactive only when airplane mode has to be started; sent and cleared when the tracker
     * next enters state 2.
     */
    private Message mDeactiveCompleteMessage = null;
    private LTEGroupManager.LteGroupTracker mLteGroupTracker = null;

    /**
     * Becomes true on the first modem version notification and is never reset here; request 1818
     * reads it to report whether the AT channel works.
     */
    private boolean mModemVersionFlag = false;

    /**
     * Receives GPS and network location updates; instances are handed straight to the RIL by
     * setLocationCallback.
     */
    public interface LocationCallback {
        void onLocationInfoUpdate(boolean pGPSStatus, int pLatitude,
                                  int pLongTitude, String locationTime, String address, boolean pNetState);
    }

    /**
     * Setup order matters: device-level notifications are registered first, then the service
     * tracker, the group manager and the UICC controller are built, and only then are
     * data-connection and service-level notifications registered. The callbacks read mPhoneResp, a
     * PhoneBase field.
     */
    public LTEPhone(final Context context, PhoneResponse pr, LTERIL ril) {
        super(context, 0, pr);

        mLTERIL = ril;

        registerToRilPre();

        log("new LTEServiceTracker");
        mLTEServiceTracker = new LTEServiceTracker(mLTERIL, mHandShaker,
                new LTEServiceTracker.PhoneCallback() {

                    @Override
                    public void onStateEnter(int stateValue) {
                        log("EVENT_SERVICE_STATE_ENTER:stateValue  = " + stateValue);
                        AsyncResult ar = new AsyncResult(null, stateValue, null);
                        if (mPhoneResp != null) {
                            mPhoneResp.notifyServiceStatusEvent(ar);
                        }

                        // State 0 releases nothing. States 1, 2 and 3 release the active
                        // completion. State 1 also resets the fallback state to 0 and reports a
                        // fallback service-info change with no info object.
                        switch (stateValue) {
                            case 0:
                                break;
                            case 1:
                                sendAvtiveCompleteMsg();
                                mLTEServiceTracker.setCurrentFallbackState(0);
                                mLTEServiceTracker.changeServiceInfo(null, 0);
                                break;
                            case 2:
                                sendAvtiveCompleteMsg();
                                // The deactive Message is cleared after sending, so a second entry
                                // into state 2 sends nothing.
                                if (mDeactiveCompleteMessage != null) {
                                    mDeactiveCompleteMessage.sendToTarget();
                                    mDeactiveCompleteMessage = null;
                                }
                                break;
                            case 3:
                                sendAvtiveCompleteMsg();
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onStateExit(int newState) {
                    }

                    @Override
                    public boolean onPreRequestCheck() {
                        return false;
                    }

                    @Override
                    public void onSignalChanged(int signal, int rssi) {
                        AsyncResult ar = new AsyncResult(null, signal, null);
                        if (mPhoneResp != null) {
                            mPhoneResp.notifySignalEvent(ar);
                        }
                    }

                    @Override
                    public void onCPServiceChanged(CPServiceType cpst) {
                        if (cpst == null) {
                            log("onCPServiceChanged():cpst is null");
                            return;
                        }
                    }

                    @Override
                    public void onServiceInfoChanged(LTEServiceInfo mServiceInfo, int type) {
                        ServiceTempMessage st = new ServiceTempMessage();
                        st.mEvent = type;
                        AsyncResult ar = new AsyncResult(null, st, null);

                        log("onServiceInfoChanged:" + mServiceInfo + " type is " + type);

                        switch (type) {
                            case 1:
                                st.mObj = mServiceInfo.mSysMode;
                                break;
                            case 0:
                                st.mObj = mServiceInfo.mFallback;
                                break;
                            case 2:
                                st.mObj = mServiceInfo.mUimState;
                                break;
                            case 3:
                                st.mObj = mServiceInfo.mPttRestrictState;
                                break;
                            default:
                                log("Error to here");
                                return;
                        }
                        mPhoneResp.notifyServiceTempEvent(ar);
                    }

                    @Override
                    public void onRegisterStatusChanged(int registeredState, int cause) {
                        PubDefine.RegisterInfo registerInfo = new PubDefine.RegisterInfo();
                        registerInfo.regState = registeredState;
                        registerInfo.cause = cause;
                        registerInfo.causeType = 21;
                        AsyncResult ar = new AsyncResult(null, registerInfo, null);
                        mPhoneResp.notifyRegisterStatusEvent(ar);
                    }
                });
        // The group manager shares the RIL and the response object; its tracker later receives the
        // 3002–3099 requests from processRequest.
        mLTEGroupManager = new LTEGroupManager(mLTERIL, mPhoneResp);
        mLteGroupTracker = mLTEGroupManager.getLteGroupTracker();
        UICCControllor mUiccControllor = new UICCControllor();
        // The controller is kept only in a local variable and is given a callback with no
        // overrides.
        mUiccControllor.init(mLTERIL, new UICCControllor.UICCCallback() {

        });
        registerLTEDataConnectChange();
        registeToRil();
    }

    @Override
    public void setLocationCallback(LocationCallback pLocationCallback) {
        // Stored in the RIL; LTEPhone keeps no copy of the callback.
        this.mLTERIL.setLocationCallback(pLocationCallback);
    }

    /**
     * Registers for IMEI, SIM card status, production test and modem version notifications; the
     * constructor calls this before any tracker exists.
     */
    private void registerToRilPre() {
        mLTERIL.registerForLteNotifyIMEI(this, LTE_RESP_SYS_FOR_IMEI, null);
        mLTERIL.registerForLteCardStatus(this, LTE_RESP_SYS_FOR_CARD_STATUS, null);
        mLTERIL.registerForLteNotifyProdtest(this, LTE_RESP_SYS_FOR_PRODTEST, null);
        mLTERIL.registerForLteModemVer(this, LTE_RESP_SYS_MODEM_VERSION, null);
    }

    /**
     * Registers the remaining notifications (lock status, EMCI detail, AT timeout, user info,
     * group members, alarms, record state) after the trackers are built.
     */
    private void registeToRil() {

        mLTERIL.registerForEmciDetail(this, LTE_RESP_SYS_FOR_EMCI_DETAIL, null);
        mLTERIL.registerForLteLockStatus(this, LTE_RESP_SYS_FOR_QUERY_STATE, null);
        mLTERIL.registerForAtTimeOut(this, LTE_RESP_SYS_FOR_AT_TIMEOUT, null);
        mLTERIL.registerForUserInfoUpdateState(this, LTE_RESP_SYS_FOR_UPDATE_USER_INFO, null);
        mLTERIL.registerForGroupMemberInfoResponse(this, LTE_RESP_SYS_FOR_QUERY_MEM_INFO, null);
        mLTERIL.registerForAlarmMessageReceived(this, LTE_RESP_SYS_FOR_ALARM_MESSAGE, null);
        mLTERIL.registerForRecordState(this, LTE_RESP_SYS_FOR_RECORD_STATE, null);
    }

    private void registerLTEDataConnectChange() {
        log("registerLTEDataConnectChange");
        // Code 2005 has no case in this class's switch, so among the shown code only the
        // super.handleMessage call can act on it.
        mLTERIL.registerForDataConnectChanged(this, 2005, null);
    }

    @Override
    public void handleMessage(Message msg) {
        // The base handler sees every message before the local switch.
        super.handleMessage(msg);

        AsyncResult ar;

        int event = msg.what;
        // Every message is cast to AsyncResult, including the self-posted 2007, whose obj is null;
        // casting null succeeds.
        ar = (AsyncResult) msg.obj;
        switch (event) {
            case 2006:
                log("EVENT_SERVICE_TEMP_MESSAGE");
                break;
            default:
                break;
            case LTE_RESP_SYS_FOR_QUERY_STATE:
                log("EVENT_QUERY_LTELC_STATE");
                mPhoneResp.notifyLTELCStateEvent(ar);
                break;
            case LTE_RESP_SYS_FOR_EMCI_DETAIL:
                log("EVENT_FOR_EMCI_DETAIL");
                mPhoneResp.notifyEMCIDetailEvent(ar);
                break;
            case 2007:
                log("EVENT_AT_TIMEOUT_TIMEOUT");
                break;
            case LTE_RESP_SYS_FOR_AT_TIMEOUT: {
                log("LTE_RESP_SYS_FOR_AT_TIMEOUT");
                // Each AT timeout notification posts another 2007 five seconds later without
                // removing earlier ones, and 2007 itself only logs.
                sendEmptyMessageDelayed(2007, AT_TIME_OUT_TIME);
            }
            break;
            case LTE_RESP_SYS_FOR_IMEI: {
                log("IMEI: " + ar.result);
                // Stores the IMEI string in the settings helper under key 22.
                GotaSettingsHelper.getInstance().updateGotaSettings(22, (String)ar.result);
                break;
            }

            case LTE_RESP_SYS_FOR_CARD_STATUS: {
                int[] cardStatus;
                cardStatus = (int[])ar.result;
                // Index 0 of the status array decides everything. 0 sets the property to READY and
                // any other value to ABSENT. Only 0 or 1 sends the status broadcast, and only 1
                // clears IMSI and group data. For example, 2 gives ABSENT with no broadcast.
                if (cardStatus[0] == 0) {
                    android.os.SystemProperties.set("ril.lte.sim.state", "READY");
                } else {
                    android.os.SystemProperties.set("ril.lte.sim.state", "ABSENT");
                }
                log("No Sim inserted " + cardStatus[0]);
                if (1 == cardStatus[0] || cardStatus[0] == 0) {
                    log("send broadcast to notify status bar");
                    Intent intent = new Intent("android.intent.action.LTEPHONE_NO_SIM");
                    intent.putExtra("android.intent.extra.NO_SIM", cardStatus[0]);
                    mContext.sendBroadcast(intent);
                }
                if (1 == cardStatus[0]) {
                    log("since no lte sim, clear imsi and group info");
                    mLTEGroupManager.onNoSimInd();
                }
                break;
            }

            case LTE_RESP_SYS_FOR_PRODTEST: {
                log("LTE_RESP_SYS_FOR_PRODTEST");
                // The -1 defaults are never written out; a property is set only when its tag
                // matches.
                int lte_cal = -1;
                int lte_ft = -1;
                // The array is read as [80, cal, 81, ft]. Index 2 is always read, so at least
                // three elements are required, and index 3 is read only when index 2 equals 81.
                // For example, {80, 1, 81, 0} sets cal to 1 and ft to 0.
                int mode_result[] = (int[])ar.result;

                if (mode_result[0] == AT_PRODTEST_CAL) {
                    lte_cal = mode_result[1];
                    log("lte prodtest cal is " + lte_cal);
                    android.os.SystemProperties.set("ril.lte.prodtest.cal", String.valueOf(lte_cal));
                    log("ril lte prod test cal value " + android.os.SystemProperties.get("ril.lte.prodtest.cal"));
                }
                if (mode_result[2] == AT_PRODTEST_FT) {
                    lte_ft = mode_result[3];
                    log("lte prodtest ft is " + lte_ft);
                    android.os.SystemProperties.set("ril.lte.prodtest.ft", String.valueOf(lte_ft));
                    log("ril lte prod test ft value " + android.os.SystemProperties.get("ril.lte.prodtest.ft"));
                }
                break;
            }
            case LTE_RESP_SYS_MODEM_VERSION: {
                // The version string is only logged; its arrival is what marks the AT channel as
                // working for request 1818.
                String modemVersion = (String)ar.result;
                log("LTE CP modem version is " + modemVersion);
                mModemVersionFlag = true;
                break;
            }
            case LTE_RESP_SYS_FOR_UPDATE_USER_INFO: {
                log("user info update response");
                mPhoneResp.notifyUserInfoUpdateState(ar);
                break;
            }
            case LTE_RESP_SYS_FOR_QUERY_MEM_INFO: {
                log("group member info response");
                mPhoneResp.notifyGroupMemberInfoResponse(ar);
                break;
            }
            case LTE_RESP_SYS_FOR_ALARM_MESSAGE: {
                log("alarm message response");
                mPhoneResp.notifyAlarmMessageReceiver(ar);
                break;
            }
            case LTE_RESP_SYS_FOR_RECORD_STATE:
                log("LTE_RESP_SYS_FOR_RECORD_STATE");
                mPhoneResp.notifyCallTempEvent(ar);
                break;
        }
    }

    @Override
    public void active(Message msg) {
        mActiveCompleteMessage = msg;

        mLTERIL.setPhoneActiveState(true);

        int remoteState = DistanceControl.getDistanceControl(mContext);
        log("active(): remoteState  =   " + remoteState);
        if (remoteState == 1 || remoteState == 0) {
            mLTEServiceTracker.startStateMachine(3);
        } else {
            mLTEServiceTracker.startStateMachine(1);
        }
    }

    @Override
    public void deactive(Message msg) {
        // When the tracker already reports airplane status, the caller is answered at once.
        // Otherwise the Message is kept, airplane mode and its flag are set to 1, and the reply
        // waits for the tracker to enter state 2.
        mLTERIL.setPhoneActiveState(false);

        if (mLTEServiceTracker.isAirplaneStatus()) {
            msg.sendToTarget();
        } else {
            mDeactiveCompleteMessage = msg;
            AirplaneHelper.setAirplaneMode(mContext, 1);
            AirplaneHelper.setAirplaneFlag(mContext, 1);
            log("deactive(): begin to start airplane mode ");
        }
    }

    @Override
    public int getCSQSingal() {
        return mLTEServiceTracker.getCurrentSingal();
    }

    @Override
    public int getCurrentRssi() {
        return mLTEServiceTracker.getCurrentRssi();
    }

    @Override
    public int getCurrentServiceState() {
        return mLTEServiceTracker.getActiveState().value();
    }

    @Override
    public int getCurrentEcmDataState() {
        // Always reports 1, whatever the tracker state.
        return 1;
    }

    @Override
    public boolean isSignalStrengthEnough() {
        return mLTEServiceTracker.isSignalStrengthEnough();
    }

    @Override
    public boolean isPttSubRestricted() {
        // Only restrict state 1 counts as restricted; every other value gives false.
        int restrictState = mLTEServiceTracker.getCurrentPttRestrictState();
        return ((restrictState == 1) ? true : false);
    }

    @Override
    public int getCurrentUimState() {
        return mLTEServiceTracker.getCurrentUimState();
    }
    
    @Override
    public int getFallbackState() {
        return mLTEServiceTracker.getCurrentFallbackState();
    }

    @Override
    public int getCurrentSysMode() {
        return mLTEServiceTracker.getCurrentSysMode();
    }

    @Override
    public boolean hasAndroidRingingCall() {
        return false;
    }

    private void shutdown() {
    }

    /**
     * Sends the stored active Message once with arg1 set to ACTIVE_SUCCESS and clears it, so
     * repeated state entries are harmless.
     */
    private void sendAvtiveCompleteMsg() {
        if (mActiveCompleteMessage != null) {
            log("mActiveCompleteMessage!=null");
            mActiveCompleteMessage.arg1 = ACTIVE_SUCCESS;
            mActiveCompleteMessage.sendToTarget();
            mActiveCompleteMessage = null;
        }
    }

    @Override
    public void processRequest(Message msg) {
        log(" processRequest msg.what=" + EventDefine.getReadableString(msg.what));
        if (msg.what > 1500 && msg.what < 1700) {
            if (mLTEServiceTracker != null) {
                mLTEServiceTracker.handleMessage(msg);
            }
        } else if (msg.what > 3001 && msg.what < 3100) {
            if (mLteGroupTracker != null) {
                mLteGroupTracker.handleMessage(msg);
            }
        } else if (msg.what > 3101 && msg.what < 3201) {
            // requests in this range are ignored
        } else {
            doHandleMessage(msg);
        }
    }

    private void doHandleMessage(Message msg) {

        log("doHandleMessage(): msg.what=" + EventDefine.getReadableString(msg.what));
        // Payload types depend on the code: some use arg1, some a typed obj, and 1816 an
        // AsyncResult wrapping the value. A wrong payload type fails with a ClassCastException.
        switch (msg.what) {
            case 1809: {
                Message msgtmp;
                String equipID;

                msgtmp = (Message)msg.obj;
                equipID = (String)msgtmp.obj;
                break;
            }
            case 1810: { // start to query the LTE lock status.
                // No reply Message is passed to this or the following RIL requests, so nothing
                // here waits for their results.
                mLTERIL.requestQueryLteLock(null);
                break;
            }
            case 1811: { // start to set the LTE lock status.
                LTELCStatus lc = (LTELCStatus)msg.obj;
                mLTERIL.requestSetLteLock(null, lc.mAction, lc.mUarfcn, lc.mCellParaId);
                break;
            }
            case 1812: {
                int lte_emci_state = msg.arg1;
                mLTERIL.requestSetEmci(null, lte_emci_state);
                break;
            }
            case 1813: {
                TimeVal timeval = (TimeVal)msg.obj;
                break;
            }
            case 1814: {
                shutdown();
                break;
            }
            case 1816:{// set device mode.
                // Unlike 1811, whose obj is the LTELCStatus itself, 1816 expects the DeviceMode
                // inside an AsyncResult.
                AsyncResult ar_devmode = (AsyncResult)msg.obj;
                DeviceMode devicemode = (DeviceMode)ar_devmode.result;
                mLTERIL.requestSetDevieMode(devicemode.devType, devicemode.modeValue, null);
                break;
            }
            case 1817: {
                int fun = msg.arg1;
                if (mLTERIL != null) {
                    mLTERIL.requestCfun(fun, null);
                }
                break;
            }
            case 1818:{
                log("LTE_REQ_SYS_FOR_TEST_AT_CHANNEL");
                // The obj is the caller's own Message, which is answered immediately from
                // mModemVersionFlag without any modem round trip.
                Message mLTEFactoryTestMsg = (Message)msg.obj;
                if (mModemVersionFlag) {
                    mLTEFactoryTestMsg.arg1 = AT_CHANNEL_OK;
                } else {
                    mLTEFactoryTestMsg.arg1 = AT_CHANNEL_ERROR;
                }
                mLTEFactoryTestMsg.sendToTarget();
                break;
            }
            case 1819: {
                String AtCmdStr = (String)msg.obj;
                if (mLTERIL != null) {
                    mLTERIL.requestSendAtCommand(AtCmdStr, null);
                }
                break;
            }
            case 1820:
                // Location reports for 1820 and 1828 go to the location manager singleton, not to
                // the RIL.
                GotaLocationManager.getInstance().reportGpsInfo((LocationBean.GpsInfo) msg.obj);
                break;
            case 1828:
                GotaLocationManager.getInstance().reportPullGpsInfo((LocationBean.GpsPullInfo) msg.obj);
                break;
            case 1821: {
                if (mLTERIL != null) {
                    mLTERIL.requestSetWorkGroupNum(msg.obj);
                }
                break;
            }
            case 1822: {
                if (mLTERIL != null) {
                    mLTERIL.requestCheckNewVersion();
                }
                break;
            }
            case 1823: {
                if (mLTERIL != null) {
                    mLTERIL.requestModifyUserName((String)msg.obj);
                }
                break;
            }
            case 1824: {
                if (mLTERIL != null) {
                    // String-array payloads are positional: 1824 needs two entries, 1825 three,
                    // 1826 two, 1827 at least one and 1829 four. A shorter array throws
                    // ArrayIndexOutOfBoundsException.
                    String[] params = (String[])msg.obj;
                    mLTERIL.requestModifyUserPwd(params[0], params[1]);
                }
                break;
            }
            case 1825: {
                if (mLTERIL != null) {
                    String[] param = (String[])msg.obj;
                    mLTERIL.requestQueryGroupMemberInfo(param[0], param[1], param[2]);
                }
                break;
            }
            case 1826: {
                if (mLTERIL != null) {
                    String[] param = (String[])msg.obj;
                    mLTERIL.requestSendGBCode(param[0], param[1]);
                }
                break;
            }
            case 1827: {
                if (mLTERIL != null) {
                    String[] param = (String[])msg.obj;
                    mLTERIL.startEmergAlarm(param[0]);
                }
                break;
            }
            case 1829: {
                if (mLTERIL != null) {
                    String[] param = (String[])msg.obj;
                    mLTERIL.requestUeGroupCreate(param[0], param[1], param[2], param[3]);
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void dispose() {
        log("dispose");
        mLTERIL.dispose();
        mLteGroupTracker.removeCallbacksAndMessages(null);
        if (mLteGroupTracker.getLooper() != null) {
            mLteGroupTracker.getLooper().quit();
        }
        mLTEGroupManager.SetGroupUpdateState(1);
    }

    @Override
    public void setNatSessionIntervalWithTime(int pSessionIntervalTime) {
        mLTERIL.setVarHeartBeatLifeTime(pSessionIntervalTime);
        mLTERIL.setNatSessionInterval(pSessionIntervalTime);
    }

    @Override
    public void setNatSessionIntervalWithNetType(int pNetType) {
        mLTERIL.setNatSessionIntervalWithNet(pNetType);
    }

    @Override
    public void cancleRegisterTimer() {
        mLTERIL.cancleRegisterTimer();
    }

    @Override
    public boolean isRegistered() {
        return mLTERIL.isRegistered();
    }

    /**
     * This and the following accessors delegate straight to the RIL and keep no state in LTEPhone.
     */
    public void doSetPreWorGroup() {
        mLTERIL.doSetPreWorGroup();
    }

    public int getGroupUpd() {
        return mLTERIL.getGroupUpd();
    }

    public boolean isSupportGather() {
        return mLTERIL.isSupportGather();
    }

    public boolean isSupportPolice() {
        return mLTERIL.isSupportPolice();
    }

    public boolean isSupportAudioConf() {
        return mLTERIL.isSupportAudioConf();
    }

    public boolean isSupportVariableHeartBeatLifeTime() {
        return mLTERIL.isSupportVariableHeartBeatLifeTime();
    }

    public boolean isSupportUeGroupCreate() {
        boolean flag = mLTERIL.isSupportUeGroupCreate();
        return flag;
    }

    public boolean isSupportPatrol() {
        return mLTERIL.isSupportPatrol();
    }

    public String getPSDCIP() {
        return mLTERIL.getPSDCIP();
    }

    public String getPSDCPort() {
        return mLTERIL.getPSDCPort();
    }

    public boolean getUpgradeFlag() {
        return mLTERIL.isUpgrading();
    }

    public void setAttachDone(boolean bool) {
        mLTERIL.setAttachDone(bool);
    }

    @Override
    public int getGroupUpdateState() {
        // Without a group manager the update state defaults to 1, the same value dispose writes.
        int ret = 1;
        if (mLTEGroupManager != null) {
            ret = mLTEGroupManager.GetGroupUpdateState();
        }
        return ret;
    }

    public void setGroupUpdateState(int update) {
        // With no group manager the new state is silently ignored.
        if (mLTEGroupManager != null) {
            mLTEGroupManager.SetGroupUpdateState(update);
        }
    }

    /**
     * Returns whatever incoming PTT call details the RIL currently holds.
     */
    public PubDefine.PttCallProceed getInComingCallInfo() {
        return mLTERIL.getInComingCallInfo();
    }

    public boolean isHighPriorityCall() {
        return mLTERIL.isHighPriorityCall();
    }

    public void setHighPriorityCall(boolean isHighPriorityCall) {
        mLTERIL.setHighPriorityCall(isHighPriorityCall);
    }

    public int getRegisterState() {
        return mLTERIL.getRegisterState();
    }

    /**
     * The query-state flag lives only in the RIL; these two methods read and write it there.
     */
    public boolean lpGetQueryState() {
        return mLTERIL.getQueryState();
    }

    public void lpSetQueryState(boolean flag) {
        mLTERIL.setQueryState(flag);
    }
}
