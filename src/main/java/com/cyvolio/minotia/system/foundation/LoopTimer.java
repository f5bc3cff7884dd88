/*
 * Repeats a tick while started: beginRequest calls onTick when the optional CheckCallback allows
 * it, then schedules the next tick. In RT_NORMAL the next tick is a delayed EVENT_TICK on this
 * handler, and in RT_WAKEUP the AlarmWakener posts EVENT_WAKEUP. handleMessage routes both back to
 * beginRequest. TickType picks whether start ticks at once or after one interval, and mStarted
 * gates every tick so stop ends the chain.
 */
package com.cyvolio.minotia.system.foundation;

import android.content.Context;
import android.os.Message;

public class LoopTimer extends HandlerBase{
	
	/**时间间隔，单位为毫秒*/
	private long mTimeInterval = 0;
	/**
	 * Changes the tick period, for the handler and the AlarmWakener alike.
	 */
	public synchronized void changeInterval(long newValue){
	    if(mTimeInterval != newValue){
	        boolean bStarted = isStarted();
	        if(bStarted){
	            stopTick();
	        }
	        mTimeInterval = newValue;
	        // The wakener keeps its own copy of the interval, so it is updated here even in
	        // RT_NORMAL mode.
	        mAlarmWakener.changeInterval(newValue);
	        if(bStarted){
	            startTick();
	        }
	    }
	}
	
	/**消息_事件 而不是属性TICK*/
    private static final int EVENT_TICK = 0;
    private static final int EVENT_WAKEUP = 1;
    
    @Override
    public void handleMessage(Message msg){
        super.handleMessage(msg);
        log("handleMessage " + msg.what + ",timeinterval:" + mTimeInterval
                                    + ",started:" + mStarted
                                    + ",mTickCallback:" + mTickCallback);
        // Both events are handled alike; the started check discards a message that arrives after
        // stop.
        if(msg.what == EVENT_TICK){
            if(isStarted()){
                beginRequest();
            }
        }else if(msg.what == EVENT_WAKEUP){
            if(isStarted()){
                beginRequest();
            }
        }
    }
    
	public enum TickType{
	    /**启动后延迟一个周期再开始第一次滴答*/
        TT_DELAY,
	    /**启动后立即开始第一次滴答*/
		TT_IMMEDIATE, 
	}
	
	public enum TimerType{
		/**如果系统休眠，此定时器也将休眠*/
		RT_NORMAL,
		/**系统休眠时，如果定时器到时间，系统也可以被激活*/
		RT_WAKEUP, 
	}
	
	public synchronized boolean isStarted(){
	    return mStarted;
	}
	
	public synchronized void start(){
	    log("start tick... as " + mTimeInterval 
	                + ",started:" + mStarted
	                + ",mTickCallback:" + mTickCallback);
		if(!mStarted){
			mStarted = true;
	        if(mTickType.equals(TickType.TT_IMMEDIATE)){
	            beginRequest();
	        }else{
	            startTick();
	        }
		}else{
			// Calling start while running restarts the timer: the pending tick source is cancelled
			// first, so two chains do not run side by side.
			stopTick();
			if(mTickType.equals(TickType.TT_IMMEDIATE)){
                beginRequest();
            }else{
                startTick();
            }
		}
	}
	
	public synchronized void stop(){
	    log("stop tick... as " + mTimeInterval
	                + ",started:" + mStarted
	                + ",mTickCallback:" + mTickCallback);
		if(mStarted){
			stopTick();
			mStarted = false;
		}
	}
	
	private void stopTick(){
        if(mTimerType == TimerType.RT_NORMAL){
            log("stop tick ..., RT_NORMAL");
            removeMessages(EVENT_TICK);
        }else if(mTimerType == TimerType.RT_WAKEUP){
            log("stop tick ..., RT_WAKEUP");
            mAlarmWakener.stopAlarm();
        }
	}
	private void startTick(){
        if(mTimerType == TimerType.RT_NORMAL){
            log("start tick ..., RT_NORMAL");
            sendEmptyMessageDelayed(EVENT_TICK, mTimeInterval);
        }else if(mTimerType == TimerType.RT_WAKEUP){
            log("start tick ..., RT_WAKEUP");
            // With a repeating wakener, this call does nothing while the alarm is already running,
            // so the existing repeating alarm keeps supplying ticks.
            mAlarmWakener.startAlarm();
        }
	}
	
	private void beginRequest(){
		boolean canStartNext;
		// Ticks are skipped, not stopped: when canTick returns false, onTick is not called but the
		// next tick is still scheduled below.
		canStartNext = (mCheckCallback != null) && mCheckCallback.canTick();
		if(mCheckCallback == null || canStartNext){
			if(mTickCallback != null){
			    log("beginRequest()..., onTick()");
			    mTickCallback.onTick();
			}
		}else{
	           log("checkCallback:" + mCheckCallback 
	                   + ",canStartNext:" + canStartNext);
		}
        // Rescheduling after onTick means that in RT_NORMAL each interval is measured from the end
        // of the tick; an interval of 1000 with a 200 ms onTick gives ticks about 1200 ms apart.
        startTick();
	}
	
	private TimerType mTimerType = TimerType.RT_NORMAL;
	private TickType mTickType = TickType.TT_IMMEDIATE;
	
	private boolean mStarted = false;
	
	private AlarmWakener mAlarmWakener = null;
	
	private CheckCallback mCheckCallback = null;
	private TickCallback mTickCallback = null;
	
	public LoopTimer(Context context, 
	        TickType ttype, AlarmWakener.AlarmType at, 
	        long timeInterval,
	        TimerType ttp, CheckCallback cscb, TickCallback tcb){
	    
		mTickType = ttype;
		mTimeInterval = timeInterval;
		mTimerType = ttp;
		mAlarmWakener = new AlarmWakener(context, at,
		                                        timeInterval, obtainMessage(EVENT_WAKEUP));
		mCheckCallback = cscb;
		mTickCallback = tcb;
	}
	
	public interface CheckCallback{
		/**
		 * 检查是否可以开始下次滴答
		 * @return true:可以开始; false:不可以开始
		 */
		boolean canTick();
	}
	
	public interface TickCallback{
		/**
		 * 滴答事件
		 */
		void onTick();
	}

}
