// Stand-in for org.linphone.NetworkManager2 of the linphone SIP/PTT stack (not available): records the monitors it is asked to start; the network type comes from ConnectivityManager (0 none, 1 wifi, 40 mobile).
package org.linphone;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public class NetworkManager2 {
    private static NetworkManager2 instance;
    public final List<String> calls = new ArrayList<>();

    public static synchronized NetworkManager2 getInstance() {
        if (instance == null) {
            instance = new NetworkManager2();
        }
        return instance;
    }

    public static int getCurrentNetWorkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 40;
    }

    public void startMoniterNetWork(Context context) {
        calls.add("startMoniterNetWork");
    }

    public void startListenPhoneState(Context context) {
        calls.add("startListenPhoneState");
    }

    public void stopListennPhoneState(Context context) {
        calls.add("stopListennPhoneState");
    }
}
