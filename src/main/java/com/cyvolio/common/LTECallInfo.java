/*
 * Holds the state of one LTE call and carries it between components. Instances come from the
 * static contruct factories, from a Bundle through newFromBundle, from another instance, or from a
 * Parcel, and writeToParcel sends them back out in the same field order the Parcel constructor
 * reads. The timestamps stored on the object feed getDurationTime while the call runs. Once the
 * call ends, saveCallLog maps the fields into a GotaCallLogInfo and passes it to
 * GotaCallLogHelper. equals compares identity, timing and payload fields, and hashCode sums a
 * subset of those same fields.
 */
package com.cyvolio.common;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;
import android.util.Log;

import com.cyvolio.minotia.dataprovider.GotaCallLogHelper;

import java.util.Date;
import java.util.List;

public class LTECallInfo extends CallInfo implements Parcelable {
    /**
     * ******************lte call mode***********************
     */
    public static final int LTE_CALL_MODE_PRIVATE = 0;
    public static final int LTE_CALL_MODE_GROUP = 1;
    public static final int LTE_CALL_MODE_DAS = 2;
    public static final int LTE_CALL_MODE_DUPLEX = 3;
    public static final int LTE_CALL_MODE_TEMP_GROUP = 4; // 临时群呼
    public static final int LTE_CALL_MODE_AUDIO_CONF = 5;

    /**
     * Callers that pick no mode get a group call.
     */
    public static final int LTE_CALL_MODE_DEFAULT = LTE_CALL_MODE_GROUP;
    /**
     * ******************lte call mode end*******************
     */

    /**
     * ****************** call attr***********************
     */
    public static final int LTE_CALL_ATTR_NORMAL = 0;
    /**
     * This class compares each attribute only as a whole value, in equals, and never tests it bit
     * by bit.
     */
    public static final int LTE_CALL_ATTR_EMERGENCY = 1;
    public static final int LTE_CALL_ATTR_ENCRYPT = 2;
    public static final int LTE_CALL_ATTR_ENCRYPT_EMERGENCY = 3;
    public static final int LTE_CALL_ATTR_PREEMPTY = 4;
    public static final int LTE_CALL_ATTR_BROADCAST = 8;
    public static final int LTE_CALL_ATTR_PRE_EMERGENCY = 6;
    public static final int LTE_CALL_ATTR_DEFAULT = LTE_CALL_ATTR_NORMAL;

    /**
     * ****************** call direction***********************
     */
    public static final int LTE_CALL_DIRECTIOM_MO = 0;  //主叫
    /**
     * mCallDe holds one of these; saveCallLog treats any value other than MO as incoming.
     */
    public static final int LTE_CALL_DIRECTIOM_MT = 1;  //被叫

    /**
     * ****************** call media***********************
     */
    public static final int LTE_SERVICE_TYPE_VOICE = 0;
    public static final int LTE_SERVICE_TYPE_VIDEO = 1;
    /**
     * The default media type is video, not voice.
     */
    public static final int LTE_SERVICE_TYPE_DEFAULT = LTE_SERVICE_TYPE_VIDEO;

    public static final int LTE_GROUP_SCAN_CLOSE = 2;
    public static final int LTE_GROUP_SCAN_LOCAL = 1;
    public static final int LTE_GROUP_SCAN_NORMAL = 0;
    public static final int LTE_GROUP_SCAN_DEFAULT = LTE_GROUP_SCAN_NORMAL;

    /**
     * These are the values of mMissCallRead; saveCallLog writes UNREAD only for missed calls.
     */
    public static final int LTE_MISS_CALL_UNREAD = 1;
    public static final int LTE_MISS_CALL_READ = 0;

    public static final int CALL_TRACE_STATUS_UNKNOW = 0;
    public static final int CALL_TRACE_STATUS_ANSWER = 1;
    public static final int CALL_TRACE_STATUS_REJECT = 2;
    public static final int CALL_TRACE_STATUS_HANGUP = 3;
    public static final int CALL_TRACE_STATUS_CALLED = 4;

