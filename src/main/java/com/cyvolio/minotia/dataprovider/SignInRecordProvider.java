/*
 * Serves the SignRecord SQLite table as a ContentProvider. A UriMatcher maps records to the whole
 * table, record/<id> to one row, and number to the whole table as well. query, insert, update and
 * delete switch on that code and run SQL on the writable database opened in onCreate. Insert fills
 * any missing columns and then notifies both the new row's URI and the number URI, so observers of
 * either hear of new rows.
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

public class SignInRecordProvider extends ContentProvider {
	private static final String TAG = "SignInRecordProvider";

	/**
	 * Codes are 1 for records, 2 for record/<digits> and 3 for number; any other URI gives
	 * NO_MATCH.
	 */
	private static final UriMatcher mUriMatcher;
	public static final int RET_PTTRECORDS = 1;
	public static final int RET_PTTRECORDS_ID = 2;
	public static final int RET_PTTRECORDS_NUM = 3;

	/**
	 * Database Object define
	 */
	private SQLiteDatabase mGotaDB;
	private GoTaDBHelper mDBHelper;

	static {
		mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		mUriMatcher.addURI(SignInRecord.AUTHORITY, SignInRecord.Record.ALL_RECORD, RET_PTTRECORDS);
		mUriMatcher.addURI(SignInRecord.AUTHORITY, SignInRecord.Record.ONE_RECORD + "/#", RET_PTTRECORDS_ID);
		mUriMatcher.addURI(SignInRecord.AUTHORITY, SignInRecord.Record.NUM_RECORD, RET_PTTRECORDS_NUM);

	}

	/**
	 * Opens the shared database once; the other methods use mGotaDB without a null check, so
	 * provider startup fails if the helper returns no database.
	 */
	@Override
	public boolean onCreate() {
		Log.d(TAG, "onCreate()");

		if (mDBHelper == null) {
			mDBHelper = GoTaDBHelper.getInstance(getContext());
		}
		if (mGotaDB == null) {
			mGotaDB = mDBHelper.getWritableDatabase();
		}

		return (mGotaDB == null) ? false : true;
	}	


	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {

		Cursor cursor = null;

		switch(mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
		// number returns the same rows as records, so a caller can get the row total from the
		// cursor's count.
		case RET_PTTRECORDS_NUM:
			cursor =  mGotaDB.query(false, SignInRecord.Record.TABLE_SIGNIN_RECORD,
					projection, selection, selectionArgs, null, null, sortOrder, null);
			break;
		case  RET_PTTRECORDS_ID:

			// parseId reads the last path segment, so record/7 gives 7. The caller's selection is
			// added inside parentheses, so an OR in it cannot widen the match beyond that id.
			long id = ContentUris.parseId(uri);

			String where = "_id=" + id;

			if (selection != null && !"".equals(selection)) {
				where = where + " and (" + selection + ")";
			}

			if (TextUtils.isEmpty(sortOrder)) {
				sortOrder = SignInRecord.Record._ID;
			}

			cursor = mGotaDB.query(SignInRecord.Record.TABLE_SIGNIN_RECORD,
					projection, where, selectionArgs, null, null, sortOrder);
			break;
		}

		// An unmatched URI falls through the switch and returns a null cursor instead of throwing.
		return cursor;
	}


	@Override
	public String getType(Uri uri) {

		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
		case RET_PTTRECORDS_NUM:
			// The dir type is returned for the table-wide URIs and the item type for a single row.
			return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
		case RET_PTTRECORDS_ID:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {

		long rowId = -1;

		Log.d(TAG, "insert:" + uri);

		// Only records is accepted, so the later check on the same code always passes.
		if (mUriMatcher.match(uri) != RET_PTTRECORDS) 
			throw new IllegalArgumentException("Unknown URI " + uri);

		ContentValues values;

		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		String tableName = "";

		String nullColumn = "";

		if (mUriMatcher.match(uri) == RET_PTTRECORDS) {
			tableName = SignInRecord.Record.TABLE_SIGNIN_RECORD;


			if(values.containsKey(SignInRecord.Record.MSGID) == false ) {
				values.put(SignInRecord.Record.MSGID,"");
			}

			if(values.containsKey(SignInRecord.Record.DATE) == false ) {
				// A missing Date is stored as an empty string rather than the column's numeric
				// default.
				values.put(SignInRecord.Record.DATE, "");
			}

			if(values.containsKey(SignInRecord.Record.STATUS) == false ) {
				values.put(SignInRecord.Record.STATUS, 1);
			}

			if(values.containsKey(SignInRecord.Record.LONGITUDE) == false ) {
				values.put(SignInRecord.Record.LONGITUDE, 0.0);
			}

			if(values.containsKey(SignInRecord.Record.LATITUDE) == false ) {
				values.put(SignInRecord.Record.LATITUDE, 0.0);
			}

			if(values.containsKey(SignInRecord.Record.USER) == false ) {
				values.put(SignInRecord.Record.USER,"");
			}

			if(values.containsKey(SignInRecord.Record.RESERVE_1) == false ) {
				values.put(SignInRecord.Record.RESERVE_1,"");
			}

			if(values.containsKey(SignInRecord.Record.RESERVE_2) == false ) {
				values.put(SignInRecord.Record.RESERVE_2,"");
			}

		} 

		try {
			// SQLiteDatabase.insert returns -1 on failure, and that case, like a caught exception,
			// ends with a null return.
			rowId = mGotaDB.insert(tableName, nullColumn, values);

			if (rowId > 0) {

				// The row URI appends the id to records, as in records/12. The matcher does not
				// match it, but it is a descendant of records, so observers registered on records
				// with descendants are notified.
				Uri noteUri = ContentUris.withAppendedId(uri, rowId);

				getContext().getContentResolver().notifyChange(noteUri, null);

				if (mUriMatcher.match(uri) == RET_PTTRECORDS)
					getContext().getContentResolver().notifyChange(SignInRecord.Record.NUM_CONTENT_URI, null);

				return noteUri;
			}
		} catch (SQLiteConstraintException e){
			Log.e(TAG, "insert "+e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "insert "+e.getMessage());
		}

		return null;

	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {

		int count = 0;

		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS_ID:
			// Segment 1 is the id in record/<id>.
			String contactID = uri.getPathSegments().get(1);

			count = mGotaDB.delete(SignInRecord.Record.TABLE_SIGNIN_RECORD,
					SignInRecord.Record._ID
					+ "="
					+ contactID
					+ ((where != null && !where.isEmpty()) ? " AND (" + where
							+ ')' : ""), selectionArgs);
			break;

		case RET_PTTRECORDS:
			count = mGotaDB.delete(SignInRecord.Record.TABLE_SIGNIN_RECORD, where, selectionArgs);
			// Only a bulk delete also notifies number; a delete of a single row notifies only its
			// own URI.
			getContext().getContentResolver().notifyChange(SignInRecord.Record.NUM_CONTENT_URI, null);

			break;

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {

		int count = 0;

		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
			Log.e(TAG, "update 1");
			// Neither branch notifies number, because an update does not change the row total.
			count = mGotaDB.update(SignInRecord.Record.TABLE_SIGNIN_RECORD, values, where, selectionArgs);
			break;

		case RET_PTTRECORDS_ID:
			String recordID = uri.getPathSegments().get(1);
			count = mGotaDB.update(SignInRecord.Record.TABLE_SIGNIN_RECORD,
					values,
					SignInRecord.Record._ID
					+ "= '"
					+ recordID
					+ "'"
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')'
							: ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}


}
