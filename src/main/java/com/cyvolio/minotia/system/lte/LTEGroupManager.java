/*
 * Keeps the device's talk-group and address-book data in step with the LTE modem. The constructor
 * starts a HandlerThread for LteGroupTracker, which receives the modem's IMSI, group, address-book
 * and group-ID-update reports through the RIL and passes converted results to PhoneResponse. A new
 * non-null IMSI clears stored groups and address books and starts a group read. A group-ID update
 * starts a read without clearing. Both arm a 400 ms retry timer that the group report cancels. The
 * scan-group methods build a GotaScanGroupInfo from the saved scan mode, the fast group and the
 * stored groups, and send it to the modem.
 */
package com.cyvolio.minotia.system.lte;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.GotaScanGroupInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.dataprovider.GotaAddrBookHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.PhoneResponse;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.RegistrantList;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class LTEGroupManager {
    /**
     * LTE群组相关的处理
     */
    private static final String TAG = "LTEGroupManager";
    public static final int ALARM_SYSTEMINFO = 1;
    public static final int ALARM_READGID = 2;

    private static final int DELAY_TIME = 30 * 1000;

    /**
     * Private code for the group-read retry timer. It must differ from every other code
     * handleMessage switches on, because removeMessages cancels by code alone.
     */
    private static final int EVENT_READGID_FAIL = 1024;
    /**
     * Milliseconds between a group-read request and its retry check. Retries go out at 400, 800
     * and 1200 ms after the first request, and "0" follows at 1600 ms if no group report arrives.
     */
    private static final int UPDATE_GROUP_DELAY = 400;

    /**
     * Receives converted group and address-book results; each notification is skipped while this
     * is null.
     */
    protected PhoneResponse mPhoneResp = null;
    private LTERIL rilinstance = null;
    private LteGroupTracker mLteGroupTracker;
    private GotaSettingsHelper mGotaSettingsHelper;
    /**
     * Last IMSI seen, seeded from settings in the constructor so that the first report after a
     * restart with the same IMSI clears nothing.
     */
    private String currentIMSI;
    /**
     * Starts at 1 and becomes 4 after each group report.
     */
    private int mGroupState = 1;
    /**
     * Retries already sent for the current group read, from 0 to 3. It is reset by a group report
     * or after the failure report, and is touched only on the tracker thread.
     */
    private int mReadGIDFailedTimes = 0;

    protected final RegistrantList mScanGroupIndRegistrants = new RegistrantList();
    /**
     * Notified with "0" by handleSwitchCallTimeout, and only when it has entries.
     */
    protected final RegistrantList mScanGroupSwitchFailureRegistrants = new RegistrantList();
    protected final RegistrantList mGroupUpdateIndicatorRegistrants = new RegistrantList();

    public LTEGroupManager(LTERIL ril, PhoneResponse pr) {
        rilinstance = ril;
        mPhoneResp = pr;

        // RIL reports and retry timers run one at a time on this thread, off the caller's thread;
        // getLooper waits until the started thread has its looper.
        HandlerThread datahandlerThread = new HandlerThread("LtePhoneResponseHandler2");
        datahandlerThread.start(); // Starts the thread
        mLteGroupTracker = new LteGroupTracker(datahandlerThread.getLooper());

        mGotaSettingsHelper = GotaSettingsHelper.getInstance();
        PowerManager pm = (PowerManager)
                GotaSystem.getGlobalContext().getSystemService(
                        Context.POWER_SERVICE);
        // Needs the tracker as its target, so it must follow the tracker's creation.
        registerRilEvent(mLteGroupTracker);
        currentIMSI = mGotaSettingsHelper.getLTELastImsi();
        Log.v(TAG, "LTEGroupManager init, currentIMSI = " + currentIMSI);
    }

    /**
     * The tracker is assigned once in the constructor and is the handler on which 3011, 3034 and 4
     * must be posted to be handled.
     */
    public LteGroupTracker getLteGroupTracker() {
        if (mLteGroupTracker != null)
            return mLteGroupTracker;
        else
            return null;
    }

    private void registerRilEvent(Handler h) {
        if (null == rilinstance) {
            return;
        }
        // These four codes match cases in handleMessage. With a null RIL nothing is registered,
        // and the tracker sees only messages posted to it directly.
        rilinstance.registerForGroupInfo(h, 3040, null);
        rilinstance.registerForAddrBookInfo(h, 3041, null);
        rilinstance.registerForGidUpdateInd(h, 3035, null);
        rilinstance.registerForLteNotifyIMSI(h, 3010, null);
    }

    @Override
    protected void finalize() {
        Log.d(TAG, "LTEGroupManager finalized");
    }

    /**
     * Handles the four RIL codes plus 3011, 3034, 4 and its own retry code, one message at a time
     * on the tracker thread.
     */
    public class LteGroupTracker extends Handler {
        public LteGroupTracker(Looper l) {
            super(l);
        }

        @Override
        public void handleMessage(Message msg) {
            Log.d(TAG, "LTEGroupManager handleMessage: " + msg.what);
            // Cast before the switch, so any message posted here must carry an AsyncResult or null
            // in obj, or the cast throws.
            AsyncResult ar = (AsyncResult) msg.obj;

            switch (msg.what) {
                /**
                 * 获取IMSI
                 */
                case 3010:
                    if((msg != null)&& (ar != null))
                    {
                        String imsi = (String)ar.result;
                        Log.v(TAG, "GROUPMANAGER_RESP_IMSIIND" + imsi);
                        onIMSIIND(imsi);
                    }
                    break;
                // 请求IMSI
                case 3011:
                    if (rilinstance != null) {
                        // Asks the modem for the IMSI without a reply message.
                        rilinstance.requestIMSI(null);
                    }
                    break;
                /**
                 * 群组读取
                 */
                case 3040:
                    Log.d(TAG, "GROUPMANAGER_RESP_GROUP_READ_NOTIFY");
                    // Cancelling the queued retry and resetting the counter first stops a
                    // still-pending timer from sending another read after the data has arrived.
                    LTEGroupManager.this.mLteGroupTracker.removeMessages(EVENT_READGID_FAIL);
                    mReadGIDFailedTimes = 0;
                    /**
                     *读组完成后进行互斥
                     */
                    LTEGroupManager.this.SetGroupUpdateState(4);
                    Log.v(TAG, "PttReadGroupInfo doSetPreWorGroup");
                    GotaSystem.getInstance().doSetPreWorGroup();

                    // EXCHANGE
                    PubDefine.PttReadGroupInfo mPttReadGroupInfo = (PubDefine.PttReadGroupInfo) ar.result;
                    Log.v(TAG, "PttReadGroupInfo ar.result = " + mPttReadGroupInfo.toString());

                    // Only each group's number and name survive the conversion; other
                    // SystemGroupInfo fields keep their defaults.
                    ArrayList<SystemGroupInfo> groupInfos = dataExchange(mPttReadGroupInfo);
                    /**
                     * 发送给上层
                     */
                    if (LTEGroupManager.this.mPhoneResp != null) {
                        LTEGroupManager.this.mPhoneResp.notifyReadGroupInfo(new AsyncResult(null,
                                groupInfos, null));
                        // "1" reports a successful read; the retry path reports "0" once it gives
                        // up.
                        LTEGroupManager.this.mPhoneResp.notifyReadGroupInfoUpdated(new AsyncResult(null,
                                "1", null));
                    }
                    break;
                /**
                 * 通讯录读取
                 */
                case 3041:
                    Log.d(TAG, "GROUPMANAGER_RESP_ADDRBOOK_READ_NOTIFY");

                    PubDefine.PttReadAddrBookInfo mPttReadAddrBookInfo = (PubDefine.PttReadAddrBookInfo) ar.result;
                    Log.v(TAG, "PttReadAddrBookInfo ar.result = " + mPttReadAddrBookInfo.toString());

                    /**
                     * 发送给上层
                     */
                    if (LTEGroupManager.this.mPhoneResp != null) {
                        LTEGroupManager.this.mPhoneResp.notifyReadAddrBookInfo(new AsyncResult(null,
                                mPttReadAddrBookInfo, null));
                        LTEGroupManager.this.mPhoneResp.notifyReadAddrBookInfoUpdated(new AsyncResult(null,
                                "1", null));
                    }

                    // Sent even when mPhoneResp is null.
                    final Intent on = new Intent("com.minotia.action.addrbook_updated");
                    GotaSystem.getGlobalContext().sendBroadcast(on);
                    break;
                /**
                 * GID更新指示
                 */
                case 3035:
                    // A group-ID update re-reads the groups without clearing them, unlike a
                    // changed IMSI in onIMSIIND.
                    rilinstance.requestPttReadGroupInfo(null);
                    // Removing first keeps a single retry timer pending when updates arrive in
                    // quick succession, and restarts its 400 ms wait.
                    LTEGroupManager.this.mLteGroupTracker.removeMessages(EVENT_READGID_FAIL);
                    Message readgroupfail = LTEGroupManager.this.mLteGroupTracker.obtainMessage(EVENT_READGID_FAIL);
                    LTEGroupManager.this.mLteGroupTracker.sendMessageDelayed(readgroupfail, UPDATE_GROUP_DELAY);
                    break;
                /**
                 * 设置扫描组
                 */
                case 3034:
                    AsyncResult arScanGroupInfo = (AsyncResult) msg.obj;
                    GotaScanGroupInfo scaninfo = (GotaScanGroupInfo) arScanGroupInfo.result;
                    // The scan settings from msg.obj go to the modem unchanged, with no reply
                    // message.
                    rilinstance.requestUpdateScanGroupInfo(scaninfo, null);
                    break;
                // 读组失败则需要重新读取
                case EVENT_READGID_FAIL:
                    // The first expiry and three retries give up to four read requests before "0"
                    // is reported. Each retry sends one request and schedules the next timer,
                    // until case 3040 cancels it.
                    if (mReadGIDFailedTimes < 3) {
                        mReadGIDFailedTimes++;
                        Log.v(TAG, "mRefreshFailedTimes = " + mReadGIDFailedTimes);
                        rilinstance.requestPttReadGroupInfo(null);
                        Message retryReadFail = LTEGroupManager.this.mLteGroupTracker.obtainMessage(EVENT_READGID_FAIL);
                        LTEGroupManager.this.mLteGroupTracker.sendMessageDelayed(retryReadFail, UPDATE_GROUP_DELAY);
                    } else {
                        mReadGIDFailedTimes = 0;
                        /**
                         * 发送给上层
                         */
                        if (LTEGroupManager.this.mPhoneResp != null) {
                            LTEGroupManager.this.mPhoneResp.notifyReadGroupInfoUpdated(new AsyncResult(null,
                                    "0", null));
                        }
                    }
                break;

                case 4: {
                    // Code 4 serves as the switch-call timeout; cancelTimer(4) drops it while it
                    // is still queued.
                    handleSwitchCallTimeout(msg);
                }
                break;

                default:
                    // Any unlisted code ends here, so a new registration on this handler needs a
                    // matching case.
                    throw new RuntimeException("unexpected event not handled");
            }
        }
    }

    private void handleSwitchCallTimeout(Message msg) {
        Log.d(TAG, "handleSwitchCallTimeout");
        // The modem is told to cancel the switch before listeners hear "0".
        rilinstance.requestCancelSwitchCall(null);
        if (mScanGroupSwitchFailureRegistrants.size() != 0) {
            mScanGroupSwitchFailureRegistrants.notifyRegistrants(
                    new AsyncResult(null, "0", null));
        }
    }

    /**
     * Removes queued tracker messages of the given code, for example 4 for a pending switch-call
     * timeout or 1024 for the group-read retry. A message already being handled is not affected.
     */
    public void cancelTimer(int tid) {
        Log.d(TAG, "cancelTimer, time:" + tid);
        mLteGroupTracker.removeMessages(tid);
    }

    public void registerForScanGroupInd(Handler h, int what, Object obj) {
        mScanGroupIndRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForScanGroupInd(Handler h) {
        mScanGroupIndRegistrants.remove(h);
    }

    public void registerForScanGroupSwitchFailure(Handler h, int what, Object obj) {
        mScanGroupSwitchFailureRegistrants.addUnique(h, what, obj);
    }

    public void unregisterForScanGroupSwitchFailure(Handler h) {
        mScanGroupSwitchFailureRegistrants.remove(h);
    }

    public synchronized void getSystemGroupUpdatedStatus() {
        Log.d(TAG, "LteIsSystemGroupUpdated");
    }

    /**
     * Scan-flagged groups are gathered only when a fast group exists, and the fast group is then
     * added if it is not already flagged. With no fast group the request goes out with count 0.
     */
    private void setScanPriority() {
        GotaGroupHelper grouphelper = GotaGroupHelper.getInstance();
        ArrayList<SystemGroupInfo> allGroups = grouphelper.getAllGroups();
        ArrayList<SystemGroupInfo> scanGroups = new ArrayList<>();
        PubDefine.FastGroupInfo fastGroup = grouphelper.getFastGroup();
        boolean bFind = false;

        if (fastGroup != null) {
            if (allGroups != null) {
                for (SystemGroupInfo e : allGroups) {
                    if (e.getScanFlag() == 1) {
                        scanGroups.add(e);
                    }
                }
            }

            for (SystemGroupInfo e : scanGroups) {
                if (e.getNumber().equals(fastGroup.getNumber())) {
                    bFind = true;
                    break;
                }
            }

            // The fast group is appended only when it is among the stored groups, matched by
            // number.
            if (!bFind && allGroups != null) {
                for (SystemGroupInfo e : allGroups) {
                    if (e.getNumber().equals(fastGroup.getNumber())) {
                        scanGroups.add(e);
                        break;
                    }
                }
            }
        }

        // Lists of one or two keep their collection order. Longer lists sort ascending by scan
        // priority, so priorities 3, 1, 2 become 1, 2, 3, and an appended fast group may move
        // forward.
        if (scanGroups.size() > 2) {
            Collections.sort(scanGroups, new sortByPriority());
        }
        GotaScanGroupInfo scaninfo = new GotaScanGroupInfo();
        scaninfo.cause = 1; //0x01-- scan group
        scaninfo.count = scanGroups.size();

        // Numbers go into scangroup in list order, so count and the filled slots match.
        for (int i = 0; i < scanGroups.size(); i++) {
            scaninfo.scangroup[i] = scanGroups.get(i).getNumber();
        }
        rilinstance.requestUpdateScanGroupInfo(scaninfo, null);


    }

    /**
     * 设置默认的扫描组
     */
    public void setDefautlScangroups() {
        Log.d(TAG, "setDefautlScangroups");

        GotaScanGroupInfo scaninfo = new GotaScanGroupInfo();

        PubDefine.FastGroupInfo fastGroup = GotaGroupHelper.getInstance().getFastGroup();
        String fastgroupNum = fastGroup == null ? "" : fastGroup.getNumber();
        // The saved mode picks the request: 0 sends cause 0 with no groups, 1 hands off to
        // setScanPriority, 2 sends only the fast group, and any other value sends nothing.
        int savedScanStatus = mGotaSettingsHelper.getScanMode();

        switch (savedScanStatus) {
            case 0:
                scaninfo.cause = 0;
                scaninfo.count = 0;

                Log.i("setDefautlScangroups", "scan all");
                rilinstance.requestUpdateScanGroupInfo(scaninfo, null);
                break;
            case 1:
                scaninfo.cause = 1;
                scaninfo.count = 0;
                Log.i("setDefautlScangroups", "scan partly");
                // Builds and sends its own request with cause 1.
                setScanPriority();
                break;
            case 2:
                Log.i("setDefautlScangroups", "scan none");
                // A missing fast group gives an empty number here, so this mode then sends
                // nothing.
                if (!fastgroupNum.isEmpty()) {
                    scaninfo.cause = 2;
                    scaninfo.count = 1;
                    scaninfo.scangroup[0] = fastgroupNum;
                    rilinstance.requestUpdateScanGroupInfo(scaninfo, null);
                }
                break;
            default:
                Log.i("setDefautlScangroups", "save status error");
                break;
        }
    }

    private class sortByPriority implements Comparator<SystemGroupInfo> {
        public int compare(SystemGroupInfo group1, SystemGroupInfo group2) {
            // Negative when group1 has the lower scan priority, which puts it first.
            return group1.getScanPriority() - group2.getScanPriority();
        }
    }

    /**
     * 处理IMSI返回
     *
     * @param imsi
     */
    protected void onIMSIIND(String imsi) {
        Log.v(TAG, "currentIMSI = " + currentIMSI + ", new imsi = " + imsi);
        // The first IMSI after an empty stored one is only recorded: groups stay and no read
        // starts.
        if (TextUtils.isEmpty(currentIMSI) && imsi != null) {
            Log.d(TAG, "TextUtils.isEmpty(currentIMSI)");
            currentIMSI = imsi;
            mGotaSettingsHelper.updateGotaSettings(21, imsi);
            mGotaSettingsHelper.updateGotaSettings(4, Integer.toString(2));
            return;
        }

        // A null IMSI clears groups and address books but starts no read. A different IMSI also
        // re-reads and arms the retry timer, and an equal IMSI changes nothing. Example: with A
        // stored, a report of B clears, reads and stores B, and a later B does nothing.
        if (imsi == null || !imsi.equals(currentIMSI)) {
            GotaGroupHelper.getInstance().clearAllGroups();
            GotaAddrBookHelper.getInstance().clearAllAddrBooks();
            if (imsi != null && !imsi.equals(currentIMSI)) {
                Log.d(TAG, "new IMSI updated, request group info from LTE module");
                rilinstance.requestPttReadGroupInfo(null);
                mLteGroupTracker.removeMessages(EVENT_READGID_FAIL);
                Message readgroupfail = mLteGroupTracker.obtainMessage(EVENT_READGID_FAIL);
                mLteGroupTracker.sendMessageDelayed(readgroupfail, UPDATE_GROUP_DELAY);
            }
            // The stored value follows the new IMSI, including null, under setting 21, and "2" is
            // written under setting 4 each time.
            currentIMSI = imsi;
            mGotaSettingsHelper.updateGotaSettings(21, imsi);
            mGotaSettingsHelper.updateGotaSettings(4, Integer.toString(2));
        }
    }

    public int GetGroupUpdateState() {
        Log.d(TAG, "GroupUpdateState, groupState=" + mGroupState);
        return mGroupState;
    }

    /**
     * Reaches the MMS callback through the LTERIL singleton, not rilinstance; a null callback
     * skips the join.
     */
    public synchronized void SetGroupUpdateState(int state) {
        Log.d(TAG, "SetGroupUpdateState, groupState=" + mGroupState + ",new state="
                + state);
        mGroupState = state;
        if(state == 4)
        {
            LTERIL.MMSCallback callback = LTERIL.getInstance().getMMSCallback();
            if(null != callback)
            {
                callback.doJoinMCURoom();
            }
        }
    }

    /**
     * Clears stored groups and the saved IMSI setting but keeps the in-memory currentIMSI, so
     * onIMSIIND still compares against the last IMSI it saw.
     */
    public void onNoSimInd() {
        GotaGroupHelper.getInstance().clearAllGroups();
        mGotaSettingsHelper.updateGotaSettings(21, null);
        mGotaSettingsHelper.updateGotaSettings(4, Integer.toString(2));
    }

    /**
     * Copies each raw group's number and name, in order, into a new SystemGroupInfo; a null input
     * yields an empty list.
     */
    private ArrayList<SystemGroupInfo> dataExchange(PubDefine.PttReadGroupInfo rawData) {
        ArrayList<SystemGroupInfo> group_info = new ArrayList<SystemGroupInfo>();
        SystemGroupInfo sysGroup = null;
        if (rawData != null) {
            for (PubDefine.SYSTEM_GROUP_Info group : rawData.systemGroupList) {
                sysGroup = new SystemGroupInfo();
                sysGroup.setNumber(group.szGroupNum);
                sysGroup.setName(group.szGroupName);
                group_info.add(sysGroup);
            }
        }

        Log.v(TAG, "dataExchange " + group_info);
        return group_info;
    }
}