    public static final int FALL_OVER_DEFAULT = 0;
    /**
     * FALL_OVER_DEFAULT and FALL_OVER_RING share the value 0, so once a field is assigned, the two
     * cannot be told apart.
     */
    public static final int FALL_OVER_RING = 0;
    public static final int FALL_OVER_CALL = 1;
    public static final int FALL_OVER_CALL_RING = 2;

    public static final int SWITCH_DEFAULT = 0;
    /**
     * SWITCH_DEFAULT and SWITCH_OFF share 0 in the same way.
     */
    public static final int SWITCH_OFF = 0;
    public static final int SWITCH_ON = 1;

    /**
     * Set by the Parcel constructor, by the copy constructor, and by the xml-based contruct
     * overload when the mode is LTE_CALL_MODE_TEMP_GROUP; the other factories leave it false even
     * for that mode.
     */
    public boolean mIsTempGroupCall = false;
    public static final int LTE_VOICE_CONTROL_DEFAULT = 3;
    public static final int BUSY_ALERT_TYPE_NORMAL = 0x01;
    public static final int BUSY_ALERT_TYPE_PTT = 0x02;
    public static final int BUSY_ALERT_TYPE_PTT_GROUP = 0x32;

    public String mCallNum;
    public String mCallName;
    public int mCallMode;
    public int mCallAttr;
    public int mServiceType;
    public int mCallDe;
    public String mSpeakNum;
    public String mSpeakName;
    public String mPttDstIP;

    public long mCreateTime = 0;
    /**
     * getDurationTime subtracts this from SystemClock.elapsedRealtime, so it must be on that
     * clock, whereas mCreateTime comes from System.currentTimeMillis and becomes a Date in
     * saveCallLog.
     */
    public long mConnectTimeReal = 0;
    public long mConnectTime = 0;
    public long mDisconectTime = 0;
    /**
     * A value of 0 makes getDurationTime treat the call as still running.
     */
    public long mDuration = 0;
    public int mCallTraceStatus = CALL_TRACE_STATUS_UNKNOW;
    public int mMissCallRead = LTE_MISS_CALL_READ; // 0:已读 1:未读
    public boolean mIsConnect = false;
    public boolean mIsAutoCall = false;

    public String mXml;
    public String mContentType;
    public int mHangUpFlag;

    /**
     * These conference fields are set only by the list-based factory and the copy constructor; the
     * Parcel, the Bundle and equals ignore them.
     */
    public long mConfID;
    public long mBegintime;
    public List<String> mCalledNumList;

    public LTECallInfo() {
    }

    /**
     * Android finds this static field by the name CREATOR to rebuild instances written by
     * writeToParcel.
     */
    public static final Parcelable.Creator<LTECallInfo> CREATOR = new Parcelable.Creator<LTECallInfo>() {
        public LTECallInfo createFromParcel(Parcel in) {
            return new LTECallInfo(in);
        }

        public LTECallInfo[] newArray(int size) {
            return new LTECallInfo[size];
        }
    };

    /**
     * Reads must follow writeToParcel exactly in order and type, so any added field goes into both
     * methods at the same position. Fields that are not written, such as mMissCallRead,
     * mHangUpFlag and the conference fields, keep their defaults after unparceling.
     */
    public LTECallInfo(Parcel in) {
        mCallNum = in.readString();
        mCallName = in.readString();
        mCallMode = in.readInt();
        // Booleans travel as ints, and any value other than 1 reads back as false.
        if (in.readInt() == 1) {
            mIsTempGroupCall = true;
        } else {
            mIsTempGroupCall = false;
        }
        mCallAttr = in.readInt();
        mServiceType = in.readInt();
        mCallDe = in.readInt();
        mSpeakNum = in.readString();
        mSpeakName = in.readString();
        mPttDstIP = in.readString();

        mCreateTime = in.readLong();
        mConnectTimeReal = in.readLong();
        mConnectTime = in.readLong();
        mDisconectTime = in.readLong();
        mDuration = in.readLong();
        mCallTraceStatus = in.readInt();

        if (in.readInt() == 1) {
            mIsConnect = true;
        } else {
            mIsConnect = false;
        }

        if (in.readInt() == 1) {
            mIsAutoCall = true;
        } else {
            mIsAutoCall = false;
        }

        mXml = in.readString();
        mContentType = in.readString();
    }

