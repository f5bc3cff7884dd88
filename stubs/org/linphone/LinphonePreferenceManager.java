// Stand-in for org.linphone.LinphonePreferenceManager of the linphone SIP/PTT stack (not available).
package org.linphone;

import android.content.Context;

public class LinphonePreferenceManager {
    private static LinphonePreferenceManager instance;

    public static synchronized LinphonePreferenceManager getInstance(Context c) {
        if (instance == null) {
            instance = new LinphonePreferenceManager();
        }
        return instance;
    }
}
