/*
 * Turns an AlarmManager alarm into a Handler message. Each instance takes a request code and
 * builds its broadcast action and PendingIntent from it. startAlarm registers a receiver and
 * schedules a one-shot or repeating wakeup alarm. While the alarm is started, each broadcast makes
 * the receiver post a fresh message with the template's what to the template's target, and
 * stopAlarm cancels the alarm and unregisters the receiver.
 */
package com.cyvolio.minotia.system.foundation;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import org.linphone.compatibility.Compatibility;

public class AlarmWakener {

	/**全局唯一RequestCode，防止重复*/
	public static int mGlobalReqCode = 0;
	/**
	 * Copied from the incremented static counter in the constructor. It suffixes the action so
	 * each instance's receiver matches only its own alarm; for example, the third instance created
	 * with a context uses an action ending in 3.
	 */
	private int mMyReqCode = 0;
	
	private final String PENDING_ACTION = "com.minotia.system.lte.alarmwaken";
	private AlarmManager mAlarmManager = null;
	private PendingIntent mPendingIntent = null;
	private Context mContext = null;
	private long mInterval = 0;
    private Message mWakenMessage = null;
    private AlarmType mAlarmType = AlarmType.AT_One;
    
    
    public enum AlarmType{
		AT_One,
		AT_Repeat, 
	}
    
	/**时间计数器是否已启动，默认未启动*/
	private boolean mIsStarted = false;

    /**
     * 注册广播
     */
	private void register(){
	    // Must use the same suffixed action as the PendingIntent's Intent, or the broadcast would
	    // not reach this receiver.
	    IntentFilter filter = new IntentFilter(PENDING_ACTION + mMyReqCode);
		if (mContext != null){
			mContext.registerReceiver(mReceiver, filter);
		}
	}
	
	/**
	 * 取消广播注册
	 */
	private void unregister(){
		try{
			if (mContext != null){
				mContext.unregisterReceiver(mReceiver);
			}
		} catch(IllegalArgumentException ex){
			// Unregistering a receiver that is not registered is tolerated; any other
			// IllegalArgumentException propagates.
			if(ex.getMessage().contains("Receiver not registered")){
				// Ignore this exception. This is exactly what is desired
			} else{
                // unexpected, re-throw
				throw ex;
			}
		}
	}
	
	/**响应闹钟广播*/
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			String action = arg1.getAction();
			log("onReceiver():  action = " + action
			        + ":interval:" + mInterval
					+ ":WakenMsg:" + (mWakenMessage != null ? mWakenMessage.what : null));
			if (action == null){
				return;
			} else if (action.equals(PENDING_ACTION + mMyReqCode)){
				// Drops a broadcast that arrives after stopAlarm.
				if (!mIsStarted) {
					return;
				}
				if(mWakenMessage != null 
						&& mWakenMessage.getTarget() != null){
					// The template itself is never sent. Only its target and what are reused, so
					// its arg and obj fields are not carried over.
					Message wakenMessage = 
							mWakenMessage.getTarget().obtainMessage(mWakenMessage.what);
					if (wakenMessage != null){
						wakenMessage.sendToTarget();
					}
				} else{
					log("wakenMessage is null or target is null.");
				}
			} 
		}
	};
	
	public AlarmWakener(Context context, AlarmType at, long interval
			, Message msgWaken){
		mContext = context;
		if (context != null){
	    	mAlarmManager = 
	    			(AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
	    	// With a null context this code stays 0 and there is no AlarmManager or PendingIntent,
	    	// so start and stop only toggle the flag.
	    	mMyReqCode = ++mGlobalReqCode;
	    	mPendingIntent = 
	    			PendingIntent.getBroadcast(mContext, mMyReqCode
	    					, new Intent(PENDING_ACTION + mMyReqCode), 0);
		}
		
		mAlarmType = at;
    	mInterval = interval;
		mWakenMessage = msgWaken;
		
	}
	
	/**
	 * 是否已启动
	 * @return TRUE if started else return false
	 */
	public boolean isStarted(){
		return mIsStarted;
	}
	
	/**
	 * 改变周期
	 * @param newValue 新的周期
	 */
	public void changeInterval(long newValue){
		// An equal value is a no-op. Otherwise a running alarm is stopped and restarted, so the
		// new period counts from now.
		if(mInterval != newValue){
			boolean bStarted = isStarted();
			if(bStarted){
				stopAlarm();
			}
			mInterval = newValue;
			if(bStarted){
				startAlarm();
			}
		}
	}
	
	/**
	 * 启动闹钟
	 */
	public void startAlarm(){
		if (!mIsStarted){
		    log("start alarm...");
			register();
			mIsStarted = true;
			if (mAlarmManager != null){
				mAlarmManager.cancel(mPendingIntent);
				if (mAlarmType == AlarmType.AT_One){
					log("setAlarm one time alarm...");
                    // The first trigger is mInterval ms after now on the elapsed-realtime clock,
                    // which keeps counting during sleep and wakes the device; an interval of 5000
                    // fires about 5 s after start.
                    Compatibility.setAlarm(mAlarmManager
							, AlarmManager.ELAPSED_REALTIME_WAKEUP
							, SystemClock.elapsedRealtime() + mInterval, mPendingIntent);
				} else {
				    log("set repeating alarm...");
					mAlarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP 
	        				, SystemClock.elapsedRealtime() + mInterval, mInterval
	        				, mPendingIntent);
				}
			}
		}
	}
	
	/**
	 * 停止闹钟
	 */
	public void stopAlarm(){
		if(mIsStarted){
		    log("stop alarm...");
		    mIsStarted = false;
			if (mAlarmManager != null){
				mAlarmManager.cancel(mPendingIntent);
			}
			unregister();
		}
	}
	
    /**
     * 打印调试信息,仅限于AlarmWakener使用
     * @param msg 消息(本系统统一需要使用英文信息)
     */
    private void log(String msg){
        Log.d(getClass().getSimpleName(), msg);
    }
}
