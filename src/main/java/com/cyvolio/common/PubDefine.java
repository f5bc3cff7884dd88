package com.cyvolio.common;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Structures exchanged between the SIP layer (LTERIL) and the call, group and address book
 * managers, plus a few small shared helpers.
 */
public class PubDefine {

    public enum CallType {
        INCOMING, OUTGOING, MISSED, ALL;

        /**
         * Maps a stored ordinal back to its type; an unknown value reads as OUTGOING, the
         * column default.
         */
        public static CallType fromInt(int value) {
            for (CallType type : values()) {
                if (type.ordinal() == value) {
                    return type;
                }
            }
            return OUTGOING;
        }
    }

    public static class PttAudioParam {
        public int audioIpType;
        public String audioIpAddr;
        public int audioIpPort;
        public int audioCodec;
        public int audioParam;
        public int frameCnt;
    }

    public static class PttVideoParam {
        public int videoIpType;
        public String videoIpAddr;
        public int videoIpPort;
        public int videoCodec;
        public int h264Param;
    }

    public static class PttCallRsp {
        public long callId;
        public int callResult;
        public int cause;
        public int callType;
        public int callAttr;
        public int floorState;
        public PttAudioParam audioParam = new PttAudioParam();
        public PttVideoParam videoParam = new PttVideoParam();
        public int inactivetime;
        public int speaktime;
        public String speakName;
        public String callName;
        public String E2EKey;
    }

    public static class PttPrivateCallReq {
        public long callId;
        public String callNum;
        public int callType;
        public int callAttr;
        public int callPriority;
        public PttAudioParam audioParam = new PttAudioParam();
        public PttVideoParam videoParam = new PttVideoParam();
        public int inactivetime;
        public String E2EKey;
        public String name;
    }

    public static class PttCallProceed {
        public long callId;
        public int callPriority;
        public int callType;
        public int callAttr;
        public PttAudioParam audioParam = new PttAudioParam();
        public PttVideoParam videoParam = new PttVideoParam();
        public String E2EKey;
        public String name;
    }

    public static class PttGroupCallInd {
        public long callId;
        public int callType;
        public int callAttr;
        public String callingNum;
        public String groupNum;
        public String groupShortNum;
        public String speakerName;
        public PttAudioParam audioParam = new PttAudioParam();
        public PttVideoParam videoParam = new PttVideoParam();
        public String E2EKey;
        public int hangUpFlag;
        public int inactivetime;
        public int speaktime;
        /** true for a group call set up by another party, false for one this UE started. */
        public boolean isGroupMT;
    }

    public static class PttAlerting {
        public long callId;
        public String callName;
        public PttAudioParam audioParam = new PttAudioParam();
    }

    public static class PttFloorInfo {
        public long callId;
        public int floorState;
        public String speakerName;
        public String speakerNum;
        public String speakerShortNum;
        public String groupNum;
        public String groupShortNum;
        public int speaktime;
        public String speakerVideoIp = "";
        public int speakerVideoIpPort;
    }

    public static class PttFloorGrant {
        public long callId;
        public int speaktime;
        public PttAudioParam audioParam = new PttAudioParam();
        public PttVideoParam videoParam = new PttVideoParam();
    }

    public static class PttBusyAlertInd {
        public String callNum;
        public int callType;
    }

    public static class PttCallHoldInd {
        public String callerNum;
        public int holdType;
    }

    public static class PttHighPriorCall {
        public int callType;
        public String groupNum;
        public int callPriorValue;
        public int seialNum;
    }

    public static class PttVideoSourceInd {
        public long callId;
        public int videoSourceId;
        public String videoSourceName;
    }

    public static class PttScanGroupInfoUnsol {
        public int count;
        public String[] scangroup = new String[GotaScanGroupInfo.MAX_GROUP_COUNT];
    }

    public static class PTTRegState {
        public int nRegState;
        public int nCause;
        public String userNum;
        public String userName;
        public String emergencyNum;
        public String emergencyGroupNum;
    }

    public static class RegisterInfo {
        public int regState;
        public int cause;
        public int causeType;
    }

    public static class ACCallReq {
        public long confID;
        public String orignum;
        public int callType;
        public int callAttr;
        public long begintime;
        public List<String> calledNumList;
        public PttAudioParam audioParam = new PttAudioParam();
    }

