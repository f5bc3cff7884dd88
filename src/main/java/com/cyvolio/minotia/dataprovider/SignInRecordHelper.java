/*
 * Reads and writes sign-in records through the ContentResolver at ALL_CONTENT_URI. Each query
 * joins a User LIKE pattern with millisecond bounds on Date, which DateUtil derives from date
 * strings. getRecords runs that where clause newest-first, and createSignRecordFromCursor turns
 * each row into a SignInInfo. The resolver and observer are static and shared by every caller;
 * they are set by the first getInstance call that finds a global context.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.cyvolio.common.utils.DateUtil;
import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.location.signin.SignInInfo;

import java.sql.Timestamp;
import java.util.ArrayList;

public class SignInRecordHelper {
	private static final String TAG = "SignInRecordHelper";
	private static SignInRecordHelper mInstance = null;
	/**
	 * Set only by the constructor; the query, delete and observer methods check it for null and
	 * return early, or return null, while it is unset.
	 */
	private static ContentResolver mRecordResovler = null;
	private static ContentObserver mRecordObserver = null;
	public static final int SIGNIN_RECORDS_QUERY_BY_ID_TOKEN = 1;
	
	public  static final Uri CONTENT_URI_SMS = Uri.parse("content://minotia.message/messages");
	
	
	private SignInRecordHelper(Context context) {
		mRecordResovler = context.getContentResolver();
	}

	/**
	 * Returns null while GotaSystem has no global context, and a later call tries again; once
	 * built, the instance is kept and reused.
	 */
	public static SignInRecordHelper getInstance() {
		
		if(mInstance == null) {
			if(GotaSystem.getGlobalContext() != null){
				mInstance = new SignInRecordHelper(GotaSystem.getGlobalContext());
			}
		}
		
		return mInstance;
	}

	/**
	 * Only the latest observer is kept. Passing true for descendants makes it fire for the row
	 * URIs under records as well, such as records/12, which the provider notifies after an insert.
	 */
	public void registRecordContentObserver(ContentObserver observer) {
		
		if(observer == null || mRecordResovler == null ) {
			return;
		}
		
		mRecordObserver = observer;

		mRecordResovler.registerContentObserver(SignInRecord.Record.ALL_CONTENT_URI,
				true, mRecordObserver);
	}

	public void unregistRecordContentObserver() {
		
		if(mRecordResovler == null || mRecordObserver == null ) {
			return;
		}
		
		mRecordResovler.unregisterContentObserver(mRecordObserver);
	}
	

	public void addRecord(SignInInfo record){
		
		if(record == null) {
			return;
		}
		
		 // Any column that toContentValues leaves out is filled with a default by the provider's
		 // insert.
		 ContentValues cv = record.toContentValues();		
		
		mRecordResovler.insert(SignInRecord.Record.ALL_CONTENT_URI, cv);
	}
	
	

	/**
	 * Returns records whose User contains user and whose Date is after 00:00:00 of the date
	 * DateUtil.getOtherDay(-days) gives and at or before now. Returns null when no cursor is
	 * obtained; otherwise returns a list that may be empty.
	 */
	public ArrayList<SignInInfo> queryDaysAgoRecords(int daysAgo, String user){
		
		ArrayList<SignInInfo> daysRecords = new ArrayList<SignInInfo>();

		int days = daysAgo;
		String date = DateUtil.getOtherDay(-days) + " " + "00:00:00";
		
		long curdatel = System.currentTimeMillis();
		long datel = DateUtil.getTimeStampFromDate(date);
		
		
		Log.i(TAG, days + " days ago date =" + datel);
		Log.i(TAG, "current date =" + curdatel);
		

		// The lower bound is exclusive, so a record stamped exactly at the starting midnight is
		// left out, while one stamped at the current millisecond is kept.
		String daysWhere ="( Date>" + datel + " AND Date<=" + curdatel + " )";
		String userWhere = "User like ? AND ";
		String where = "";
		
		where =  userWhere + daysWhere;
		
			
				
		Log.i(TAG,"where =" + where);
		
		// Wrapping user in % lets LIKE match it anywhere in the column, so "123" matches
		// "0123456"; a null user becomes the pattern "%null%".
		Cursor cur = getRecords(where, new String[] { "%" + user + "%" });
		
		if(cur == null) {
			return null;
		}
		
		while(cur.moveToNext()) {
			
			SignInInfo record = createSignRecordFromCursor(cur);
				
			if(record != null) {
				
				daysRecords.add(record);
				
			}
		}
		
		if(cur != null) {
			cur.close();
			cur = null;
		}
		
		return daysRecords;

	}
	
	
	/*
	 * query today's records within the given time section, signed only.
	 */
	
	public ArrayList<SignInInfo> queryTimeSectionSignedRecords(String time1, String time2){
		
		// Builds both bounds from today's date joined with time1 and time2, so each time must
		// complete a string that getTimeStampFromDate parses. The range is half-open, [time1,
		// time2), and the user is the number from GotaSettingsHelper rather than a parameter.
		ArrayList<SignInInfo> daysRecords = new ArrayList<SignInInfo>();

		String date = DateUtil.getDateFromMillis(System.currentTimeMillis());
		
		
		Log.i(TAG, "current date =" + date);
		Log.i(TAG, "query time section is " + time1 + " to " + time2);
		
		String number = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		
		String date1 = date + " " + time1;
		String date2 = date + " " + time2;
		
		long ldate1 = DateUtil.getTimeStampFromDate(date1);
		long ldate2 = DateUtil.getTimeStampFromDate(date2);
		
		
		Log.i(TAG, "query date section is " + date1 + " to " + ldate1);
		Log.i(TAG, "query long section is " + date2 + " to " + ldate2);
		

		String daysWhere ="( Date>=" + ldate1 + " AND Date<" + ldate2 + " )";
		String numberWhere = "User like ? AND ";
		// Only rows with status 0 pass; the provider's insert sets status to 1 when none is given.
		String statusWhere = " AND status ==0"; 
		
		String where =  numberWhere + daysWhere + statusWhere;
		
				
		Log.i(TAG,"where =" + where);
		
		Cursor cur = getRecords(where, new String[] { "%" + number + "%" });
		
		if(cur == null) {
			return null;
		}
		
		while(cur.moveToNext()) {
			
			SignInInfo record = createSignRecordFromCursor(cur);
				
			if(record != null) {
				
				daysRecords.add(record);
				
			}
		}
		
		if(cur != null) {
			cur.close();
			cur = null;
		}
		
		return daysRecords;

	}
	

	/**
	 * day must parse once " 00:00:00" or " 23:59:59" is appended, and both bounds are inclusive;
	 * like the other queries, this returns null when no cursor is obtained.
	 */
	public ArrayList<SignInInfo> queryOneDayRecords(String day, String user){
		
		ArrayList<SignInInfo> oneDayRecords = new ArrayList<SignInInfo>();
		new Timestamp(System.currentTimeMillis());
		String start = day + " " + "00:00:00";
		String end = day + " " + "23:59:59";
		
		
		long lstart = DateUtil.getTimeStampFromDate(start);
		long lend = DateUtil.getTimeStampFromDate(end);
		Log.i("queryOneDayRecords", "start  date =" + start + " to end=" + end);
		Log.i("queryOneDayRecords", "long start  date =" + lstart + " to end=" + lend);
		
		String oneDayWhere = "( Date>=" + lstart + " AND Date<=" + lend + " )";
		String userWhere = "User like ? AND ";
		String where = "";
		
		where =  userWhere + oneDayWhere;
		
		Log.i(TAG,"where =" + where);
		Cursor cur = getRecords(where, new String[] { "%" + user + "%" });
		
		if(cur == null) {
			return null;
		}
		
		while(cur.moveToNext()) {
			
			SignInInfo record = createSignRecordFromCursor(cur);
				
			if(record != null) {
				oneDayRecords.add(record);
			}
		}
		
		if(cur != null) {
			cur.close();
			cur = null;
		}
		
		return oneDayRecords;

	}

	/**
	 * Returns null when there is no resolver or when the query throws. The caller owns a returned
	 * cursor and must close it, as each query method does after reading.
	 */
	private Cursor getRecords(String where, String[] selectionArgs){
		if(mRecordResovler == null) {
			return null;
		}
		
		Cursor cur = null;
		try {
			cur = mRecordResovler.query(SignInRecord.Record.ALL_CONTENT_URI, null,
					where, selectionArgs, SignInRecord.Record.DEFAULT_SORT_ORDER);
		}catch (Exception e) {
			e.printStackTrace();
			
			if(cur != null) {
				cur.close();				
				cur = null;
			}
		}
		
		return cur;
		
	}
	

	/**
	 * Deletes the settings user's records dated before 00:00:00 of the date getOtherDay(-daysAgo)
	 * gives. It returns true whenever the resolver ran the delete, even if no row matched.
	 */
	public boolean deleteNDaysAgoRecords(int daysAgo){
		
		String user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		String date = DateUtil.getOtherDay(-daysAgo) + " " + "00:00:00";
		
		Log.i(TAG, "deleteNDaysAgoRecords " + daysAgo + " days ago date =" + date);
		long time = DateUtil.getTimeStampFromDate(date);
		
		String daysWhere ="( Date<" + time + " )";
		String userWhere = "User like ? AND ";
		String where = "";
		
		where =  userWhere + daysWhere;
		
		Log.i(TAG,"delete where =" + where);
		
		return deleteRecords(where, new String[] { "%" + user + "%" });

	}

	private boolean deleteRecords(String where, String[] selectionArgs){
		
		// Stays -1 only when there is no resolver, so false means no delete was attempted.
		int rowsDelete = -1;

		
		if(mRecordResovler != null) {
			rowsDelete = mRecordResovler.delete(SignInRecord.Record.ALL_CONTENT_URI,
					where, selectionArgs);
		}
		
		Log.i(TAG, "delete count =" + rowsDelete);
		
		return rowsDelete >= 0 ? true : false;
		

	}
		
	/**
	 * Reads by fixed column index, so it depends on the full-column cursor from getRecords; _id
	 * and the two reserve columns are not copied, and a NumberFormatException on status records a
	 * result of 0.
	 */
	private SignInInfo createSignRecordFromCursor(Cursor cursor){

		SignInInfo record = new SignInInfo();
	
		record.setmMsgid(cursor.getString(SignInRecord.Record.MSGID_COLUMN));
		record.setmDate(cursor.getLong(SignInRecord.Record.DATE_COLUMN));

		try {
		    record.setmResult(cursor.getInt(SignInRecord.Record.STATUS_COLUMN));
		} catch (NumberFormatException e) {
			Log.i(TAG, e.getMessage());
			record.setmResult(0);
		}
		
		record.setUser(cursor.getString(SignInRecord.Record.USER_COLUMN));
		record.setmLongitude(cursor.getDouble(SignInRecord.Record.LONGITUDE_COLUMN));
		record.setmLatitude(cursor.getDouble(SignInRecord.Record.LATITUDE_COLUMN));
		
		return record;
		
	}
}
