/*
 * Tracker whose init only checks the callback type: anything that is not a UICCCallback, null
 * included, raises NullPointerException; otherwise init, like dispose, does nothing.
 */
package com.cyvolio.minotia.system.lte;

import com.cyvolio.minotia.system.lte.sip.LTERIL;

public class UICCControllor extends LTETrackerBase {

    public UICCControllor() {
    }

    @Override
    public void init(LTERIL lteRIL, TrackerCallback callback) {
        if (!(callback instanceof UICCCallback)) {
            throw new NullPointerException("Error of TrackerCallback for UICCControllor.");
        }
    }

    @Override
    public void dispose() {
    }

    public interface UICCCallback extends TrackerCallback {

    }
}