    public static class ACCallRsp {
        public long confId;
        public long beginTime;
        public int cause;
        public PttAudioParam audioParam = new PttAudioParam();
    }

    public static class SYSTEM_GROUP_Info {
        public String szGroupID;
        public String szGroupName;
        public String szGroupNum;
        public String szGroupShortNum;
        public int szGroupType;
        public int szGrpUeCreate;
        public String szGPWD;
        public int szIsCreater;
        public int scanFlag;
        public int scanPriority = SystemGroupInfo.SCAN_PRIORITY_DEFAULT;

        public SYSTEM_GROUP_Info(String groupId, String groupName, String groupNum, String groupShortNum,
                                 int groupType, int grpUeCreate, String gpwd, int isCreater) {
            szGroupID = groupId;
            szGroupName = groupName;
            szGroupNum = groupNum;
            szGroupShortNum = groupShortNum;
            szGroupType = groupType;
            szGrpUeCreate = grpUeCreate;
            szGPWD = gpwd;
            szIsCreater = isCreater;
        }

        public SYSTEM_GROUP_Info(String groupId, String groupName, String groupNum, String groupShortNum,
                                 int groupType) {
            this(groupId, groupName, groupNum, groupShortNum, groupType, 0, "", 0);
        }
    }

    public static class SYSTEM_AddrBook_Info {
        public String szFleetID;
        public String szAddrBookName;
        public String szAddrBookNum;
        public String szAddrBookIMSI;
        public String szAddrBookShortNum;
        public String szUserNum;
        public String szUserType;

        public SYSTEM_AddrBook_Info(String fleetId, String name, String num, String imsi,
                                    String shortNum, String userNum, String userType) {
            szFleetID = fleetId;
            szAddrBookName = name;
            szAddrBookNum = num;
            szAddrBookIMSI = imsi;
            szAddrBookShortNum = shortNum;
            szUserNum = userNum;
            szUserType = userType;
        }
    }

    /** One page (or the merged pages) of the group list; count follows systemGroupList. */
    public static class PttReadGroupInfo {
        public int count;
        public int lastItemFlag;
        public CopyOnWriteArrayList<SYSTEM_GROUP_Info> systemGroupList = new CopyOnWriteArrayList<SYSTEM_GROUP_Info>();

        public PttReadGroupInfo() {
        }

        public PttReadGroupInfo(PttReadGroupInfo other) {
            count = other.count;
            lastItemFlag = other.lastItemFlag;
            if (other.systemGroupList != null) {
                systemGroupList.addAll(other.systemGroupList);
            }
        }
    }

    public static class PttReadAddrBookInfo {
        public int count;
        public int lastItemFlag;
        public ArrayList<SYSTEM_AddrBook_Info> systemAddrBookList = new ArrayList<SYSTEM_AddrBook_Info>();

        public PttReadAddrBookInfo() {
        }

        public PttReadAddrBookInfo(PttReadAddrBookInfo other) {
            count = other.count;
            lastItemFlag = other.lastItemFlag;
            if (other.systemAddrBookList != null) {
                systemAddrBookList.addAll(other.systemAddrBookList);
            }
        }
    }

    public static class MemberInfo {
        private String mNumber;
        private String mName;
        private String mGbCode;
        private int mStatus;

        public MemberInfo(String number, String name, String gbCode, int status) {
            mNumber = number;
            mName = name;
            mGbCode = gbCode;
            mStatus = status;
        }

        public MemberInfo(String number, String gbCode, int status) {
            this(number, null, gbCode, status);
        }

        public String getNumber() {
            return mNumber;
        }

        public int getStatus() {
            return mStatus;
        }

        public void setmStatus(int status) {
            mStatus = status;
        }

        public String toString() {
            return "number=" + mNumber + ", name=" + mName + ", gbCode=" + mGbCode + ", status=" + mStatus;
        }
    }

    /** Group members collected from the paged query answer. */
    public static class GroupMemberStatusInfo {
        private int mQueryType;
        private String mRepType;
        private String mVersion;
        private int mCurPage;
        private int mTotalPage;
        private ArrayList<MemberInfo> mMemberList = new ArrayList<MemberInfo>();

