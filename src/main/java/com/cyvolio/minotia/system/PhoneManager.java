/*
 * Coordinates which phone is active. switchActivePhone deactivates the current phone and then
 * activates the requested type, chaining the asynchronous completions through this handler's own
 * messages. At the end it forwards the caller's finalMsg with the result in arg1. A non-null
 * mTargetPhone marks a switch in progress, and a second request during that time is answered at
 * once with its finalMsg untouched. The constructor registers a single LTEPhone, which also serves
 * as the fallback active phone after a failed activation.
 */
package com.cyvolio.minotia.system;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.cyvolio.minotia.system.foundation.HandlerBase;
import com.cyvolio.minotia.system.lte.LTEPhone;
import com.cyvolio.minotia.system.lte.sip.LTERIL;

import java.util.ArrayList;

/**
 * 命令处理的事务管理员，统筹电话系统的调用
 * 收集电话系统的各种结果。
 */
public class PhoneManager extends HandlerBase
{
    public static final int EVENT_PHONE_ACTIVE_COMPLETE   = 100;
    public static final int EVENT_PHONE_DEACTIVE_COMPLETE = 101;

    public static final int ACTIVE_PHONE_FAILED  = 0;
    public static final int ACTIVE_PHONE_SUCCESS = 1;


    //电话
    private ArrayList<PhoneBase>       mPhones      = new ArrayList<PhoneBase>();
    private PhoneBase                  mActivePhone = null;
    private PhoneBase                  mTargetPhone = null;
    /**
     * Called only on the deactivation-complete path when the target type is 0; it must be set
     * before that path runs, since it is called without a null check.
     */
    private ActivePhoneChangeListener mListener    = null;


    public PhoneManager(final Context c, PhoneResponse phoneResp, final LTERIL ril)
    {
        PhoneBase phone = new LTEPhone(c, phoneResp,ril);
        mPhones.add(phone);
    }

    //GPS定位的相关接口
    public void setLocationCallback(final LTEPhone.LocationCallback callback){
        for(PhoneBase p : mPhones) {
            p.setLocationCallback(callback);
        }
    }


    public PhoneBase getPhoneByType(int phoneType)
    {
        // Returns the first phone with the given type, or null if there is none.
        PhoneBase retPhone = null;
        for (PhoneBase p : mPhones)
        {
            if (p.type() == phoneType)
            {
                retPhone = p;
                break;
            }
        }
        return retPhone;
    }

    public void switchActivePhone(int phoneType, Message finalMsg)
    {

        // A switch is already in progress; the caller's message is sent as is, with arg1 not set
        // to a result.
        if (mTargetPhone != null)
        {
            log("mTargetPhone != null: mTargetPhone = " + mTargetPhone);
            if (finalMsg != null)
            {
                finalMsg.sendToTarget();
            }
            return;
        }
        log("switchActivePhone(): mActivePhone = " + mActivePhone);
        // If the requested type already is the active phone, the switch completes at once and
        // finalMsg is sent with a success result.
        mTargetPhone = getPhoneByType(phoneType);
        if (mActivePhone == null)
        {
            activePhone(phoneType, finalMsg);
        }
        else if (mActivePhone.type() != phoneType)
        {
            // Deactivates the current phone first; its completion arrives as
            // EVENT_PHONE_DEACTIVE_COMPLETE, which then activates mTargetPhone.
            deactivePhone(mActivePhone.type(), finalMsg);
        }
        else
        {
            mTargetPhone = null;
            if (finalMsg != null)
            {
                finalMsg.arg1 = ACTIVE_PHONE_SUCCESS;
                finalMsg.sendToTarget();
            }
        }
    }

    private void activePhone(int phoneType, Message finalMsg)
    {
        // finalMsg rides in obj through the phone and back into handleMessage, where it is
        // unwrapped and forwarded.
        Message actCompleteMsg = obtainMessage(EVENT_PHONE_ACTIVE_COMPLETE, finalMsg);
        PhoneBase opPhone = getPhoneByType(phoneType);
        if (opPhone != null)
        {
            opPhone.active(actCompleteMsg);
        }
    }

    private void deactivePhone(int phoneType, Message finalMsg)
    {
        Message deactCompleteMsg = obtainMessage(EVENT_PHONE_DEACTIVE_COMPLETE, finalMsg);
        PhoneBase opPhone = getPhoneByType(phoneType);
        if (opPhone != null)
        {
            opPhone.deactive(deactCompleteMsg);
        }
    }

    @Override
    public void handleMessage(Message msg)
    {
        log("handleMessage(): msg.what = " + msg.what + "    msg.arg1 = " + msg.arg1);
        Message   finalMsg;
        if (msg.what == EVENT_PHONE_ACTIVE_COMPLETE)
        {
            if (msg.arg1 == ACTIVE_PHONE_SUCCESS)
            {
                // Any arg1 other than ACTIVE_PHONE_SUCCESS falls back to mPhones.get(0), the
                // LTEPhone added in the constructor; for example, arg1 = ACTIVE_PHONE_FAILED (0)
                // makes that phone active.
                mActivePhone = mTargetPhone;
            }
            else
            {
                mActivePhone = mPhones.get(0);
            }
            mTargetPhone = null;
            finalMsg = (Message) msg.obj;
            log("handleMessage(): finalMsg = " + finalMsg);
            if (finalMsg != null)
            {
                log("handleMessage(): finalMsg !=null");
                // Copies the activation result to the caller's message so it can read success or
                // failure.
                finalMsg.arg1 = msg.arg1;
                finalMsg.sendToTarget();
            }
        }
        else if (msg.what == EVENT_PHONE_DEACTIVE_COMPLETE)
        {
            // Cleared until the next activation completes, so getActivePhone returns null in
            // between.
            mActivePhone = null;
            finalMsg = (Message) msg.obj;
            if (mTargetPhone != null)
            {
                activePhone(mTargetPhone.type(), finalMsg);
                // For type 0 the active phone and the listener are updated at once, without
                // waiting for activation to complete; the later completion sets mActivePhone again
                // from arg1.
                if (mTargetPhone.type() == 0)
                {
                    mActivePhone = mTargetPhone;
                    mListener.onActivePhoneChanged(mActivePhone);
                }
            }
            else
            {
                // No pending target: finalMsg is sent without a result written into arg1.
                if (finalMsg != null)
                {
                    finalMsg.sendToTarget();
                    Log.e(this.getClass().getName(), "mTargetPhone==null  !!!");
                }
            }
        }
    }

    public PhoneBase getActivePhone()
    {
        return mActivePhone;
    }

    public interface ActivePhoneChangeListener
    {
        void onActivePhoneChanged(PhoneBase newActivePhone);
    }

    public void setActivePhoneChangeListener(final ActivePhoneChangeListener listener)
    {
        mListener = listener;
    }

    public void dispose() {
        log("dispose");
        // Calls dispose on every registered phone.
        for (PhoneBase p : mPhones) {
            p.dispose();
        }
    }

}
