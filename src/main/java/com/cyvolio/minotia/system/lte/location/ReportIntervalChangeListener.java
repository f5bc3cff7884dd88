/*
 * Callback that receives a boolean flag whenever a reporting interval changes.
 */
package com.cyvolio.minotia.system.lte.location;

public interface ReportIntervalChangeListener {
    public void onIntervalChange(boolean mIsNormalIntervalChange);
}
