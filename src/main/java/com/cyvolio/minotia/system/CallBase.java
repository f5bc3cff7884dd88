/*
 * Runs a state machine of call statuses on a handler, forwarding every incoming message to
 * whichever CallStatus is active and letting subclasses change the active one by class name among
 * the instances in mCallStatusList. A switch first tells the old status which status comes next,
 * then stores the new status and tells it which status came before. It then reports the transition
 * through StatusChangedCallback with an object built by the subclass's createStatusChangedInfo.
 * Subclasses must fill the list before switching, because a name with no matching entry leaves the
 * active status as it was.
 */
package com.cyvolio.minotia.system;

import android.os.Message;
import android.util.Log;

import com.cyvolio.common.CallStatusDefine.CallStatusIDEnum;
import com.cyvolio.minotia.system.dot.EventDefine;
import com.cyvolio.minotia.system.foundation.AsyncResult;
import com.cyvolio.minotia.system.foundation.HandlerBase;

import java.util.ArrayList;

public abstract class CallBase extends HandlerBase
{
    //======================================
    // [/interface]Call status callback interface
    // when the status changed, this interface should be invoke
    //======================================
    public interface StatusChangedCallback
    {
        void onCallStatusChanged(final Object data);

        void onTempStatusEvent(final int what, final int arg);

        void onTempStatusEvent(AsyncResult data);

    }

    /**
     * Candidate statuses, matched by fully qualified class name; the first match wins, so a later
     * entry of the same class is never reached.
     */
    protected ArrayList<CallStatus> mCallStatusList = new ArrayList<CallStatus>();
    /**
     * Null until the first successful switch or after resetActiveCallStatus; while it is null,
     * handleMessage only logs and drops the message.
     */
    protected CallStatus            mActiveCallStatus               = null;
    protected StatusChangedCallback mCallbackStatusChanged = null;

    //======================================
    //            [/constructor]
    //======================================
    protected CallBase(final StatusChangedCallback cbStatusChanged)
    {
        super();
        mCallbackStatusChanged = cbStatusChanged;
    }

    //======================================
    //            [/handler-handleMessage]
    //======================================
    @Override
    public void handleMessage(Message msg)
    {
        int event = msg.what;
        log("handleMessage():" + EventDefine.getReadableString(event));
        if (mActiveCallStatus != null)
        {
            mActiveCallStatus.handleMessage(msg);
        }
        else
        {
            log("current status is null.");
        }
    }

    //======================================
    // [/protected-switchtoStatus]switching call status from active one to target one.
    //======================================
    protected void switchToStatus(final String statusClassName)
    {
        log("statusClassName= " + statusClassName);
        // This ends true only when a status is active and its class name equals the target; with
        // no active status, any matching target is switched to.
        boolean sameActiveStatus = false;
        if (mActiveCallStatus != null)
        {
            sameActiveStatus = true;
        }
        if (mActiveCallStatus != null)
        {
            sameActiveStatus = mActiveCallStatus.isEquals(statusClassName);
        }
        if (sameActiveStatus)
        {
            log("Status no changed!>>active and target status are:" + statusClassName);
            return;
        }
        // If no entry's class name matches, the loop ends without switching and without logging
        // anything.
        for(CallStatus callstatus : mCallStatusList)
        {
            if(callstatus.getClass().getName().equals(statusClassName))
            {
                switchToStatus(callstatus);
                break;
            }
        }
    }

    //======================================
    // [/private-switchtoStatus]Swithc from current call status to target call status
    //======================================
    private void switchToStatus(final CallStatus nextStatus)
    {
        // UNDEFINE stands for "no status" on either side, so the first switch reports UNDEFINE as
        // the old status.
        CallStatusIDEnum idCurStatus  = CallStatusIDEnum.UNDEFINE;
        CallStatusIDEnum idNextStatus = CallStatusIDEnum.UNDEFINE;
        if (mActiveCallStatus != null)
        {
            idCurStatus = mActiveCallStatus.getStatusID();
        }
        if (nextStatus != null)
        {
            idNextStatus = nextStatus.getStatusID();
        }
        log("switchToStatus oldCallStatus = " + CallStatusIDEnum.getReadableString(idCurStatus.ordinal())
                          + ", newCallStatus = " + CallStatusIDEnum.getReadableString(idNextStatus.ordinal()));

        // Each hook receives the other side's ID: the outgoing status learns where the call goes,
        // and the incoming one learns where it came from.
        if (mActiveCallStatus != null)
        {
            mActiveCallStatus.onDeactiveCallStatus(idNextStatus);
        }
        mActiveCallStatus = nextStatus;
        if (nextStatus != null)
        {
            nextStatus.onActiveCallStatus(idCurStatus);
        }
        //UI not care  from init status to default status(before).
        if(idCurStatus == CallStatusIDEnum.UNDEFINE && idNextStatus == CallStatusIDEnum.LTEDEFAULT)
        {
            log("init call state, no need to notify");
            return;
        }
        // A transition into LTEDEFAULT is reported even when needNotify returns false; other
        // transitions depend on needNotify. The else branch is also taken when no callback was
        // given.
        if (mCallbackStatusChanged != null && (needNotify() || idNextStatus == CallStatusIDEnum.LTEDEFAULT))
        {
            mCallbackStatusChanged.onCallStatusChanged(createStatusChangedInfo(idCurStatus, idNextStatus));
        }
        else
        {
            log("UI not receiver callstatuschangeInfo because of null ip.");
        }
    }

    /**
     * create callback argument object.
     */
    protected abstract Object createStatusChangedInfo(final CallStatusIDEnum oldStatus, final CallStatusIDEnum newStatus);

    /**
     * whether to notify UI
     */
    protected boolean needNotify() {
     // By default every transition is reported; subclasses override this to suppress
     // notifications.
     return true;
    }


    public CallStatus getActiveStatus()
    {
        return mActiveCallStatus;
    }

    public int getActiveStatusId()
    {
    	// With no active status this reports LTEDEFAULT's ordinal, not UNDEFINE's.
    	int retActiveStatusId = CallStatusIDEnum.LTEDEFAULT.ordinal();
        if (getActiveStatus() != null)
        {
        	retActiveStatusId = getActiveStatus().getStatusID().ordinal();
        }
        return retActiveStatusId;
    }



	@Override
	public void log(String str)
	{
		Log.d(this.getClass().getSimpleName(), str);
	}

	/**
	 * 强制使activeCallStatus为空
	 */
	public void resetActiveCallStatus()
	{
		// Clears the field without calling onDeactiveCallStatus, so the next switch reports
		// UNDEFINE as the old status and stays silent if the target is LTEDEFAULT.
		this.mActiveCallStatus = null;
	}






}