    /**
     * Makes a shallow copy, so strings and the mCalledNumList reference are shared with the
     * source. A null source leaves every field at its default instead of throwing.
     */
    public LTECallInfo(LTECallInfo s) {
        if (s != null) {
            this.mCallNum = s.mCallNum;
            this.mCallName = s.mCallName;
            this.mCallMode = s.mCallMode;
            this.mCallAttr = s.mCallAttr;
            this.mServiceType = s.mServiceType;
            this.mCallDe = s.mCallDe;
            this.mSpeakNum = s.mSpeakNum;
            this.mSpeakName = s.mSpeakName;
            mPttDstIP = s.mPttDstIP;

            this.mCreateTime = s.mCreateTime;
            this.mConnectTimeReal = s.mConnectTimeReal;
            this.mConnectTime = s.mConnectTime;
            this.mDisconectTime = s.mDisconectTime;
            this.mDuration = s.mDuration;
            this.mCallTraceStatus = s.mCallTraceStatus;
            this.mIsConnect = s.mIsConnect;
            this.mMissCallRead = s.mMissCallRead;
            this.mIsAutoCall = s.mIsAutoCall;
            this.mIsTempGroupCall = s.mIsTempGroupCall;

            this.mXml = s.mXml;
            this.mContentType = s.mContentType;
            this.mHangUpFlag = s.mHangUpFlag;

            this.mConfID = s.mConfID;
            this.mBegintime = s.mBegintime;
            this.mCalledNumList = s.mCalledNumList;
        }
    }

    /**
     * Stamps mCreateTime with wall-clock time but leaves mIsTempGroupCall false whatever the mode.
     */
    public static LTECallInfo contruct(String call_num, int call_mode, int call_attr, int service_type, int call_de) {
        LTECallInfo callParam = new LTECallInfo();
        callParam.mCallNum = call_num;
        callParam.mCallMode = call_mode;
        callParam.mCallAttr = call_attr;
        callParam.mServiceType = service_type;
        callParam.mCallDe = call_de;
        callParam.mCreateTime = System.currentTimeMillis();
        return callParam;
    }

    public static LTECallInfo contruct(int call_mode, int call_attr, int service_type, int call_de) {
        // Passes a null number, so mCallNum stays null until it is assigned directly.
        return contruct(null, call_mode, call_attr, service_type, call_de);
    }

    public static LTECallInfo contruct(String xml, String content_type,String call_num, int call_mode, int call_attr, int service_type, int call_de)  {
        LTECallInfo callParam = new LTECallInfo();
        callParam.mXml = xml;
        callParam.mContentType = content_type;
        callParam.mCallNum = call_num;
        callParam.mCallMode = call_mode;
        callParam.mCallAttr = call_attr;
        callParam.mServiceType = service_type;
        callParam.mCallDe = call_de;
        callParam.mCreateTime = System.currentTimeMillis();
        // This is the only factory that derives the temp-group flag from the mode.
        callParam.mIsTempGroupCall = call_mode == LTE_CALL_MODE_TEMP_GROUP;
        return callParam;
    }

