/*
 * Callback that TetraInterConnectUtil runs on the main thread from notify2UI.
 */
package com.cyvolio.tetra;

public interface TetraObserver {

    void notify2UI();
}
