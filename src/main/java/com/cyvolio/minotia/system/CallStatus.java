package com.cyvolio.minotia.system;

import android.os.Message;
import android.util.Log;

import com.cyvolio.common.CallStatusDefine.CallStatusIDEnum;

/**
 * One state of a call; subclasses supply a fixed ID and handle messages only while they are the
 * active status of a CallBase.
 */
public abstract class CallStatus
{
    private CallStatusIDEnum mStatusID               = CallStatusIDEnum.UNDEFINE;

    protected CallStatus(final CallStatusIDEnum statusID)
    {
        mStatusID = statusID;
    }

    public CallStatusIDEnum getStatusID()
    {
        return mStatusID;
    }



    //execute when a new message come
    abstract public void handleMessage(Message msg);

    //execute some compose or translate action before active the new call status according to the oldCallstatus.
    public void onActiveCallStatus(final CallStatusIDEnum lastCallstatus) {};

    //execute some compose or translate action before deactive the call status according to the newCallstatus.
    public void onDeactiveCallStatus(final CallStatusIDEnum nextCallStatus) {};

    //check whether is the correct class
    public boolean isEquals(String otherStatusName)
    {
        // Compares the fully qualified runtime class name, so a subclass does not match its
        // parent's name.
        return this.getClass().getName().equals(otherStatusName);
    }

    protected void log(String str)
    {
        Log.d(this.getClass().getSimpleName(), str);
    }

}
