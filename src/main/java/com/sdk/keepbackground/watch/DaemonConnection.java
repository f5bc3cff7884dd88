package com.sdk.keepbackground.watch;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Tracks whether the bound service is connected and reports when it drops.
 */
public abstract class DaemonConnection implements ServiceConnection {
    public boolean mConnectedState;

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        mConnectedState = true;
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        mConnectedState = false;
        onDisconnected(name);
    }

    public abstract void onDisconnected(ComponentName name);
}
