/*
 * Serves the GotaSettings SQLite table to other components through the ContentProvider interface,
 * using one writable database that onCreate opens from the shared GoTaDBHelper instance and keeps
 * in mGotaDB. A request URI is first matched against the single registered path. insert fills
 * every settings column the caller left out with a default, writes the row and notifies observers.
 * query passes the caller's projection, selection and sort order straight to SQLite, and update
 * writes through and notifies the request URI. insert, query and update all use mGotaDB, so they
 * depend on onCreate having set it.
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
import android.util.Log;

public class GotaSettingsProvider extends ContentProvider
{
    private static final String TAG = "SettingsProvider";

    /**
     * Built once in the static block. match returns RET_GOTASETTINGS (0) for the exact path
     * GotaSettings under the provider's authority, and UriMatcher.NO_MATCH (-1) for anything else,
     * including that path with a row id appended.
     */
    private static final UriMatcher mUriMatcher;

    /**
     * Both are set in onCreate and kept for the provider's lifetime; every read and write below
     * goes through mGotaDB rather than reopening the database.
     */
    private GoTaDBHelper mDBHelper;
    private SQLiteDatabase mGotaDB;

    public static final int RET_GOTASETTINGS = 0;
    public static final int RET_VERSION_INFO = 1;
    public static final int RET_VIDEO_QUALITY = 2;
    public static final int RET_DMO_SETTINGS = 3;
    public static final int RET_SCAN_TYPE = 4;
    public static final int RET_GROUP_NAME = 5;
    public static final int RET_EMERGENCY_CALL = 6;
    public static final int RET_RECORD_PATH = 7;
    public static final int RET_FALL_OVER_TYPE = 8;
    public static final int RET_FALL_OVER_TIME = 9;
    public static final int RET_FALL_OVER_SWITCH = 10;
    public static final int RET_GROUP_SWITCH = 11;
    public static final int RET_VOICE_CONTROL_SWITCH = 12;
    public static final int RET_VOICE_CONTROL_LEVEL = 13;
    public static final int RET_RESERVE = 14;
    public static final int RET_DMO_SEND = 15;
    public static final int RET_DMO_RECEIVED = 16;
    public static final int RET_DMO_SNR = 17;
    public static final int RET_DMO_SUB_AUDIO = 18;
    public static final int RET_DMO_VOLUME = 19;
    public static final int RET_SILENT_WHEN_FLIIPED = 20;
    public static final int RET_LTE_LAST_IMSI = 21;

    static
    {
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotasettingsprovider", "GotaSettings", RET_GOTASETTINGS);
    }

    @Override
    public boolean onCreate()
    {
        // The null checks let a repeated onCreate keep the existing helper and database instead of
        // opening a second connection.
        if (null == mDBHelper)
        {
            mDBHelper = GoTaDBHelper.getInstance(getContext());
        }

        if (null == mGotaDB)
        {
            mGotaDB = mDBHelper.getWritableDatabase();
        }

        // A false result tells the platform the provider could not start; the result is true
        // whenever getWritableDatabase returned a database.
        return null != mGotaDB;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selctionArgs)
    {
        return 0;
    }

    @Override
    public String getType(Uri uri)
    {
        int table = mUriMatcher.match(uri);

        switch (table)
        {
            case RET_DMO_SETTINGS:
            {
                return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
            }

            case RET_EMERGENCY_CALL:
            {
                return "vnd.android.cursor.item/vnd.cyvolio.contacts";
            }

            default:
            {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        ContentValues contentValues;
        String table = "";
        String nullColumnHack = "";

        int match = mUriMatcher.match(uri);

        // Working on a copy keeps the caller's ContentValues unchanged when defaults are added
        // below. A null values becomes an empty set, so every column then gets its default.
        if (values != null)
        {
            contentValues = new ContentValues(values);
        }
        else
        {
            contentValues = new ContentValues();
        }

        // Each column absent from the request is filled in before the insert, so a caller may pass
        // only the settings it cares about, e.g. just group_name, and the row still gets every
        // listed column. All defaults are empty strings except scan_type, which defaults to "2",
        // and a value the caller did pass is never overwritten.
        if (RET_GOTASETTINGS == match)
        {
            table = "GotaSettings";

            if (contentValues.containsKey("DMO_settings") == false)
            {
                contentValues.put("DMO_settings", "");
            }

            if (contentValues.containsKey("apk_version") == false)
            {
                contentValues.put("apk_version", "");
            }
            if (contentValues.containsKey("compile_time") == false)
            {
                contentValues.put("compile_time", "");
            }

            if (contentValues.containsKey("group_name") == false)
            {
                contentValues.put("group_name", "");
            }

            if (contentValues.containsKey("scan_type") == false)
            {
                contentValues.put("scan_type", "2");
            }

            if (contentValues.containsKey("emergency_call_type") == false)
            {
                contentValues.put("emergency_call_type", "");
            }

            if (contentValues.containsKey("emergency_private_call_number") == false)
            {
                contentValues.put("emergency_private_call_number", "");
            }

            if (contentValues.containsKey("emergency_private_video_call_number") == false)
            {
                contentValues.put("emergency_private_video_call_number", "");
            }

            if (contentValues.containsKey("emergency_group_call_number") == false)
            {
                contentValues.put("emergency_group_call_number", "");
            }

            if (contentValues.containsKey("emergency_private_call_number_sys") == false)
            {
                contentValues.put("emergency_private_call_number_sys", "");
            }

            if (contentValues.containsKey("emergency_group_call_number_sys") == false)
            {
                contentValues.put("emergency_group_call_number_sys", "");
            }

            if (contentValues.containsKey("emergency_call_service") == false)
            {
                contentValues.put("emergency_call_service", "");
            }

            if (contentValues.containsKey("record_path") == false)
            {
                contentValues.put("record_path", "");
            }

            if (contentValues.containsKey("fall_over_type") == false)
            {
                contentValues.put("fall_over_type", "");
            }

            if (contentValues.containsKey("fall_over_time") == false)
            {
                contentValues.put("fall_over_time", "");
            }

            if (contentValues.containsKey("fall_over_switch") == false)
            {
                contentValues.put("fall_over_switch", "");
            }

            if (contentValues.containsKey("group_switch") == false)
            {
                contentValues.put("group_switch", "");
            }

            if (contentValues.containsKey("voice_control_switch") == false)
            {
                contentValues.put("voice_control_switch", "");
            }

            if (contentValues.containsKey("voice_control_level") == false)
            {
                contentValues.put("voice_control_level", "");
            }

            if (contentValues.containsKey("DMO_send") == false)
            {
                contentValues.put("DMO_send", "");
            }

            if (contentValues.containsKey("DMO_RECEIVED") == false)
            {
                contentValues.put("DMO_RECEIVED", "");
            }

            if (contentValues.containsKey("DMO_SNR") == false)
            {
                contentValues.put("DMO_SNR", "");
            }

            if (contentValues.containsKey("DMO_sub_audio") == false)
            {
                contentValues.put("DMO_sub_audio", "");
            }

            if (contentValues.containsKey("DMO_volume") == false)
            {
                contentValues.put("DMO_volume", "");
            }

            if (contentValues.containsKey("silent_when_flipped") == false)
            {
                contentValues.put("silent_when_flipped", "");
            }

            if (contentValues.containsKey("lte_last_imsi") == false)
            {
                contentValues.put("lte_last_imsi", "");
            }

            if (contentValues.containsKey("lte_imei") == false)
            {
                contentValues.put("lte_imei", "");
            }

            if (contentValues.containsKey("camera_night_viewing") == false)
            {
                contentValues.put("camera_night_viewing", "");
            }
        }

        try
        {
            // SQLiteDatabase.insert reports a failed write by returning -1 rather than throwing,
            // so the rowId > 0 check is what turns a failure into the null return at the end.
            // Exceptions are only logged and end the same way.
            long rowId = mGotaDB.insert(table, nullColumnHack, contentValues);

            if (rowId > 0)
            {
                // The row id is appended to the request URI, e.g. rowId 3 turns .../GotaSettings
                // into .../GotaSettings/3, and observers of that URI are told of the change.
                Uri uri_ = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(uri_, null);

                if (RET_GOTASETTINGS == match)
                {
                    // For the settings path a second change notice goes to SETTING_CONTENT_URI, so
                    // observers registered on that constant also see the new row.
                    getContext().getContentResolver().notifyChange(GotaSettings.GotaSettingsImpl.SETTING_CONTENT_URI, null);
                }

                return uri_;
            }

        }
        catch (SQLiteConstraintException e)
        {
            Log.e("SettingsProviderinsert", e.getMessage());
        }
        catch (Exception e)
        {
            Log.e("SettingsProviderinsert", e.getMessage());
        }

        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        int match = mUriMatcher.match(uri);

        // Only the registered settings path is served; any other URI yields a null cursor. The
        // query is not distinct and has no group by, having or limit, so the caller's projection,
        // selection, arguments and sort order reach SQLite unchanged.
        if (RET_GOTASETTINGS == match)
        {
            Cursor cursor = mGotaDB.query(false, "GotaSettings", projection, selection, selectionArgs, null, null, sortOrder, null);
            return cursor;
        }

        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        // The switch only validates the URI: an unmatched URI throws before any write. The
        // variable that held the match code is then reused for the updated row count.
        int table = mUriMatcher.match(uri);

        switch (table)
        {
            case RET_GOTASETTINGS:
            {
                Log.e(TAG, "update");
                break;
            }

            default:
            {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
        }

        // A null selection updates every row of GotaSettings. The change notice goes to the
        // request URI even when no row changed, and the returned count is the number of rows
        // SQLite updated.
        table = mGotaDB.update("GotaSettings", values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);

        return table;
    }
}
