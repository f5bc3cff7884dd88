/*
 * Content provider that serves the GotaAddrBook table of the database obtained from GoTaDBHelper.
 * A UriMatcher maps each incoming URI to the whole table, a single row by numeric id, or the
 * number path, and every operation switches on that code. onCreate must have opened the shared
 * writable database before any call. Changes are broadcast with notifyChange on the request URI;
 * inserts and table-wide deletes also notify GotaAddrBook.AddrBook.NUM_CONTENT_URI.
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

public class GotaAddrBookProvider extends ContentProvider {

	private static final String TAG = "AddrBookProvider";

	public static final int RET_PTTADDRBOOKS = 1;
	public static final int RET_PTTADDRBOOKS_ID = 2;
	public static final int RET_PTTADDRBOOKS_NUM = 3;

	/**
	 * addrbook/# matches only a numeric last segment, so addrbook/42 gives code 2; any other path
	 * gives NO_MATCH.
	 */
	private static final UriMatcher mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotaaddrbookprovider", "addrbooks", RET_PTTADDRBOOKS);
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotaaddrbookprovider", "addrbook/#", RET_PTTADDRBOOKS_ID);
		mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotaaddrbookprovider", "number", RET_PTTADDRBOOKS_NUM);
	}

	private GoTaDBHelper mDBHelper;

	/**
	 * Opened once in onCreate and reused by every operation.
	 */
	private SQLiteDatabase mGotaDB;

	@Override
	public boolean onCreate() {
		Log.d(TAG, "onCreate()");
		if (mDBHelper == null) {
			mDBHelper = GoTaDBHelper.getInstance(getContext());
		}

		if (mGotaDB == null) {
			mGotaDB = mDBHelper.getWritableDatabase();
		}

		return mGotaDB != null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		// The number path is not handled here and ends in the exception below.
		switch (mUriMatcher.match(uri)) {
		case RET_PTTADDRBOOKS:
			count = mGotaDB.delete("GotaAddrBook", selection, selectionArgs);
			// Whole-table deletes also notify the number URI; the request URI is notified after
			// the switch in both cases.
			getContext().getContentResolver().notifyChange(GotaAddrBook.AddrBook.NUM_CONTENT_URI, null);
			break;
		case RET_PTTADDRBOOKS_ID:
			String contactID = uri.getPathSegments().get(1);
			// Path segment 1 is the id, so addrbook/5 with selection Name=? becomes _id=5 AND
			// (Name=?), and the caller's arguments still bind to the placeholders.
			selection = "_id=" + contactID + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");
			count = mGotaDB.delete("GotaAddrBook", selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		switch (mUriMatcher.match(uri)) {
		case RET_PTTADDRBOOKS:
		case RET_PTTADDRBOOKS_NUM:
			return "vnd.android.cursor.dir/vnd.cyvolio.contacts";

		case RET_PTTADDRBOOKS_ID:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";

		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		Log.d(TAG, "insert:" + uri);
		// Only the addrbooks URI can insert; a row URI or the number path throws.
		if (mUriMatcher.match(uri) != RET_PTTADDRBOOKS) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			// The copy keeps the defaults below out of the caller's ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}

		String table = "";
		String nullColumn = "";
		long rowId = -1;
		Uri insertedID;
		if (mUriMatcher.match(uri) == RET_PTTADDRBOOKS) {
			table = "GotaAddrBook";

			// Each missing column gets an empty string, so every inserted row has all seven of
			// these columns set.
			if (!values.containsKey("FleetNumber")) {
				values.put("FleetNumber", "");
			}

			if (!values.containsKey("Name")) {
				values.put("Name", "");
			}

			if (!values.containsKey("Number")) {
				values.put("Number", "");
			}
			
			if (!values.containsKey("IMSI")) {
				values.put("IMSI", "");
			}

			if (!values.containsKey("ShortNumber")) {
				values.put("ShortNumber", "");
			}

			if (!values.containsKey("UserNumber")) {
				values.put("UserNumber", "");
			}

			if (!values.containsKey("UserType")) {
				values.put("UserType", "");
			}

		}

		try {
			rowId = mGotaDB.insert(table, nullColumn, values);
			// SQLiteDatabase.insert returns -1 on failure, so only a positive row id produces a
			// URI such as addrbooks/7; any other result falls through to return null.
			if (rowId > 0) {
				insertedID = ContentUris.withAppendedId(uri, rowId);
				getContext().getContentResolver().notifyChange(insertedID, null);
				if (mUriMatcher.match(uri) == RET_PTTADDRBOOKS) {
					getContext().getContentResolver().notifyChange(GotaAddrBook.AddrBook.NUM_CONTENT_URI, null);

				}
				return insertedID;
			}
		} catch (SQLiteConstraintException e) {
			Log.e(TAG + "insert", e.getMessage());
		} catch (Exception e) {
			Log.e(TAG + "insert", e.getMessage());
		}

		return null;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		Cursor result = null;
		// The addrbooks and number paths both query the full table with the caller's arguments; an
		// unmatched URI returns null instead of throwing.
		switch (mUriMatcher.match(uri)) {
		case RET_PTTADDRBOOKS:
		case RET_PTTADDRBOOKS_NUM:
			result = mGotaDB.query(false, "GotaAddrBook", projection, selection, selectionArgs, null, null, sortOrder,
					null);
			break;
		case RET_PTTADDRBOOKS_ID:
			// parseId reads the last segment; the id filter comes first and any caller selection
			// is ANDed in parentheses, with _id as the default order.
			long id = ContentUris.parseId(uri);
			String iw = "_id" + "=" + id;
			if (selection != null && !"".equals(selection)) {
				iw += " and (" + selection + ")";
			}
			if (TextUtils.isEmpty(sortOrder)) {
				sortOrder = "_id";
			}
			result = mGotaDB.query("GotaAddrBook", projection, iw, selectionArgs, null, null, sortOrder);
			break;
		}

		return result;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;

		switch (mUriMatcher.match(uri)) {
		case RET_PTTADDRBOOKS:
			Log.e(TAG + "update", "1");
			count = mGotaDB.update("GotaAddrBook", values, selection, selectionArgs);
			break;
		case RET_PTTADDRBOOKS_ID:
			String contactID = uri.getPathSegments().get(1);
			// Here the id is quoted, as in _id= '5', with any caller selection ANDed after it.
			count = mGotaDB.update("GotaAddrBook", values,
					"_id" + "= '" + contactID + "'" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}

		// Only the request URI is notified; unlike insert and delete, the number URI is not.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}
}
