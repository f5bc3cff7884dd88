package com.cyvolio.minotia.system.foundation;

import android.os.Handler;

import java.util.ArrayList;

/**
 * The registrants of one event. A registrant whose handler is gone is dropped when notified.
 */
public class RegistrantList {

    ArrayList<Registrant> registrants = new ArrayList<Registrant>();

    public synchronized void add(Registrant r) {
        removeCleared();
        registrants.add(r);
    }

    /** Registers h once: an earlier registration of the same handler is replaced. */
    public synchronized void addUnique(Handler h, int what, Object obj) {
        remove(h);
        add(new Registrant(h, what, obj));
    }

    public synchronized void remove(Handler h) {
        for (int i = 0, s = registrants.size(); i < s; i++) {
            Registrant r = registrants.get(i);
            Handler rh = r.getHandler();
            if (rh == null || rh == h) {
                r.clear();
            }
        }
        removeCleared();
    }

    public synchronized int size() {
        return registrants.size();
    }

    public void notifyRegistrants() {
        internalNotifyRegistrants(null, null);
    }

    /** Each registrant gets the result and exception with its own userObj. */
    public void notifyRegistrants(AsyncResult ar) {
        internalNotifyRegistrants(ar.result, ar.exception);
    }

    /** Group member answers keep the sender's userObj (the query result type). */
    public void notifyRegistrants_group_member(AsyncResult ar) {
        internalNotifyAsIs(ar);
    }

    /** Alarm messages keep the sender's userObj (the alarm type). */
    public void notifyRegistrants_alarm_message(AsyncResult ar) {
        internalNotifyAsIs(ar);
    }

    /** Record state reports keep the sender's userObj. */
    public void notifyRegistrants_record_state(AsyncResult ar) {
        internalNotifyAsIs(ar);
    }

    private synchronized void internalNotifyRegistrants(Object result, Throwable exception) {
        for (int i = 0, s = registrants.size(); i < s; i++) {
            registrants.get(i).internalNotifyRegistrant(result, exception);
        }
    }

    private synchronized void internalNotifyAsIs(AsyncResult ar) {
        for (int i = 0, s = registrants.size(); i < s; i++) {
            registrants.get(i).notifyAsIs(ar);
        }
    }

    private void removeCleared() {
        for (int i = registrants.size() - 1; i >= 0; i--) {
            if (registrants.get(i).refH == null) {
                registrants.remove(i);
            }
        }
    }
}
