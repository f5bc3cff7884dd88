/*
 * Runs one request at a time with a timeout. beginRequest sets the busy flag, fires the request
 * callback and arms either a delayed handler message or the alarm wakener. endRequest, or the
 * timer firing, clears the flag and disarms both. When the timer fires first, handleMessage ends
 * the request before calling the timeout callback, so that callback may begin a new request
 * straight away.
 */
package com.cyvolio.minotia.system.lte;

import android.os.Message;
import android.util.Log;

import com.cyvolio.minotia.system.foundation.AlarmWakener;
import com.cyvolio.minotia.system.foundation.HandlerBase;

public class PTTRequestor extends HandlerBase  {
	private static final int EVENT_TIMEOUT = 0 ;
	private static final int EVENT_WAKEUP = 1 ;
	/**
	 * Timeouts below this run on the handler queue, while equal or longer ones use the alarm
	 * wakener. For example, 5000 ms takes the handler path and 20000 ms takes the alarm path.
	 */
	private static final long THRESHOLD_SLEEP_TIME = (15 * 1000L) ; //(15秒)

	private long mTimeoutValue = 0L ;
	private TimeoutCallback mTimeoutCallback = null ;
	private RequestCallback mRequsetCallback = null ;
	private AlarmWakener mAlarmWakener = null;
	/**
	 * Guards beginRequest and endRequest, so that a repeated call is only logged until the flag
	 * flips.
	 */
	private boolean mIsRequesting = false ;
	private Object mParam = null ;

	public interface RequestCallback {
		void onReqeust() ;
	}

	public interface TimeoutCallback {
		void onTimeout() ;
	}

	public PTTRequestor(RequestCallback requestCB,long timeoutValue,TimeoutCallback timeoutCB) {
		mRequsetCallback = requestCB ;
		mTimeoutValue = timeoutValue ;
		mTimeoutCallback = timeoutCB ;
		// The wakener is built once with the same timeout and an EVENT_WAKEUP message, which
		// handleMessage treats exactly like EVENT_TIMEOUT.
		mAlarmWakener = new AlarmWakener(getContext(), AlarmWakener.AlarmType.AT_One, timeoutValue, obtainMessage(EVENT_WAKEUP));
	}

	public void setParam(Object param ) {
		mParam = param ;
	}

	public Object getParam() {
		return mParam ;
	}

	public synchronized void beginRequest() {
		if(!mIsRequesting) {
			log("PTTRequestor beginRequest...") ;
			mIsRequesting = true ;
			if(mTimeoutValue < THRESHOLD_SLEEP_TIME) {
				// If a timeout is still queued, no request is sent and no new timeout is queued,
				// even though the flag is now set.
				if(!hasMessages(EVENT_TIMEOUT)) {
					if( mRequsetCallback != null) {
						mRequsetCallback.onReqeust() ;
					}
					sendEmptyMessageDelayed(EVENT_TIMEOUT,mTimeoutValue) ;
				}
			}else{
				// The alarm is stopped before the callback and started after it, so timing
				// restarts once the request has been sent.
				if(null!= mAlarmWakener){
					mAlarmWakener.stopAlarm();
				}

				if( mRequsetCallback != null) {
					mRequsetCallback.onReqeust() ;
				}

				if(null!= mAlarmWakener){
					mAlarmWakener.startAlarm();
				}
			}
		}else {
			log("Requestor is requesting.") ;
		}
	}

	public synchronized void endRequest() {
		if(mIsRequesting) {
			log("PTTRequestor endRequest...") ;
			mIsRequesting = false ;
			// Both the queued timeout and the alarm are cancelled, whichever path armed them.
			if(hasMessages(EVENT_TIMEOUT)) {
				removeMessages(EVENT_TIMEOUT) ;
			}
			if(null!= mAlarmWakener){
				mAlarmWakener.stopAlarm();
			}
		}else {
			log("Requestor has been ended.") ;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		log("Received Message.what = " + msg.what) ;
		switch(msg.what) {
		case EVENT_TIMEOUT:
			// endRequest runs before onTimeout, so isStarted() reads false inside the callback and
			// a beginRequest made from it is not ignored.
			endRequest() ;
			if(mTimeoutCallback != null) {
				mTimeoutCallback.onTimeout() ;
			}
			break ;
			
		case EVENT_WAKEUP:
			endRequest() ;
			if(mTimeoutCallback != null) {
				mTimeoutCallback.onTimeout() ;
			}
			break; 	
		default:
			break ;
		}
	}

	@Override
	protected void log(String v) {
		Log.d(getClass().getSimpleName(), v);
	}

	public boolean isStarted() {
		return mIsRequesting ;
	}
}