    /**
     * mCreateTime is not set here and stays 0, so saveCallLog would date such a call at the epoch.
     * The list is stored by reference.
     */
    public static LTECallInfo contruct(List<String> calledList, String orig_num, long confId, long begintime ,int call_mode, int call_attr, int service_type, int call_de) {
        LTECallInfo callParam = new LTECallInfo();
        callParam.mCalledNumList = calledList;
        callParam.mCallNum = orig_num;
        callParam.mConfID = confId;
        callParam.mCallMode = call_mode;
        callParam.mCallAttr = call_attr;
        callParam.mServiceType = service_type;
        callParam.mCallDe = call_de;
        callParam.mBegintime = begintime;
        return callParam;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCallNum);
        dest.writeString(mCallName);
        dest.writeInt(mCallMode);
        if (mIsTempGroupCall) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(mCallAttr);
        dest.writeInt(mServiceType);
        dest.writeInt(mCallDe);
        dest.writeString(mSpeakNum);
        dest.writeString(mSpeakName);
        dest.writeString(mPttDstIP);
        dest.writeLong(mCreateTime);
        dest.writeLong(mConnectTimeReal);
        dest.writeLong(mConnectTime);
        dest.writeLong(mDisconectTime);
        dest.writeLong(mDuration);
        dest.writeInt(mCallTraceStatus);

