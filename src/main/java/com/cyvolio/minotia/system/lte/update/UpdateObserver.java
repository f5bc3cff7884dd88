/*
 * Callback through which update check and download results reach listeners.
 */
package com.cyvolio.minotia.system.lte.update;

public interface UpdateObserver {
    void onUpdate(ApkVersionUpdateInfo info);
}
