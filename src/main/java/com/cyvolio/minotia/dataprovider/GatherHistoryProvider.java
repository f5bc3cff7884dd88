/*
 * ContentProvider that serves the GatherHistory table from the shared GoTaDBHelper database. Each
 * call is routed by matching its URI against three patterns: the whole table, one row by numeric
 * id, and the number path. Queries, updates and deletes pass the caller's selection straight to
 * SQLite; the single-row case ANDs an _id test in front of it. Inserts are accepted only on the
 * whole-table URI and first fill every absent column with an empty string. After a write,
 * observers are notified, and inserts and table-wide deletes also notify NUM_CONTENT_URI.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

public class GatherHistoryProvider extends ContentProvider{
private static final String TAG = "GatherHistoryProvider";
	
	private SQLiteDatabase mGotaDB; // SQL数据库引用
	private GoTaDBHelper mDBHelper; // SQL连接帮助器
	
	/**
	 * Codes returned by mUriMatcher for the historys, history/# and number paths, in that order.
	 */
	public static final int RET_PTTRECORDS= 1;
	public static final int RET_PTTRECORDS_ID = 2;
	public static final int RET_PTTRECORDS_NUM = 3;
	
	private static final UriMatcher mUriMatcher;
	
	static {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		
		mUriMatcher.addURI(GatherHistory.AUTHORITY,
				GatherHistory.History.ALL_RECORD, RET_PTTRECORDS);
		
		mUriMatcher.addURI(GatherHistory.AUTHORITY,
				GatherHistory.History.ONE_RECORD + "/#", RET_PTTRECORDS_ID);
		
		mUriMatcher.addURI(GatherHistory.AUTHORITY,
				GatherHistory.History.NUM_RECORD, RET_PTTRECORDS_NUM);
	}
	
	@Override
	public boolean onCreate() {
		Log.d(TAG,"onCreate()");
		if (mDBHelper == null) 
		    mDBHelper = GoTaDBHelper.getInstance(getContext());
		if (mGotaDB == null) 
		    mGotaDB = mDBHelper.getWritableDatabase();	
		if (mGotaDB == null)
		    return false;
		else
		    return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;
		
		// With no default case, an unmatched URI returns a null cursor rather than throwing; the
		// number URI runs the same whole-table query as the table URI.
		switch (mUriMatcher.match(uri)) {
        case RET_PTTRECORDS:
        	cursor = mGotaDB.query(false, GatherHistory.History.TABLE_GATHER_HISTORY, projection,
                                          selection, selectionArgs,
                                          null, null,
                                          sortOrder, null);
			break;

		case RET_PTTRECORDS_ID:
			long id = ContentUris.parseId(uri);

			String where = GatherHistory.History.ID + "=" + id;
			if (selection != null && !"".equals(selection)) {
				where = where + " and (" + selection + ")";
			}
			// Without a sort order the single-row path orders by _id ascending, unlike the
			// helper's newest-first default.
			if(TextUtils.isEmpty(sortOrder))
				sortOrder = GatherHistory.History.ID;
			cursor = mGotaDB.query(GatherHistory.History.TABLE_GATHER_HISTORY, projection,
					                       where, selectionArgs, null, null, sortOrder);
			break;
			
        case RET_PTTRECORDS_NUM:
        	cursor = mGotaDB.query(false, GatherHistory.History.TABLE_GATHER_HISTORY, projection,
                                          selection, selectionArgs,
                                          null, null,
                                          sortOrder, null);
			break;
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {

		// The number URI reports the same dir type as the table, and any other URI throws.
		switch (mUriMatcher.match(uri)) {
        case RET_PTTRECORDS:
        case RET_PTTRECORDS_NUM:
			return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
		case RET_PTTRECORDS_ID:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.d(TAG,"insert:"+uri);
		
		// Only the whole-table URI is writable here; a single-row or number URI throws before
		// anything is copied.
		if (mUriMatcher.match(uri) != RET_PTTRECORDS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues inValues;

		if (values != null) {
			// Copied so the defaults added below do not change the caller's ContentValues.
			inValues = new ContentValues(values);
		} else {
			inValues = new ContentValues();
		}

		String tabel = "";
		String nullColumnHack = "";

		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
			tabel = GatherHistory.History.TABLE_GATHER_HISTORY;
			// Make sure that the fields are all set
			if (inValues.containsKey(GatherHistory.History.RESID) == false) {
				inValues.put(GatherHistory.History.RESID, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOCID) == false) {
				inValues.put(GatherHistory.History.LOCID, "");
			}
			if (inValues.containsKey(GatherHistory.History.RES_NAME) == false) {
				inValues.put(GatherHistory.History.RES_NAME, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_NAME) == false) {
				inValues.put(GatherHistory.History.LOC_NAME, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_ICON) == false) {
				inValues.put(GatherHistory.History.LOC_ICON, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_ADDR) == false) {
				inValues.put(GatherHistory.History.LOC_ADDR, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_LONG) == false) {
				inValues.put(GatherHistory.History.LOC_LONG, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_LAT) == false) {
				inValues.put(GatherHistory.History.LOC_LAT, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_LONG_TYPE) == false) {
				inValues.put(GatherHistory.History.LOC_LONG_TYPE, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_LAT_TYPE) == false) {
				inValues.put(GatherHistory.History.LOC_LAT_TYPE, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_TIME) == false) {
				inValues.put(GatherHistory.History.LOC_TIME, "");
			}
			if (inValues.containsKey(GatherHistory.History.USER_NUMBER) == false) {
				inValues.put(GatherHistory.History.USER_NUMBER, "");
			}
			if (inValues.containsKey(GatherHistory.History.LOC_URL_ICON) == false) {
				inValues.put(GatherHistory.History.LOC_URL_ICON, "");
			}
			if (inValues.containsKey(GatherHistory.History.RESERVE_1) == false) {
				inValues.put(GatherHistory.History.RESERVE_1, "");
			}
			break;
		}

		try {
			// Since every column was filled, inValues is never empty, so the empty nullColumnHack
			// is not used; insert returns -1 on failure, which skips the notifications.
			long rowId = mGotaDB.insert(tabel, nullColumnHack, inValues);
			
			if (rowId > 0) {
				Uri rowUri = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(rowUri, null);
				if (mUriMatcher.match(uri) == RET_PTTRECORDS){
					getContext().getContentResolver().notifyChange(
							GatherHistory.History.NUM_CONTENT_URI, null);
				}
				return rowUri;
			}
		} catch (SQLiteConstraintException e) {
			Log.e(TAG, "insert " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "insert " + e.getMessage());
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		
		switch (mUriMatcher.match(uri)) {
        case RET_PTTRECORDS:
        	// A null selection deletes every row; the number URI is notified here and the URI
        	// itself after the switch.
        	count = mGotaDB.delete(GatherHistory.History.TABLE_GATHER_HISTORY,
                                   selection,
                                   selectionArgs);
        	getContext().getContentResolver().notifyChange(
        			GatherHistory.History.NUM_CONTENT_URI, null);
			break;

		case RET_PTTRECORDS_ID:
			// Segment 1 of history/7 is "7", which is concatenated into the WHERE clause; the #
			// pattern guarantees it is digits.
			String contactID = uri.getPathSegments().get(1);
			count = mGotaDB.delete(
					GatherHistory.History.TABLE_GATHER_HISTORY, GatherHistory.History.ID + "=" + contactID
							+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), 
							selectionArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] whereArgs) {
		int count = 0;

		switch (mUriMatcher.match(uri)) {
        case RET_PTTRECORDS:
        	Log.d(TAG,"update 1");
        	// Table-wide updates notify only the given URI, not the number URI.
        	count = mGotaDB.update(GatherHistory.History.TABLE_GATHER_HISTORY, values, where, whereArgs);
			break;

		case RET_PTTRECORDS_ID:
			// Here the id is quoted, giving _id= '7', and any caller clause is ANDed in
			// parentheses after it.
			String recordID = uri.getPathSegments().get(1);
			count = mGotaDB.update(
					GatherHistory.History.TABLE_GATHER_HISTORY,
					values,
					GatherHistory.History.ID
							+ "= '"
							+ recordID
							+ "'"
							+ (!TextUtils.isEmpty(where) ? " AND (" + where
									+ ')' : ""), whereArgs);
			break;
			
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}
