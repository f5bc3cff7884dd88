/*
 * Wraps AlarmManager to fire a broadcast with a given action after a set interval, delivered to a
 * receiver the object registers for that action. The constructor registers the receiver and builds
 * the PendingIntent once. startRepeateAlarm schedules it at the current elapsed time plus the
 * interval, stopRepeateAlarm cancels it, and resetInterVal restarts it with a new interval.
 * mStartFlag tracks whether an alarm was scheduled, and dispose unregisters the receiver.
 */
package com.cyvolio.minotia.system.lte.sip;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;
import android.util.Log;

import org.linphone.compatibility.Compatibility;

/**
 * @description 重复调用类
 * @class RepeateAlarm
 */
public class RepeateAlarm {
	public static final String ACTION_REGISTER_ALARM = "com.minotia.system.lte.sip.REGISTER_ALARM_RECEIVER";
	public static final String ACTION_HEARTBEAT_ALARM = "com.minotia.system.lte.sip.HEARTBEAT_ALARM_RECEIVER";
	public static final String ACTION_TCP_HANDSHARK_ALARM = "com.minotia.system.lte.tcp.HANDSHARK_ALARM_RECEIVER";
	public static final String ACTION_TCP_RECONNECT_ALARM = "com.minotia.system.lte.tcp.RECONNECT_ALARM_RECEIVER";
	private final String TAG = "RepeatAlarm";
	private PendingIntent mPendingIntent = null;
	private long mInterval;
	private String mAction;
	private Context mContext;
	private AlarmManager mAlarmManager;
	private BroadcastReceiver mAlarmReceiver;
	private boolean mStartFlag = false;

	public RepeateAlarm(Context context, long interval,
			BroadcastReceiver alarmReceiver, String action) {
		mContext = context;
		mAlarmReceiver = alarmReceiver;
		mInterval = interval;
		mAction = action;
		Log.d(TAG, "new RepeateAlarm action = " + action);

		IntentFilter filter = new IntentFilter(mAction);
		if (null != mContext) {
			mContext.registerReceiver(mAlarmReceiver, filter);
		}
		mAlarmManager = (AlarmManager) mContext
				.getSystemService(Context.ALARM_SERVICE);

		Intent intent = new Intent(mAction, null);
		// Uses request code 0 and the action as the only distinguishing part, so instances built
		// with the same action share one PendingIntent, and cancelling either cancels both.
		mPendingIntent = PendingIntent.getBroadcast(mContext, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT);
	}

	public void resetInterVal(long interVal) {
		Log.d(TAG, "resetInterVal action = " + mAction + ", interVal = "
				+ interVal + " mStartFlag = " + mStartFlag);

		// Skips the restart only when an alarm is already running with the same interval; in every
		// other case it also starts an alarm that was not running.
		if ((mInterval == interVal) && mStartFlag) {
			return;
		}
		stopRepeateAlarm();
		mInterval = interVal;
		startRepeateAlarm();
	}

	public void startRepeateAlarm() {
		Log.d(TAG, "startRepeateAlarm action = " + mAction
				+ " mStartFlag=" + mStartFlag);
		if (null != mContext) {
			mStartFlag = true;
			// ELAPSED_REALTIME_WAKEUP counts time since boot, including deep sleep, and wakes the
			// device when the alarm is due.
			Compatibility.setAlarm(mAlarmManager,
					AlarmManager.ELAPSED_REALTIME_WAKEUP,
					SystemClock.elapsedRealtime() + mInterval, mPendingIntent);
		}
	}

	/**
	 * @function stopRepeateAlarm
	 * @description 终止状态调用函数
	 */
	public void stopRepeateAlarm() {
		Log.d(TAG, "stopRepeateAlarm action = " + mAction
				+ " mStartFlag = " + mStartFlag);
		if (null != mAlarmManager && mStartFlag) {
			mAlarmManager.cancel(mPendingIntent);
		}
		mStartFlag = false;
	}

	/**
	 * Only unregisters the receiver; a scheduled alarm stays in place unless stopRepeateAlarm ran.
	 * A second call throws IllegalArgumentException, which is caught here.
	 */
	public void dispose() {
		if (null != mContext) {
			try {
				mContext.unregisterReceiver(mAlarmReceiver);
			} catch (java.lang.IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}
}