        public static GroupMemberStatusInfo copy(GroupMemberStatusInfo src) {
            if (src == null) {
                return null;
            }
            GroupMemberStatusInfo ret = new GroupMemberStatusInfo();
            ret.mQueryType = src.mQueryType;
            ret.mRepType = src.mRepType;
            ret.mVersion = src.mVersion;
            ret.mCurPage = src.mCurPage;
            ret.mTotalPage = src.mTotalPage;
            ret.mMemberList.addAll(src.mMemberList);
            return ret;
        }

        public void add(MemberInfo info) {
            mMemberList.add(info);
        }

        public void clear() {
            mMemberList.clear();
            mCurPage = 0;
            mTotalPage = 0;
            mVersion = null;
        }

        public void setQueryType(int queryType) {
            mQueryType = queryType;
        }

        public void setRepType(String repType) {
            mRepType = repType;
        }

        public void setVersion(String version) {
            mVersion = version;
        }

        public void setCurPage(int curPage) {
            mCurPage = curPage;
        }

        public void setTotalPage(int totalPage) {
            mTotalPage = totalPage;
        }

        public int getTotalPage() {
            return mTotalPage;
        }
    }

    /** The fast (one-key) call group: a system group plus the service to start on it. */
    public static class FastGroupInfo extends SystemGroupInfo {
        private int mServiceType = 1;

        public int getServiceType() {
            return mServiceType;
        }

        public void setServiceType(int serviceType) {
            mServiceType = serviceType;
        }

        /** Copies the group data this fast group does not keep itself; index, number and service stay. */
        public void fillOtherDataFrom(SystemGroupInfo info) {
            setName(info.getName());
            setShortNumber(info.getShortNumber());
            setGroupType(info.getGroupType());
            setWatchFlag(info.getWatchFlag());
            setScanFlag(info.getScanFlag());
            setScanPriority(info.getScanPriority());
            setGrpUeCreate(info.getGrpUeCreate());
            setGPWD(info.getGPWD());
            setIsCreater(info.getIsCreater());
        }
    }

    /**
     * Measures the floor request to grant round trip; the measured delay is how long the media
     * waits before disabling RTP after a call turns idle.
     */
    public static class AdaptNetworkDelay {
        private static final int DEFAULT_IDLE_DELAY = 500;
        private static final int MAX_IDLE_DELAY = 3000;
        private static long mStartTick = 0;
        private static int mIdleDelay = DEFAULT_IDLE_DELAY;

        public static void startTick() {
            mStartTick = SystemClock.elapsedRealtime();
        }

        public static void endTick() {
            if (mStartTick == 0) {
                return;
            }
            long delay = SystemClock.elapsedRealtime() - mStartTick;
            mStartTick = 0;
            mIdleDelay = (int) Math.min(Math.max(delay, DEFAULT_IDLE_DELAY), MAX_IDLE_DELAY);
        }

        public static int getIdleDelay() {
            return mIdleDelay;
        }
    }

    public static class NoDoubleClickUtils {
        private static final int MIN_CLICK_INTERVAL = 500;
        private static long mLastClickTime = 0;

        /** True when called again within MIN_CLICK_INTERVAL ms of the previous call. */
        public static boolean isDoubleClick() {
            long now = SystemClock.elapsedRealtime();
            boolean ret = now - mLastClickTime < MIN_CLICK_INTERVAL;
            mLastClickTime = now;
            return ret;
        }
    }

    /** The LMS domain setting is kept as "host:port"; an unset part is stored as "null". */
    public static class Login {
        public static String preProcessDomain(String domain) {
            if (domain == null) {
                return null;
            }
            domain = domain.trim();
            if (domain.startsWith("http://")) {
                domain = domain.substring("http://".length());
            }
            if (domain.endsWith("/")) {
                domain = domain.substring(0, domain.length() - 1);
            }
            return domain;
        }

        /** The domain to log in with, or "" when the setting holds no host. */
        public static String getRealDomain(String domain) {
            domain = preProcessDomain(domain);
            if (TextUtils.isEmpty(domain)) {
                return "";
            }
            String host = domain.split(":")[0];
            if (TextUtils.isEmpty(host) || "null".equals(host)) {
                return "";
            }
            return domain;
        }
    }
}
