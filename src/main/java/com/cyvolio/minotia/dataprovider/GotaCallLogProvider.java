/*
 * Exposes one SQLite table through four URI paths matched in the static block: calllogs for the
 * whole table, calllog_id/# for one row, and calllog_number and misscall for plain filtered reads.
 * Each operation fetches its database again from the GoTaDBHelper singleton and dispatches on the
 * match code; delete, update and insert then call notifyChange so observers of the URI can
 * re-query. Queries on calllogs are grouped by Number, giving one row per number, not one per
 * call. insert accepts only calllogs and fills defaults for missing columns, while delete, update
 * and getType reject misscall.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.PubDefine;

public class GotaCallLogProvider extends ContentProvider {
	private static final String TAG = "CallLogProvider";
	
	public final static int CALLLOGS = 1;
	public final static int CALLLOGS_ID = 2;
	public final static int CALLLOGS_NUMBER = 3;
	public final static int MISSCALL = 4;
	/**
	 * Maps the paths under the authority string to the four codes; any other URI matches NO_MATCH,
	 * which falls to each switch's default branch.
	 */
	private static final UriMatcher uriMatcher;
	private SQLiteDatabase gotaDB;
	private Context mContenxt;
	
	static {
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
		uriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotacalllogprovider", "calllogs", CALLLOGS);
		uriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotacalllogprovider", "calllog_id/#", CALLLOGS_ID);
		uriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotacalllogprovider", "calllog_number", CALLLOGS_NUMBER);
		uriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotacalllogprovider", "misscall", MISSCALL);
	}
	
	@Override
	public boolean onCreate() {
		mContenxt = this.getContext();
		GoTaDBHelper dbHelper = GoTaDBHelper.getInstance(getContext());
		gotaDB = dbHelper.getWritableDatabase();
		// Reports failure to the platform when no writable database could be opened.
		return (gotaDB != null);
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		Cursor cursor = null;
		
		GoTaDBHelper dbHelper = GoTaDBHelper.getInstance(getContext());
		gotaDB = dbHelper.getReadableDatabase();
		if (gotaDB == null) {
			return null;
		}
		
		String Groupby = "Number";
		
		switch (uriMatcher.match(uri)) {
		case CALLLOGS:
			// Distinct and grouped by Number, so the caller's aggregate projection columns such as
			// count(Number) are computed per number; SQLite table names ignore case, so "calllog"
			// is the same table as "CallLog".
			cursor = gotaDB.query(true, "CallLog".toLowerCase(), projection, selection, selectionArgs,
					Groupby, null, sortOrder, null);

			break;
		case CALLLOGS_ID:
			long id = ContentUris.parseId(uri);
			// The caller's selection is wrapped in parentheses so an OR inside it cannot widen the
			// id filter, for example _id=7 and (Unread=1).
			String where = "_id=" + id;
			if (selection != null && !"".equals(selection))
				where = where + " and (" + selection + ")";
			String orderBy;
			// Rows default to _id order when no sort is given.
			if (TextUtils.isEmpty(sortOrder))
				orderBy = "_id";
			else
				orderBy = sortOrder;
			cursor = gotaDB.query("CallLog".toLowerCase(), projection, where,
					selectionArgs, null, null, orderBy);
			break;
			
		case CALLLOGS_NUMBER:
		// Both paths run the caller's selection as is, without grouping, so they return every
		// matching call.
		case MISSCALL:
			cursor = gotaDB.query("CallLog".toLowerCase(), projection, selection,
					selectionArgs, null,null, sortOrder);
			break;
			
		default:
			// An unmatched URI yields a null cursor, not an exception.
			break;
			
		}
		
		return cursor;
	}
	
	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		
		int count = 0;
		
		GoTaDBHelper dbHelper = GoTaDBHelper.getInstance(getContext());
		gotaDB = dbHelper.getWritableDatabase();
		if (gotaDB == null) {
			return 0;
		}
		
		switch (uriMatcher.match(uri)) {
		case CALLLOGS:
			count = gotaDB.delete("CallLog", selection, selectionArgs);
			break;
			
		case CALLLOGS_ID:
			// For calllog_id/7 the path segments are calllog_id and 7, so index 1 is the id.
			String calllogID = uri.getPathSegments().get(1);
			count = gotaDB.delete(
					"CallLog",
					"_id"
							+ "="
							+ calllogID
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case CALLLOGS_NUMBER:
			count = gotaDB.delete("CallLog", selection, selectionArgs);
		    break;
		default:
			// misscall is also rejected here, since it is read-only.
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		
		// Observers are notified even when no row was deleted.
		mContenxt.getContentResolver().notifyChange(uri, null);
		return count;
	}
	
	@Override
	public String getType(Uri uri) {
		switch (uriMatcher.match(uri)) {
		case CALLLOGS:
			return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
		case CALLLOGS_ID:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";
		case CALLLOGS_NUMBER:
			return "vnd.android.cursor.item/vnd.cyvolio.contacts";
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		// Only the calllogs path can insert, so callers must send that URI.
		if (uriMatcher.match(uri) != CALLLOGS)
			throw new IllegalArgumentException("Unknown URI " + uri);
		
		GoTaDBHelper dbHelper = GoTaDBHelper.getInstance(getContext());
		gotaDB = dbHelper.getWritableDatabase();
		if (gotaDB == null) {
			return null;
		}
		
		ContentValues values;
		if (initialValues != null) {
			// Copied so the defaults below are not written into the caller's ContentValues.
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		
		String nullColumnHack = "";
		String tablename = "";
		int match = uriMatcher.match(uri);
		
		if (match == CALLLOGS) {
			tablename = "CallLog";
			// Each column the caller left out gets a default, such as mode 1, service 1, unread 0
			// and type OUTGOING's ordinal, so the row is complete.
			if (values.containsKey("Number") == false) {
				values.put("Number", "");
			}
			if (values.containsKey("CallType") == false) {
				values.put("CallType", PubDefine.CallType.OUTGOING.ordinal());
			}
			if (values.containsKey("CallTime") == false) {
				values.put("CallTime", 0);
			}
			if (values.containsKey("Duration") == false) {
				values.put("Duration", 0);
			}
			if (values.containsKey("CallMode") == false) {
				values.put("CallMode", 1);
			}
			if (values.containsKey("CallService") == false) {
				values.put("CallService", 1);
			}
			if (values.containsKey("CallAttr") == false) {
				values.put("CallAttr", 0);
			}
			if (values.containsKey("Unread") == false) {
				values.put("Unread", 0);
			}
			if (values.containsKey("Reserve1") == false) {
				values.put("Reserve1", "");
			}
			if (values.containsKey("Reserve2") == false) {
				values.put("Reserve2", "");
			}
			if (values.containsKey("Reserve3") == false) {
				values.put("Reserve3", "");
			}
			if (values.containsKey("Reserve4") == false) {
				values.put("Reserve4", "");
			}
		}
		
		try {
			long rowId = gotaDB.insert(tablename, nullColumnHack, values);
			// SQLiteDatabase.insert returns -1 on failure, so only a positive id builds the result
			// URI, for example calllogs/42, which callers parse back to 42.
			if (rowId > 0) {
				Uri calllogUri = ContentUris.withAppendedId(uri, rowId);
				mContenxt.getContentResolver().notifyChange(calllogUri, null);
				return calllogUri;
			}
		} catch (Exception e) {
			Log.e(TAG + "insert", e.getMessage());
		}
		
		// A failed insert or an exception both end here with null.
		return null;
	}
	
	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		
		int count = 0;
		
		GoTaDBHelper dbHelper = GoTaDBHelper.getInstance(getContext());
		gotaDB = dbHelper.getWritableDatabase();
		if (gotaDB == null) {
			return 0;
		}
		
		switch (uriMatcher.match(uri)) {
		case CALLLOGS:
			count = gotaDB.update("CallLog", values, selection, selectionArgs);
			break;
			
		case CALLLOGS_ID:
			// The same index-1 path segment as in delete gives the row id.
			String groupID = uri.getPathSegments().get(1);
			count = gotaDB.update(
					"CallLog",
					values,
					"_id"
							+ "="
							+ groupID
							+ (!TextUtils.isEmpty(selection) ? " AND ("
									+ selection + ')' : ""), selectionArgs);
			break;
		case CALLLOGS_NUMBER:
			count = gotaDB.update("CallLog", values, selection, selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		
		// The notification uses the URI passed in, not a per-row URI.
		mContenxt.getContentResolver().notifyChange(uri, null);
		return count;
	}
	
}
