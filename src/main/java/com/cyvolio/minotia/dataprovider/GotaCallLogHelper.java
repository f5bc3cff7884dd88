/*
 * Reads and writes call-log rows through a ContentResolver, turning cursor rows into
 * GotaCallLogInfo objects and GotaCallLogInfo objects back into ContentValues. getInstance builds
 * one shared instance lazily from the global context, and each method that uses the resolver
 * returns an empty or default result when none was obtained. Reads pick columns by position, so
 * they rely on the table order: id, number, type, time, duration, mode, service, attr, unread.
 * addCallLog inserts a row, trims the table to its cap, and stores the number in a static field
 * that getLastCallNumber returns.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.cyvolio.common.GotaCallLogInfo;
import com.cyvolio.common.PubDefine;
import com.cyvolio.common.PubDefine.CallType;
import com.cyvolio.minotia.dataprovider.GotaCallLog.CallLog;
import com.cyvolio.minotia.system.GotaSystem;

import java.util.ArrayList;
import java.util.Date;

public class GotaCallLogHelper {
	private static final String TAG = "CallLogHelper";
	private Context mContext = null;
	private static GotaCallLogHelper mInstance = null;
	/**
	 * Static, so every instance shares it; it changes only after an insert whose returned URI
	 * yields a row id.
	 */
	private static String mLastCallNumber = "";
	/**
	 * Stays null when the constructor gets a null context, and then each resolver-backed method
	 * returns its empty or default value.
	 */
	private ContentResolver mCalllogResolver;
	
	public GotaCallLogHelper(Context context) {
		if (context == null) {
			mContext = context;
			Log.e(TAG, "Context is empty");
		} else {
			mCalllogResolver = context.getContentResolver();
		}
	}
	
	/**
	 * Returns null until GotaSystem has a global context; once built, the same instance is
	 * returned on every later call.
	 */
	public static GotaCallLogHelper getInstance() {
		if (mInstance == null && GotaSystem.getGlobalContext() != null) {
			mInstance = new GotaCallLogHelper(GotaSystem.getGlobalContext());
		}
		return mInstance;
	}
	
	public ArrayList<GotaCallLogInfo> getAllCallLog(CallType callType) {
		ArrayList<GotaCallLogInfo> callLog = new ArrayList<GotaCallLogInfo>();
		if (mCalllogResolver == null) {
			return callLog;
		}
		String where = "";
		
		// The aggregates count and take the newest time per group; with a provider that groups by
		// Number, each row stands for one number, with its call count and latest call time.
		String[] projection = new String[]{"*", "count(Number) as CallCount", 
				"max(CallTime) as MaxCalltime"};
		
		String order = "CallTime desc, Number desc";
		
		// The filter compares the stored ordinal, so CallType.INCOMING-style values must keep
		// their enum order for old rows to match.
		if (callType != CallType.ALL) {
			where = "CallType=" + Integer.toString(callType.ordinal());
		}
		Cursor cur = mCalllogResolver.query(CallLog.DISTINCT_ALL_CONTENT_URI, projection,
				   where, null, order);
		while (cur.moveToNext()) {
			GotaCallLogInfo info = new GotaCallLogInfo();
			// Fixed positions: 0 id, 1 number, 2 type, 3 time, 4 duration, 5 mode, 6 service, 7
			// attr, 8 unread; a change in the table's column order breaks every reader here.
			info.setID(cur.getInt(0));
			info.setPhoneNumber(cur.getString(1));
			info.setCallAttr(cur.getInt(7));
			info.setCallDuration(cur.getInt(4));
			info.setCallMode(cur.getInt(5));
			info.setCallService(cur.getInt(6));
			info.setCallMissUnread(cur.getInt(8));
			int indexOfMaxCallTime = cur.getColumnIndex("MaxCalltime");
			long time = 0;
			// getColumnIndex gives -1 when the alias is missing; because "*" comes first, the
			// alias can never sit at index 0, so a test of > 0 is enough, and the code then falls
			// back to the row's own CallTime.
			if (indexOfMaxCallTime > 0) {
				time = cur.getLong(indexOfMaxCallTime);
			} else {
				time = cur.getLong(3);
			}
			Date d = new Date(time);
			info.setCallTime(d);
			info.setCallType(CallType.fromInt(cur.getInt(2)));
			int indexOfCallCount = cur.getColumnIndex("CallCount");
			// Without the aggregate column, each row counts as a single call.
			if (indexOfCallCount > 0) {
				info.setCallCount(cur.getInt(indexOfCallCount));
			} else {
				info.setCallCount(1);
			}
			callLog.add(info);
		}
		cur.close();
		return callLog;
	}
	
	public ArrayList<GotaCallLogInfo> getCallLog(String phoneNumber, PubDefine.CallType callType, int callMode) {
		ArrayList<GotaCallLogInfo> callLog = new ArrayList<GotaCallLogInfo>();
		if (mCalllogResolver == null) {
			return callLog;
		}
		String where = "Number=?";
		// No type filter for ALL; otherwise the ordinal is added to the query text, while the
		// number is bound as an argument.
		if (callType != PubDefine.CallType.ALL) {
			where += " and CallType=" + Integer.toString(callType.ordinal());
		}
		
		String order = "CallTime desc";
		Cursor cur = mCalllogResolver.query(CallLog.ALL_CONTENT_URI, null,
				   where, new String[] { phoneNumber }, order);
		while (cur.moveToNext()) {
			GotaCallLogInfo info = new GotaCallLogInfo();
			info.setID(cur.getInt(0));
			info.setPhoneNumber(cur.getString(1));
			info.setCallAttr(cur.getInt(7));
			info.setCallDuration(cur.getInt(4));
			info.setCallMode(cur.getInt(5));
			info.setCallService(cur.getInt(6));
			info.setCallMissUnread(cur.getInt(8));
			long time = cur.getLong(3);
			Date d = new Date(time);
			info.setCallTime(d);
			info.setCallType(CallType.fromInt(cur.getInt(2)));
			callLog.add(info);
		}
		cur.close();
		return callLog;
	}
	
	public long addCallLog(GotaCallLogInfo callInfo) {
		if (mCalllogResolver == null) {
			return 0;
		}
		if (callInfo == null) {
			return 0;
		}
		if (callInfo.getPhoneNumber() == null) {
			return 0;
		}
		
		Log.i(TAG, "add a call log, phone=" + callInfo.getPhoneNumber());
		Log.i(TAG, "add a call log, callmode=" + String.valueOf(callInfo.getCallMode()));
		Log.i(TAG, "add a call log, callattr=" + String.valueOf(callInfo.getCallAttr()));
		Log.i(TAG, "add a call log, callservice=" + String.valueOf(callInfo.getCallService()));
		
		ContentValues values = new ContentValues();
		values.put("Number", callInfo.getPhoneNumber());
		// Stored as the enum ordinal, which CallType.fromInt turns back into a type on read.
		values.put("CallType", Integer.toString(callInfo.getCallType().ordinal()));
		// getCallTime must not be null here, since its millisecond value is stored directly.
		values.put("CallTime", callInfo.getCallTime().getTime());
		values.put("Duration", Integer.toString(callInfo.getCallDuration()));
		values.put("CallMode", Integer.toString(callInfo.getCallMode()));
		values.put("CallService", Integer.toString(callInfo.getCallService()));
		values.put("CallAttr", Integer.toString(callInfo.getCallAttr()));
		values.put("Unread", Integer.toString(callInfo.getCallMissUnread()));
		Uri uri = mCalllogResolver.insert(CallLog.DISTINCT_ALL_CONTENT_URI, values);
		Log.i(TAG, "Insert a call log");
		// keep at most 500 records: drop the oldest one
		if(getAllLogsCount(CallType.ALL)>500){
			// The subquery picks the single row with the smallest CallTime, so a table that has
			// just reached 501 rows goes back to 500; this trim runs even when the insert returned
			// no URI.
			String where = "_id IN (SELECT _id FROM CallLog ORDER BY CallTime ASC LIMIT 1)";
			mCalllogResolver.delete(CallLog.DISTINCT_ALL_CONTENT_URI, where, null);
			Log.i(TAG, "CallLogHelperDelete the first record.");

		}
		// A null URI means the provider did not insert the row, so 0 stands for failure, and
		// mLastCallNumber keeps its old value.
		if (uri == null) {
			Log.i(TAG, "uri is null");
			return 0;
		} else {
			try {
				// parseId reads the row id from the last path segment, for example 42 from a URI
				// ending in /42.
				long id = ContentUris.parseId(uri);
				mLastCallNumber = callInfo.getPhoneNumber();
				return id;
			} catch (Exception e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return 0;
	}
	
	public void clearCallLog() {
		if (mCalllogResolver != null) {
			Log.i(TAG, "Clear call log");
			mCalllogResolver.delete(CallLog.DISTINCT_ALL_CONTENT_URI, null, null);
		}
	}
	
	public void clearCallLog(String userNumber) {
		if (mCalllogResolver != null) {
			Log.i(TAG, "Clear call log");
			mCalllogResolver.delete(CallLog.DISTINCT_ALL_CONTENT_URI, null, null);
		}
	}
	
	public boolean deleteCallLogById(String id) {
		if (mCalllogResolver == null) {
			return false;
		}
		String where = "_id=?";
		int count = mCalllogResolver.delete(CallLog.DISTINCT_ALL_CONTENT_URI, where, new String[] { id });
		return count > 0 ? true : false;
	}
	
	public boolean deleteCallLog(String phoneNumber, int callMode) {
		if (mCalllogResolver == null) {
			return false;
		}
		String where = "Number=? and CallMode=" + String.valueOf(callMode);
		int count = mCalllogResolver.delete(CallLog.DISTINCT_ALL_CONTENT_URI, where, new String[] { phoneNumber });
		return count > 0 ? true : false;
	}
	
	public int getCallCount(String phoneNumber, CallType callType, int callMode) {
		ArrayList<GotaCallLogInfo> callLog = getCallLog(phoneNumber, callType, callMode);
		// The count is the size of the full list that getCallLog builds.
		return callLog != null ? callLog.size() : 0;
	}
	
	public ArrayList<GotaCallLogInfo> findCallLog(String inputCode, int limitCount) {
		ArrayList<GotaCallLogInfo> callLog = new ArrayList<GotaCallLogInfo>();
		if (mCalllogResolver == null) {
			return callLog;
		}
		String strLimitCount = "";
		// The limit is added to the sort string because query() has no limit parameter; a
		// limitCount of zero or less returns every match.
		if (limitCount > 0) {
			strLimitCount = " limit " + String.valueOf(limitCount);
		}
		String where = "Number like ?";
		String order = "CallTime desc " + strLimitCount;
		Cursor cur = mCalllogResolver.query(CallLog.ALL_CONTENT_URI, null,
				   where, new String[] { "%" + inputCode + "%" }, order);
		while (cur.moveToNext()) {
			GotaCallLogInfo info = new GotaCallLogInfo();
			info.setID(cur.getInt(0));
			info.setPhoneNumber(cur.getString(1));
			info.setCallAttr(cur.getInt(7));
			info.setCallDuration(cur.getInt(4));
			info.setCallMode(cur.getInt(5));
			info.setCallService(cur.getInt(6));
			info.setCallMissUnread(cur.getInt(8));
			long time = cur.getLong(3);
			Date d = new Date(time);
			info.setCallTime(d);
			info.setCallType(CallType.fromInt(cur.getInt(2)));
			callLog.add(info);
		}
		cur.close();
		return callLog;
	}
		
	public int getAllLogsCount(CallType callType) {
		
		if(mCalllogResolver==null){
			return 0;
		}
		String where = "";
		if (callType != CallType.ALL) {
			where = "CallType=" + Integer.toString(callType.ordinal());
		}
		// One column is enough, since only the cursor's row count is used.
		String[] projection = new String[]{"Number"};
		Cursor cur = mCalllogResolver.query(CallLog.ALL_CONTENT_URI, projection,
				   where, null, null);
		int count = cur.getCount();
		cur.close();
		return count;
	}
	
	
	public boolean UpdateCallDuration(long callLogId, long durationTime) {
		if (mCalllogResolver == null) {
			return false;
		}
		ContentValues updateValues = new ContentValues();
		updateValues.put("Duration",durationTime);
		// The row id is appended as the last path segment of the id URI, and the method returns
		// true only when at least one row was updated.
		Uri updateIdUri = ContentUris.withAppendedId(CallLog.ID_CONTENT_URI, callLogId);
		int count = mCalllogResolver.update(updateIdUri, updateValues, null, null);
		return count != 0 ? true : false;
	}
	
	public String getLastCallNumber() {
		return mLastCallNumber;
	}
	
	public int getCallMode(String phoneNumber) {
		if (mCalllogResolver == null) {
			return 1;
		}
		// 1 is the result when the resolver is missing or the number has no rows; otherwise it is
		// the mode of the newest row, given the CallTime desc order.
		int value = 1;
		String where = "Number=?";
		Cursor cur = mCalllogResolver.query(CallLog.DISTINCT_ALL_CONTENT_URI, null,
				   where, new String[] { phoneNumber }, "CallTime desc");
		if (cur.moveToFirst()) {
			value = cur.getInt(5);
		}
		cur.close();
		return value;
	}
	
	public int getCallAttr(String phoneNumber) {
		if (mCalllogResolver == null) {
			return 0;
		}
		int value = 0;
		String where = "Number=?";
		Cursor cur = mCalllogResolver.query(CallLog.DISTINCT_ALL_CONTENT_URI, null,
				   where, new String[] { phoneNumber }, "CallTime desc");
		if (cur.moveToFirst()) {
			value = cur.getInt(7);
		}
		cur.close();
		return value;
	}
	
	public int getCallUnRead(String phoneNumber) {
		if (mCalllogResolver == null) {
			return 0;
		}
		int value = 0;
		String where = "Number=?";
		Cursor cur = mCalllogResolver.query(CallLog.DISTINCT_ALL_CONTENT_URI, null,
				   where, new String[] { phoneNumber }, "CallTime desc");
		if (cur.moveToFirst()) {
			value = cur.getInt(8);
		}
		cur.close();
		return value;
	}
	
	public int getAllCallUnRead() {
		if (mCalllogResolver == null) {
			return 0;
		}
		int value = 0;
		String where = "Unread='1'";
		Cursor cur = mCalllogResolver.query(CallLog.DISTINCT_ALL_CONTENT_URI, null,
				   where, null, "CallTime desc");
		value = cur.getCount();
		cur.close();
		return value;
	}
	
	public void updateMissCallunReadFlag(String phoneNumber) {
		if (mCalllogResolver == null) {
			return;
		}
		
		ContentValues cv = new ContentValues();
        cv.put("Unread", Integer.valueOf(0));
        // Only rows of this number whose flag is still 1 are cleared, and rows that are already
        // read are left as they are.
        mCalllogResolver.update(CallLog.DISTINCT_ALL_CONTENT_URI, cv, "Number = ? and Unread = ?",
        			new String[] { phoneNumber, String.valueOf(1) });
        cv.clear();
	}
	
	public void cleanMissCallunReadFlag() {
		if (mCalllogResolver == null) {
			return;
		}
		ContentValues cv = new ContentValues();
        cv.put("Unread", Integer.valueOf(0));
        String where = "Unread='1'";
        mCalllogResolver.update(CallLog.DISTINCT_ALL_CONTENT_URI, cv, where, null);
	}
}
