/*
 * SignInManager calls this on the main thread with each parsed result and date.
 */
package com.cyvolio.minotia.system.lte.location.signin;

public interface SignInObserver {
    public void notifyPunchResult(int result, long date);
}
