/*
 * Base Handler bound to the looper from GotaSystem.myLooper(). It caches GotaSystem's global
 * context at construction and logs under the concrete subclass's simple name.
 */
package com.cyvolio.minotia.system.foundation;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.cyvolio.minotia.system.GotaSystem;

/**
 * 线程handler基类
 */
public abstract class HandlerBase extends Handler {

	//使用GotaSystem的全局Context
	private Context mContext = null;
	
	  /**
     * 构造函数
     */
    protected HandlerBase(){
        // Subclasses therefore handle messages on that looper's thread, not the constructing
        // thread.
        super(GotaSystem.myLooper());
        mContext = GotaSystem.getGlobalContext();
    }
    
    public Context getContext(){
    	return mContext;
    }
    
	  /**
     * 打印调试信息
     * @param msg 消息(本系统统一需要使用英文信息)
     */
    protected void log(String msg){
        Log.d(getClass().getSimpleName(), msg);
    }

}
