package com.cyvolio.minotia.system.foundation;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A handler registered for one event: notifying it sends message "what" to the handler with an
 * AsyncResult carrying the registrant's user object in Message.obj.
 */
public class Registrant {

    WeakReference<Handler> refH;
    int what;
    Object userObj;

    public Registrant(Handler h, int what, Object obj) {
        refH = new WeakReference<Handler>(h);
        this.what = what;
        userObj = obj;
    }

    public void clear() {
        refH = null;
        userObj = null;
    }

    public void notifyRegistrant() {
        internalNotifyRegistrant(null, null);
    }

    /** The result and exception of ar are sent; its userObj is replaced by this registrant's. */
    public void notifyRegistrant(AsyncResult ar) {
        internalNotifyRegistrant(ar.result, ar.exception);
    }

    void internalNotifyRegistrant(Object result, Throwable exception) {
        Handler h = getHandler();
        if (h == null) {
            clear();
        } else {
            Message msg = Message.obtain();
            msg.what = what;
            msg.obj = new AsyncResult(userObj, result, exception);
            h.sendMessage(msg);
        }
    }

    /** Sends ar itself, so the sender's userObj reaches the handler. */
    void notifyAsIs(AsyncResult ar) {
        Handler h = getHandler();
        if (h == null) {
            clear();
        } else {
            h.sendMessage(Message.obtain(h, what, ar));
        }
    }

    Handler getHandler() {
        if (refH == null) {
            return null;
        }
        return refH.get();
    }
}
