/*
 * Holds one call-log entry as plain mutable fields and turns its call time into a display string.
 * The constructor gives every field a default, so a new entry already reads as a single outgoing
 * call at the moment of creation with empty number and cached name. getStringData reads mCallTime
 * and formats it through TimeUtils.formatTimeStampString, using the global context from
 * GotaSystem. It shows only the clock time when the formatted call time equals the formatted
 * current time.
 */
package com.cyvolio.common;

import android.graphics.Bitmap;

import com.minotia.multi.image.selector.TimeUtils;
import com.cyvolio.common.PubDefine.CallType;
import com.cyvolio.minotia.system.GotaSystem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GotaCallLogInfo {
    private long mID;
    private String mPhoneNumber;
    private CallType mCallType;
    private Date mCallTime;
    private int mCallDuration;
    private int mCallMode;
    private int mCallService;
    private int mCallAttr; //通话类型,普通和紧急呼叫等
    private int mCallMissUnread;
    private Bitmap mUserIcon;
    private int mGroupIconResId;
    private int mCallCount;
    private boolean mChecked;
    private String mCacheUserName;

    /**
     * Defaults: outgoing, current time, zero duration, mode and service 1, attribute and unread
     * flag 0, no icons. mChecked is not set here, so it starts false.
     */
    public GotaCallLogInfo() {
        mID = 0;
        mPhoneNumber = "";
        mCallType = CallType.OUTGOING;
        mCallTime = new Date();
        mCallDuration = 0;
        mCallMode = 1;
        mCallService = 1;
        mCallAttr = 0;
        mCallMissUnread =0;
        // The count starts at 1, so an entry that never gets setCallCount still counts as one
        // call.
        mCallCount = 1;
        mCacheUserName = "";
        setUserIcon(null);
        setGroupIconResId(0);
    }

    public long getID() {
        return mID;
    }
    public void setID(long id) {
        mID = id;
    }
    public String getPhoneNumber() {
        return mPhoneNumber;
    }
    public void setPhoneNumber(String phone) {
        mPhoneNumber = phone;
    }
    public CallType getCallType() {
        return mCallType;
    }
    public void setCallType(CallType mCallType) {
        this.mCallType = mCallType;
    }
    public Date getCallTime() {
        return mCallTime;
    }
    public void setCallTime(Date mCallTime) {
        this.mCallTime = mCallTime;
    }
    public int getCallDuration() {
        return mCallDuration;
    }
    public void setCallDuration(int duration) {
        mCallDuration = duration;
    }
    
    public int getCallMode(){
        return mCallMode;
    }
    public void setCallMode(int callmode) {
        mCallMode = callmode;
    }
    
    public int getCallService(){
        return mCallService;
    }
    public void setCallService(int callService) {
        mCallService = callService;
    }
    
    public int getCallAttr(){
        return mCallAttr;
    }
    public void setCallAttr(int callAttr) {
        mCallAttr = callAttr;
    }   
    public int getCallMissUnread(){
        return mCallMissUnread;
    }
    public void setCallMissUnread(int callreadflag) {
        mCallMissUnread = callreadflag;
    }
    
    public int getCallCount() {
        return mCallCount;
    }
    public void setCallCount(int count) {
        mCallCount = count;
    }
    
    public String getCacheUserName() {
        return mCacheUserName;
    }
    public void setCacheUserName(String name) {
        mCacheUserName = name;
    }
    
    public Bitmap getUserIcon() {
        return mUserIcon;
    }
    public void setUserIcon(Bitmap icon) {
        mUserIcon = icon;
    }
    
    public int getGroupIconResId() {
        return mGroupIconResId;
    }
    public void setGroupIconResId(int resid) {
        mGroupIconResId = resid;
    }   
    
    public boolean isChecked() {
        return mChecked;
    }
    public void setChecked(boolean checked) {
        mChecked = checked;
    }   
    /**
     * Formats the call time and the current time the same way and compares the two strings, so the
     * choice between the full formatted string and HH:mm rests entirely on what
     * formatTimeStampString returns. A null mCallTime, possible only after setCallTime(null),
     * throws here.
     */
    public String getStringData()
    {
    	long dateTakenInMillis = this.mCallTime.getTime();
    	
    	
    	// A zero timestamp is read as unset and replaced by the current time. Such an entry then
    	// matches nowTime and shows as a bare clock time.
    	if(dateTakenInMillis == 0L)
    	{
    		dateTakenInMillis = System.currentTimeMillis();
    	}
    	
    	String time = String.format("%s", TimeUtils.formatTimeStampString(GotaSystem.getGlobalContext(), dateTakenInMillis));
		String nowTime = String.format("%s", TimeUtils
				.formatTimeStampString(GotaSystem.getGlobalContext(),
						System.currentTimeMillis()));
		
		// When the strings differ, the formatted call time is returned. The call repeats the one
		// already stored in time, so it yields the same text.
		if (!time.equals(nowTime)) {
	
			return String.format("%s", TimeUtils
					.formatTimeStampString(GotaSystem.getGlobalContext(),
							dateTakenInMillis));
		} else {
			
			// Uses the default locale and time zone. Example: a call at 14:05 whose formatted
			// string equals the current one gives "14:05". DateFormat.format accepts the long
			// because it takes any Number.
			SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
			time = sdf.format(dateTakenInMillis);
		} 
		
		 
 
		return time; 
    }
}
