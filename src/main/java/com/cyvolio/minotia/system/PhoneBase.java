/*
 * Base for a phone implementation that runs as a handler. It unwraps call status changes and
 * temporary call messages as AsyncResult and passes them to the PhoneResponse given at
 * construction. Subclasses supply activation, deactivation, request processing and the location
 * callback. The many state getters here return fixed defaults, such as an UNDEFINE call status or
 * null call info, so a subclass overrides only what it tracks. PhoneManager selects phones by the
 * integer type stored here.
 */
package com.cyvolio.minotia.system;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyvolio.common.CallInfo;
import com.cyvolio.common.CallStatusDefine;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.LTEPhone;

public abstract class PhoneBase extends HandlerBase
{
    /**
     * Event codes 2001 to 2013; only the first two are handled here, and the rest fall to default
     * and are ignored unless a subclass overrides handleMessage.
     */
    public static final int EVENT_CALL_STATE_CHANGE           = 2001;
    public static final int EVENT_CALL_TEMP_MESSAGE           = 2002;
    public static final int EVENT_SERVICE_STATE_ENTER           = 2003;
    public static final int EVENT_SERVICE_STATE_EXIT           = 2004;
    public static final int EVENT_DATA_CONNECT_STATE_CHANGE   = 2005;
    public static final int EVENT_SERVICE_TEMP_MESSAGE        = 2006;
    public static final int EVENT_AT_TIMEOUT_TIMEOUT           = 2007;
    public static final int EVENT_DMO_CONNECT_TIMEOUT          =2008;
    public static final int EVENT_DMO_SETPARAM_TIMEOUT          =2009;
    public static final int EVENT_DMO_SETVOLUME_TIMEOUT          =2010;
    public static final int EVENT_DMO_SETPARAM_DELAY_MESSAGE          =2011;
    public static final int EVENT_DMO_SETVALUME_DELAY_MESSAGE = 2012;
    public static final int EVENT_DMO_CONNECT_DELAY_MESSAGE = 2013;

    protected Context       mContext       = null;
    protected PhoneResponse mPhoneResp = null;

    /**
     * Matched by PhoneManager.getPhoneByType; PhoneManager treats type 0 specially when it
     * finishes a deactivation.
     */
    private int         mType;

    protected PhoneBase(final Context c, int type, final PhoneResponse pr)
    {
        mContext = c;
        mType = type;
        mPhoneResp = pr;

    }

    public int type()
    {
        return mType;
    }

    @Override
    public void handleMessage(Message msg)
    {
        switch (msg.what)
        {
            case EVENT_CALL_STATE_CHANGE:
                log("EVENT_CALL_STATE_CHANGE");
                // msg.obj must be an AsyncResult, otherwise the cast throws ClassCastException.
                onCallStatusChange((AsyncResult) msg.obj);
                break;
            case EVENT_CALL_TEMP_MESSAGE:
                log("EVENT_CALL_TEMP_MESSAGE");
                onTempMessage((AsyncResult)msg.obj);
                break;

            default:
                break;
        }
    }

    protected void onCallStatusChange(AsyncResult ar)
    {
        // No null check, so the PhoneResponse passed to the constructor must be non-null before
        // either event arrives.
        mPhoneResp.notifyCallStatusEvent(ar);
    }

    protected void onTempMessage(AsyncResult ar)
    {
        mPhoneResp.notifyCallTempEvent(ar);
    }

    /**
     * PhoneManager passes an EVENT_PHONE_ACTIVE_COMPLETE message wrapping its caller's message and
     * reads arg1 back; only ACTIVE_PHONE_SUCCESS counts as success.
     */
    public abstract void active(Message callback);

    /**
     * PhoneManager passes an EVENT_PHONE_DEACTIVE_COMPLETE message; once it arrives, PhoneManager
     * goes on to activate its pending target phone.
     */
    public abstract void deactive(Message callback);

    public abstract void processRequest(Message request);

    public abstract void setLocationCallback(LTEPhone.LocationCallback callback);

    @Override
    protected void log(String logString)
    {
        Log.d(this.getClass().getSimpleName(),logString);
    }

    /**
     * 获取当前的service状态
     */
    public int getCurrentServiceState()
    {
        // Returns a fixed value; subclasses that track service state override it.
        return 1;
    }

    /**
     * 获取当前的数据连接状态
     */
    public int getCurrentEcmDataState()
    {
        return 0;
    }

    public boolean isSignalStrengthEnough(){
        return true;
    }

    public boolean isPttSubRestricted() {
        return false;
    }

    /**
     * 获取当前的UIm卡状态
     */
    public int  getCurrentUimState()
    {
        return -1;
    }


    /**
     * 获取当前的电话状态
     */
    public int getCurrentCallStatus()
    {
        // Returned as an ordinal, the same int form that CallBase.getActiveStatusId uses.
        return CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
    }

    public int getCurrentACCallStatus()
    {
        return CallStatusDefine.CallStatusIDEnum.UNDEFINE.ordinal();
    }

    public CallInfo getCurrentCallInfo()
    {
        // Null means no call info, so callers must check before use.
        return null;
    }

    public CallInfo getCurrentACCallInfo()
    {
        return null;
    }

    public CallBase getMDSCall()
    {
        return null;
    }

    /**
     * 获取当前分配的IP
     */
    public String getCurrentIP()
    {
        return null;
    }

    /**
     * 获取的Video状态
     */
    public int getCurrentVideoDevice()
    {
        return -1;
    }

    /**
     * 获取csg的信号强度
     */
    public int  getCSQSingal(){return 0;}

    /**
     * 获取当前的信号强度
     */
    public int getCurrentRssi()
    {
        return 0;
    }
    //获取fallback状态
    public int getFallbackState(){
        return 0;
    }

    /**
     * 获取系统当前的信息
     */
    public int getCurrentSysMode()
    {
        return -1;
    }

    public boolean isFrontCamera(){
        return false;
    }


    public boolean  hasAndroidRingingCall()
    {
        return false;
    }

    /**
     * Only logs here; PhoneManager.dispose calls this on every registered phone.
     */
    public void dispose() {
        log("dispose");
    }
    //Calculates the NAT session interval according to the set time.
    public void setNatSessionIntervalWithTime(int val){
        log("setNatSessionIntervalWithTime time= " + val);
    }

    //Calculates the NAT session interval according to the network type
    public void setNatSessionIntervalWithNetType(int nettype){
        log("setNatSessionIntervalWithNetType nettype=" + nettype);
    }

    public void cancleRegisterTimer(){
        log("cancleRegisterTimer ");
    }

    /**
     * Reports not registered unless a subclass overrides it.
     */
    public boolean isRegistered() {
        return false;
    }

    public int getGroupUpdateState(){
        return 1;
    }

    public boolean isHighPrecisionLoc() {
        return false;
    }
}
