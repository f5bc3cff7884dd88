// Stand-in for org.linphone.NetworkManager of the linphone SIP/PTT stack (not available): the connectivity receiver GotaSystem registers.
package org.linphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkManager extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
