// Stand-in for org.linphone.compatibility.Compatibility of the linphone SIP/PTT stack (not available).
package org.linphone.compatibility;

import android.app.AlarmManager;
import android.app.PendingIntent;

public class Compatibility {
    public static void setAlarm(AlarmManager alarmManager, int type, long triggerAtMillis, PendingIntent operation) {
        alarmManager.setExact(type, triggerAtMillis, operation);
    }
}
