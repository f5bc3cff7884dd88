/*
 * Keeps one shared record of the current call target and the current message target. On
 * construction, the call target is seeded from the fast group that GotaGroupHelper reports.
 * onNumberChaged later overwrites the number and derives the call mode from the number type.
 * MessageNumber treats message types 1 and 3 as group chats and resolves their group id through
 * GotaGroupHelper, so those messages go to the id rather than the number.
 */
package com.cyvolio.common;

import android.util.Log;

import com.minotia.common.ObserverController;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;

public class CallNumberHelper implements ObserverController.NumberItemChaged{
	private static final String TAG = "CallNumberHelper";
	private String mFastGroupNum;
	private CallNumber mCallNum;
	private MessageNumber mMessageNumber;
	private static CallNumberHelper sMe;
	/**
	 * The instance is created on the first call, so the fast-group lookup in the constructor runs
	 * at that moment; later calls return the same object.
	 */
	public static CallNumberHelper getInstance()
	{
		if(sMe == null)
			sMe = new CallNumberHelper();
		
		return sMe;
	}
	
	private CallNumberHelper() {
		log("CallNumberHelper()");
		mCallNum = new CallNumber();
		mCallNum.copy();
		setDefaultNum();
	}
	
	public CallNumber getCallNum()
	{
		return mCallNum;
	}
	
	public MessageNumber getMessageNumber()
	{
		return mMessageNumber;
	}
	
	/**
	 * Stores a copy, not the caller's object; since the argument is a MessageNumber, the inherited
	 * equals is used, so only the already stored instance is skipped.
	 */
	public void setMessageNumber(MessageNumber number) {
		if (null == mMessageNumber || !mMessageNumber.equals(number)) {			
			mMessageNumber = number.copy();
		}
	}

	/**
	 * If no fast group is found, mFastGroupNum keeps any earlier value. The number is cleared only
	 * when it is still null, and in that case mCallMode is left unchanged.
	 */
	public void setDefaultNum() {
		log("setDefaultNum() ");
		
		if(null!=GotaGroupHelper.getInstance())
		{
			PubDefine.FastGroupInfo info = GotaGroupHelper.getInstance().getFastGroup();
			if (info != null)
			{
				mFastGroupNum = info.getNumber();
			}
			log("mFastGroupNum = " + mFastGroupNum);
		}
		else
		{
			log("Can Not get fastGroup !!");
		}
		
		if (mFastGroupNum != null)
		{
			mCallNum.mNum = mFastGroupNum;
			mCallNum.mCallMode = 1;
		}
		else
			mCallNum.mNum = null;
	}

	@Override
	public void onNumberChaged(String num, int numType) {
		log("onNumberChaged(): " + num);
		mCallNum.mNum = num;
		updateModeByType(numType);
	}

	
	/**
	 * Type 1 gives call mode 1; every other type resets the mode to 0.
	 */
	private void updateModeByType(int numType) {
		mCallNum.mCallMode = 0;
		switch(numType)
		{
		case 1:
			mCallNum.mCallMode = 1;
			break;
		default:
				break;
		}
		
	}
	private void log(String log)
	{
		Log.d(TAG, log);
	}
	public static class CallNumber {
		public String mNum;
		public int mCallMode = 1;
		
		private CallNumber(){}
		/**
		 * old and this mNum must both be non-null or the call throws; a null old.mNum yields
		 * false.
		 */
		public boolean equals(CallNumber old) {
			return old.mNum != null
					&& mNum.equals(old.mNum)
					&& mCallMode == old.mCallMode;
		}
		
		private CallNumber copy() {
			CallNumber number = new CallNumber();
			number.mNum = mNum;
			number.mCallMode = mCallMode;
			return number;
		}
	}
	public static class MessageNumber {
		public String mNum;
		public int mMessageType;
		public String mChat = "chat";
		public String mGid;
		public MessageNumber(){}
		public MessageNumber(String number,int messageType) {
			mNum = number;
			mMessageType = messageType;
			if (messageType == 3 || messageType == 1) {
				mChat = "groupchat";
				SystemGroupInfo info = GotaGroupHelper.getInstance().getGroupByNumber(mNum);
				if(null!=info)
				{
					mGid = info.getGroupId();
				}
			}
		}
		
		/**
		 * 根据消息类型返回发送消息所用号码
		 */
		public String getSendNumber() {
			// For types 1 and 3 the result is null when no group matched the number.
			if (mMessageType == 3
					|| mMessageType == 1) {
				return mGid;
			}
			return mNum;
		}
		
		public boolean equals(CallNumber old) {
			return old != null && old.mNum != null
					&& mNum.equals(old.mNum)
					&& mMessageType == old.mCallMode;
		}
		
		/**
		 * Looks the group up again instead of copying mGid, so the copy reflects the group list at
		 * copy time.
		 */
		private MessageNumber copy() {
			MessageNumber number = new MessageNumber();
			number.mNum = mNum;
			number.mMessageType = mMessageType;
			if (mMessageType == 3
					|| mMessageType == 1) {
				number.mChat = "groupchat";
				SystemGroupInfo info = GotaGroupHelper.getInstance()
						.getGroupByNumber(mNum);
				if (null != info) {
					number.mGid = info.getGroupId();
				}
			}
			return number;
		}

		@Override
		public String toString() {
			return "MessageNumber number:" + mNum + " message type:" + mMessageType
					+ " chat " + mChat + " sendNumber " + getSendNumber();
		}
	}
}