        if (mIsConnect) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }

        if (mIsAutoCall) {
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
        }

        dest.writeString(mXml);
        dest.writeString(mContentType);
    }

    /**
     * Returns milliseconds. If connect was recorded at elapsedRealtime 10000, now is 25000 and
     * mDuration is 0, the result is 15000; once mDuration is set to 42000, the result is 42000
     * whatever the clock says. A call that never connected returns 0.
     */
    public long getDurationTime() {
        if (mConnectTimeReal == 0) {
            return 0;
        }
        // while the call is still running, report the elapsed time since connect
        if (mDuration == 0) {
            return SystemClock.elapsedRealtime() - mConnectTimeReal;
        }
        return mDuration;
    }

    /**
     * Missing keys fall back to the Bundle getters' defaults of null, 0 or false.
     */
    public static LTECallInfo newFromBundle(Bundle m) {
        LTECallInfo ret = new LTECallInfo();
        ret.setFromBundle(m);
        return ret;
    }

    /**
     * Key names must match whatever filled the Bundle. Unlike the Parcel, this reads mMissCallRead
     * from "Unread". It leaves mIsAutoCall, mIsTempGroupCall, mXml, mContentType, mHangUpFlag and
     * the conference fields at their defaults.
     */
    private void setFromBundle(Bundle m) {
        mCallNum = m.getString("callnum");
        mCallName = m.getString("callname");
        mCallMode = m.getInt("callmode");
        mCallAttr = m.getInt("callattr");
        mServiceType = m.getInt("servicetype");
        mCallDe = m.getInt("callde");
        mSpeakNum = m.getString("speaknum");
        mSpeakName = m.getString("speakname");
        mPttDstIP = m.getString("ip");

        mCreateTime = m.getLong("createTime");
        mConnectTimeReal = m.getLong("connectTimeReal");
        mConnectTime = m.getLong("connectTime");
        mDisconectTime = m.getLong("DisconectTime");
        mDuration = m.getLong("duration");
        mCallTraceStatus = m.getInt("callTraceStatus");
        mIsConnect = m.getBoolean("connectflag");
        mMissCallRead = m.getInt("Unread");
    }

    @Override
    public int hashCode() {
        // Sums only fields that equals also compares, so equal objects get equal hashes. The int
        // sum wraps silently on overflow, and swapped values collide: mode 1 with attr 0 hashes
        // the same as mode 0 with attr 1.
        return ((mCallNum == null ? 0 : mCallNum.hashCode()) + 0x1234 + mCallMode + mCallAttr + mServiceType + mCallDe +
                (mSpeakNum == null ? 0 : mSpeakNum.hashCode()));
    }

    private static boolean equalsHandleNulls(Object a, Object b) {
        // Null equals only null; otherwise the check uses a's own equals.
        return (a == null) ? (b == null) : a.equals(b);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }

        LTECallInfo s;
        try {
            // A failed cast returns false, while instances of subclasses pass the cast and are
            // compared field by field.
            s = (LTECallInfo) o;
        } catch (ClassCastException ex) {
            return false;
        }

        // mCallName, mMissCallRead, mHangUpFlag and the conference fields are not compared, so two
        // objects that differ only in those are equal.
        return equalsHandleNulls(s.mCallNum, this.mCallNum)
                && s.mCallMode == this.mCallMode
                && s.mIsTempGroupCall == this.mIsTempGroupCall
                && s.mCallAttr == this.mCallAttr
                && s.mServiceType == this.mServiceType
                && s.mCallDe == this.mCallDe
                && equalsHandleNulls(s.mSpeakNum, this.mSpeakNum)
                && equalsHandleNulls(s.mSpeakName, this.mSpeakName)
                && equalsHandleNulls(s.mPttDstIP, this.mPttDstIP)
                && s.mCreateTime == this.mCreateTime
                && s.mConnectTimeReal == this.mConnectTimeReal
                && s.mConnectTime == this.mConnectTime
                && s.mDisconectTime == this.mDisconectTime
                && s.mDuration == this.mDuration
                && s.mCallTraceStatus == this.mCallTraceStatus
                && s.mIsConnect == this.mIsConnect
                && s.mIsAutoCall == this.mIsAutoCall
                && equalsHandleNulls(s.mXml, this.mXml)
                && equalsHandleNulls(s.mContentType, this.mContentType);
    }

    @Override
    public String toString() {
        return "call num:" + mCallNum + " call name:" + mCallName + " call mode:" + mCallMode
                + " IsTempGroupCall:" + mIsTempGroupCall + " hangUpFlag:" + mHangUpFlag + " call attr:"
                + mCallAttr + " servict Type:" + mServiceType + " call de:" + mCallDe
                + " speak num:" + mSpeakNum + " speak name:" + mSpeakName + " ptt ip:" + mPttDstIP
                + "CreateTime :" + mCreateTime + "Connect Time Real :" + mConnectTimeReal
                + "Connect Time :" + mConnectTime + "Disconnect Time :" + mDisconectTime
                + "Duration Time :" + mDuration + " ptt ip:" + mPttDstIP + "CreateTime :" + mCreateTime
                + "Connect Time Real :" + mConnectTimeReal + "Connect Time :" + mConnectTime + "Disconnect Time :"
                + mDisconectTime + "Duration Time :" + mDuration + "Call TraceStatus:" + mCallTraceStatus
                + "isConnect  :" + mIsConnect + "isAutoCall  :" + mIsAutoCall
                +"xml :" + mXml + "content type :" + mContentType
                + "confid:" + mConfID +"begtime:" + mBegintime + "mCalledList:" + mCalledNumList;
    }

    /**
     * isMiss is unboxed, so passing null throws a NullPointerException. The cast to int keeps only
     * the low 32 bits of mDuration.
     */
    public void saveCallLog(Boolean isMiss, Context context){
        GotaCallLogInfo callLog = new GotaCallLogInfo();
        callLog.setPhoneNumber(mCallNum);
        callLog.setCallMode(mCallMode);
        callLog.setCacheUserName(mSpeakName);
        callLog.setCallService(mServiceType);
        callLog.setCallAttr(mCallAttr);
        callLog.setCallDuration((int) mDuration);

        Date dt = new Date(mCreateTime);
        log("saveCallLog date="+dt);
        callLog.setCallTime(dt);
        // Defaults to read; only the missed branch below overwrites it with unread.
        callLog.setCallMissUnread(LTE_MISS_CALL_READ);
        // The missed check runs first, so a missed call is logged as MISSED whatever its
        // direction.
        if (isMiss){
            callLog.setCallType(PubDefine.CallType.MISSED);
            callLog.setCallMissUnread(LTE_MISS_CALL_UNREAD);
        } else if (mCallDe == LTE_CALL_DIRECTIOM_MO){
            callLog.setCallType(PubDefine.CallType.OUTGOING);
        } else {
            callLog.setCallType(PubDefine.CallType.INCOMING);
        }

        // Builds a fresh helper on the supplied context for each saved entry.
        GotaCallLogHelper calllogHelper = new GotaCallLogHelper(context);
        calllogHelper.addCallLog(callLog);
    }

    private void log(String msg) {
        // Logs at verbose level under the tag "LTECallInfo".
        Log.v(LTECallInfo.class.getSimpleName(), msg);
    }

}
