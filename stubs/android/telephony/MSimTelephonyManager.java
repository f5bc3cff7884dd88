// Stand-in for android.telephony.MSimTelephonyManager, the multi-SIM telephony manager of
// vendor (MSIM) Android builds, absent from the stock framework. Plain: the SIM state of a
// slot comes from the stock TelephonyManager.
package android.telephony;

public class MSimTelephonyManager {

    private static final MSimTelephonyManager sInstance = new MSimTelephonyManager();

    public static MSimTelephonyManager getDefault() {
        return sInstance;
    }

    public int getSimState(int slot) {
        return TelephonyManager.getDefault().getSimState(slot);
    }
}
