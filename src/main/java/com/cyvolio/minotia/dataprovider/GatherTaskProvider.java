/*
 * Serves the GatherTask table of the database from GoTaDBHelper under three URI patterns on one
 * authority: "tasks", "task/#" and "number". onCreate opens one writable database into mGotaDB,
 * which every later operation uses. "tasks" and "number" read the whole table, while "task/#" adds
 * an _id condition to any caller selection. Inserts are accepted only on "tasks", and missing
 * columns default to empty strings. Each successful change notifies observers of its URI, and
 * inserts into and deletes from "tasks" also notify GatherTask.Task.NUM_CONTENT_URI.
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

public class GatherTaskProvider extends ContentProvider {
    
	private static final String TAG = "GatherTaskProvider";

	/**
	 * These codes equal the numbers registered in the static block: 1 for "tasks", 2 for "task/#",
	 * 3 for "number".
	 */
	public static final int RET_PTTRECORDS = 1;

	public static final int RET_PTTRECORDS_ID = 2;

	public static final int RET_PTTRECORDS_NUM = 3;

	/**
	 * Built with -1, the same value as UriMatcher.NO_MATCH, so an unknown URI matches -1.
	 */
	private static final UriMatcher mUriMatcher = new UriMatcher(-1);

	private GoTaDBHelper mDBHelper;

	private SQLiteDatabase mGotaDB;

	static {
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gather.task", "tasks",
				1);
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gather.task",
				"task/#", 2);
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gather.task", "number",
				3);
	}

	@Override
	public boolean onCreate() {
		Log.d(TAG, "onCreate()");
		if (mDBHelper == null) {
			mDBHelper = GoTaDBHelper.getInstance(getContext());
		}

		if (mGotaDB == null) {
			mGotaDB = mDBHelper.getWritableDatabase();
		}

		// False tells the platform the provider failed to start; the other methods use mGotaDB
		// without checking it.
		return (mGotaDB == null) ? false : true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor localCursor = null;

		// An unmatched URI reaches no case, so query returns null rather than throwing as the
		// other methods do.
		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
		case RET_PTTRECORDS_NUM: {
			localCursor = mGotaDB.query(false, "GatherTask", projection,
					selection, selectionArgs, null, null, sortOrder, null);
			break;
		}

		case RET_PTTRECORDS_ID:

		{
			long id = ContentUris.parseId(uri);
			// For task/7 with selection "UserNumber = ?", where becomes "_id=7 and (UserNumber =
			// ?)". The selection args still bind to the caller's placeholders.
			String where = "_id=" + id;
			if ((selection != null) && !"".equals(selection)) {
				where = where + " and (" + selection + ")";
			}

			if (TextUtils.isEmpty(sortOrder)) {
				sortOrder = "_id";
			}
			localCursor = mGotaDB.query("GatherTask", projection, where,
					selectionArgs, null, null, sortOrder);
			break;
		}
		}
		
		return localCursor;
	}

	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS:
		case RET_PTTRECORDS_NUM:
			// Directory type for the whole-table URIs, item type for a single row.
			return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
		case RET_PTTRECORDS_ID:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Uri insertUri = null;
		Log.d(TAG, "insert:" + uri);

		// Only "tasks" passes, so the table setup below always runs for any insert that gets this
		// far.
		if (mUriMatcher.match(uri) != 1) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			// Copied so the defaults added below do not change the caller's ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		String table_name = "";
		String nullColumnHack = "";

		if (mUriMatcher.match(uri) == RET_PTTRECORDS) {
			table_name = "GatherTask";
			if (!values.containsKey("DefenseId")) {
				values.put("DefenseId", "");
			}
			if (!values.containsKey("DefenseName")) {
				values.put("DefenseName", "");
			}
			if (!values.containsKey("StartTime")) {
				values.put("StartTime", "");
			}
			if (!values.containsKey("StopTime")) {
				values.put("StopTime", "");
			}
			if (!values.containsKey("UserNumber")) {
				values.put("UserNumber", "");
			}
			if (!values.containsKey("Reserve1")) {
				values.put("Reserve1", "");
			}
			if (!values.containsKey("Reserve2")) {
				values.put("Reserve2", "");
			}

		}
		try {
			long rowID = mGotaDB.insert(table_name, nullColumnHack, values);

			// SQLiteDatabase.insert returns -1 on failure, so only a real row id yields a URI and
			// notifications.
			if (rowID > 0L) {
				insertUri = ContentUris.withAppendedId(uri, rowID);
				//uri 的变化，将导致该Uri所对应的ContentObserver执行onChange(boolean selfUpdate)操作。
				getContext().getContentResolver().notifyChange(insertUri, null);
				if (mUriMatcher.match(uri) == RET_PTTRECORDS) {
					getContext().getContentResolver()
							.notifyChange(GatherTask.Task.NUM_CONTENT_URI, null);
				}
				return insertUri;
			}
		} catch (SQLiteConstraintException e) {
			Log.e(TAG, "insert " + e.getMessage());
		} catch (Exception e) {
			Log.e(TAG, "insert " + e.getMessage());
		}
		return null;
	}

	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		String recordID;
		int count = 0;
		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS_ID:
			// For "task/7" the path segments are ["task", "7"], so index 1 is the row id.
			recordID = (String) uri.getPathSegments().get(1);

			count = mGotaDB.delete("GatherTask", "_id=" + recordID
					+ ((where != null) && !where.isEmpty() ? " AND (" + where + ")" : ""),
					selectionArgs);
			break;
		case RET_PTTRECORDS:
			count = mGotaDB.delete("GatherTask", where, selectionArgs);
			// Only whole-table deletes also notify the count URI; single-row deletes notify just
			// their own URI.
			getContext().getContentResolver().notifyChange(
					GatherTask.Task.NUM_CONTENT_URI, null);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Observers are notified even when nothing was deleted.
		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) {
		switch (mUriMatcher.match(uri)) {
		case RET_PTTRECORDS_ID: {
			// For task/7 the id is quoted, giving "_id= '7'", and any caller condition is added in
			// brackets after AND.
			String recordID = (String) uri.getPathSegments().get(1);
			where = "_id= '" + recordID + "'"
					+ (!TextUtils.isEmpty(where) ? " AND (" + where + ')' : "");
			break;
		}
		case RET_PTTRECORDS:
			Log.d(TAG, "update 1");
			break;
		// "number" has no case here, so updates through it throw.
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		int count = 0;
		// For "tasks" the caller's where is used unchanged, so a null where updates every row.
		count = mGotaDB.update("GatherTask", values, where, selectionArgs);

		getContext().getContentResolver().notifyChange(uri, null);

		return count;
	}
}
