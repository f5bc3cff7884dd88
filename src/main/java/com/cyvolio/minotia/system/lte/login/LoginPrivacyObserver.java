/*
 * Callback through which LoginPrivacyManager.notifyResult delivers privacy check results.
 */
package com.cyvolio.minotia.system.lte.login;

public interface LoginPrivacyObserver {
    void notifyPrivacyResult(int result, String url);
}
