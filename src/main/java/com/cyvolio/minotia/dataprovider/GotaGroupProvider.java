/*
 * Exposes two SQLite tables, GotaGroups and FastGroup, through a content provider. A static
 * UriMatcher maps each URI under the gotagroupprovider authority to one of five codes, and query,
 * insert, update and delete each switch on that code to pick the table and build the where clause.
 * onCreate opens the writable database once and stores it in mDBHelper and mGotaDB. The other
 * methods use mGotaDB without reopening it, so they depend on onCreate having run first. Item URIs
 * carry their key as the second path segment, and prependArg places it ahead of any caller
 * selection arguments.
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

public class GotaGroupProvider extends ContentProvider {

    private static final String TAG = "GroupProvider";

    /**
     * Built once in the static block and shared by every instance. match returns NO_MATCH (-1) for
     * any URI not registered there, and that value falls to each method's default branch.
     */
    private static final UriMatcher mUriMatcher;
    /**
     * Assigned in onCreate and kept for the provider's life; every data method uses it without a
     * null check.
     */
    private SQLiteDatabase mGotaDB;
    private GoTaDBHelper mDBHelper;


    /**
     * Match codes returned by mUriMatcher; the five values must stay distinct for the switches to
     * route correctly.
     */
    public static final int RET_PTTGROUPS = 1;

    public static final int RET_PTTGROUPS_ID = 2;

    public static final int RET_PTTFASTGROUPS = 3;

    public static final int RET_PTTFASTGROUPS_ID = 4;

    public static final int RET_PTTGROUPS_NUM = 5;


    static {
        // "groups", "number" and "fastgroups" match exactly, while "group/#" and "fastgroup/#"
        // need one numeric segment. So "group/7" matches, but "group/abc" or "groups/7" give
        // NO_MATCH.
        mUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotagroupprovider",
                "groups", RET_PTTGROUPS);
        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotagroupprovider",
                "group/#", RET_PTTGROUPS_ID);
        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotagroupprovider",
                "number", RET_PTTGROUPS_NUM);

        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotagroupprovider",
                "fastgroups", RET_PTTFASTGROUPS);
        mUriMatcher.addURI("com.cyvolio.minotia.dataprovider.gotagroupprovider",
                "fastgroup/#", RET_PTTFASTGROUPS_ID);

    }

    /**
     * Returns true only when a writable database was obtained. The null checks keep a repeated
     * call from replacing an existing helper or database handle.
     */
    @Override
    public boolean onCreate() {
        Log.d(TAG, "onCreate()");
        if (null == mDBHelper) {
            mDBHelper = GoTaDBHelper.getInstance(getContext());
        }

        if (null == mGotaDB) {
            mGotaDB = mDBHelper.getWritableDatabase();
        }

        if (mGotaDB == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * Deletes from FastGroup or GotaGroups by the caller's selection, or for item URIs by _id plus
     * that selection, and returns the row count. The number URI and unknown URIs throw.
     */
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        String where = "";

        switch (mUriMatcher.match(uri)) {
            case RET_PTTFASTGROUPS:
                Log.e(TAG, "delete fast group 1");
                count = mGotaDB.delete("FastGroup", selection, selectionArgs);
                break;

            case RET_PTTFASTGROUPS_ID:
                Log.e(TAG, "delete fast group 2");
                // For "fastgroup/12" the segments are ["fastgroup", "12"], so get(1) is "12". With
                // selection "Service=?" and args ["1"], the where becomes "_id=? AND (Service=?)"
                // and the args become ["12", "1"]. The parentheses keep an OR inside the caller's
                // selection from escaping the _id filter.
                String ssi = uri.getPathSegments().get(1);
                where = "_id=?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");

                count = mGotaDB.delete("FastGroup", where, prependArg(ssi, selectionArgs));
                break;


            case RET_PTTGROUPS:
                count = mGotaDB.delete("GotaGroups", selection, selectionArgs);
                // A list delete on groups also notifies the number URI; the item delete below does
                // not.
                getContext().getContentResolver().notifyChange(GotaGroup.Group.NUM_CONTENT_URI, null);
                break;

            case RET_PTTGROUPS_ID:
                ssi = uri.getPathSegments().get(1);
                where = "_id=?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : "");

                count = mGotaDB.delete("GotaGroups", where, prependArg(ssi, selectionArgs));

                break;

            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        // Runs after every branch that did not throw, so observers of the exact URI passed in are
        // notified even when count is 0.
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    /**
     * All three list codes report the same dir MIME type, and both item codes report the same item
     * type. Any other URI throws instead of returning null.
     */
    public String getType(Uri uri) {
        int match = mUriMatcher.match(uri);

        switch (match) {
            case RET_PTTGROUPS: {
                return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
            }
            case RET_PTTGROUPS_NUM: {
                return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
            }
            case RET_PTTFASTGROUPS: {
                return "vnd.android.cursor.dir/vnd.cyvolio.contacts";
            }
            case RET_PTTGROUPS_ID: {
                return "vnd.android.cursor.item/vnd.cyvolio.contacts";
            }

            case RET_PTTFASTGROUPS_ID: {
                return "vnd.android.cursor.item/vnd.cyvolio.contacts";
            }
            default: {
                throw new IllegalArgumentException("Unsupported URI: "  + uri);
            }
        }
    }

    /**
     * Accepts only the two list URIs. Absent columns get defaults before the insert. The result is
     * the item URI of the new row, or null when the insert fails or throws.
     */
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Validate the requested uri
        if (mUriMatcher.match(uri) != RET_PTTGROUPS && mUriMatcher.match(uri) != RET_PTTFASTGROUPS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        String tablename = "";
        ContentValues values;
        if (initialValues != null) {
            // The caller's values are copied, so the defaults added below never change the map the
            // caller passed in.
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }
        String nullColumnHack = "";
        switch (mUriMatcher.match(uri)) {
            case RET_PTTGROUPS:
                tablename = "GotaGroups";
                // Defaults are filled only for absent keys; a key that is present with a null
                // value is kept as is.
                if (values.containsKey("Name") == false) {
                    values.put("Name", "");
                }
                if (values.containsKey("Number") == false) {
                    values.put("Number", "");
                }
                if (values.containsKey("ShortNumber") == false) {
                    values.put("ShortNumber", "");
                }

                if (values.containsKey("Scan") == false) {
                    values.put("Scan", "2");
                }
                if (values.containsKey("Scan_Priority") == false) {
                    values.put("Scan_Priority", "Scan_Priority");
                }
                if (values.containsKey("GroupId") == false) {
                    values.put("GroupId", "");
                }

                break;
            case RET_PTTFASTGROUPS:
                tablename = "FastGroup";
                if (values.containsKey("SystemIndex") == false) {
                    values.put("SystemIndex", 0);
                }

                if (values.containsKey("Number") == false) {
                    values.put("Number", "8888##");
                }

                if (values.containsKey("Service") == false) {
                    values.put("Service", 1);
                }
                
                break;

            default:
                break;

        }

        try {
            long rowId = mGotaDB.insert(tablename, nullColumnHack, values);
            // SQLiteDatabase.insert returns -1 on failure, so only a positive row id is treated as
            // success.
            if (rowId > 0) {
                // Observers are notified on the list URI with the new row id appended; the returned
                // URI is the matching item URI, e.g. ".../groups" plus id 7 gives ".../group/7".
                Uri groupUri = ContentUris.withAppendedId(uri, rowId);
                getContext().getContentResolver().notifyChange(groupUri, null);
                if (mUriMatcher.match(uri) == RET_PTTGROUPS) {
                    getContext().getContentResolver().notifyChange(GotaGroup.Group.NUM_CONTENT_URI, null);
                }
                return ContentUris.withAppendedId(mUriMatcher.match(uri) == RET_PTTGROUPS
                        ? GotaGroup.Group.ONE_CONTENT_URI : GotaGroup.FastGroup.ONE_CONTENT_URI, rowId);
            }
        } catch (SQLiteConstraintException constraintException) {
            // Constraint violations and any other exception are logged and swallowed, so the
            // caller sees only the null return.
            Log.e(TAG+"insert",constraintException.getMessage());

        } catch (Exception ex) {
            Log.e(TAG+"insert",ex.getMessage());

        }

        return null;
    }

    /**
     * Returns a cursor for either table, or null for an unmatched URI, where delete and update
     * throw instead.
     */
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        int match = mUriMatcher.match(uri);
        long ssi = 0;
        String where = "";
        Cursor cursor = null;
        switch (match) {
            case RET_PTTGROUPS: {
                cursor = mGotaDB.query(false, "GotaGroups", projection, selection,
                        selectionArgs, null, null, sortOrder, null);
                return cursor;
            }

            case RET_PTTGROUPS_ID: {
                // parseId reads the last path segment, so "group/7" gives 7. The id is written
                // into the where text as a literal, so selectionArgs bind only the placeholders
                // inside the caller's selection.
                ssi = ContentUris.parseId(uri);
                where = "_id=" + ssi;
                if (null != selection && !"".equals(selection)) {
                    where += " and (" + selection + ")";
                }

                // Item queries order by _id when no sort order is given.
                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "_id";
                }

                cursor = mGotaDB.query("GotaGroups", projection, where,
                        selectionArgs, null, null,
                        sortOrder);
                return cursor;

            }

            // Reads the same GotaGroups rows as the list URI. It exists as a separate URI so
            // observers can watch it on its own.
            case RET_PTTGROUPS_NUM: {
                cursor = mGotaDB.query(false, "GotaGroups", projection, selection,
                        selectionArgs, null, null, sortOrder, null);
                return cursor;
            }

            case RET_PTTFASTGROUPS: {
                  // Grouped by Number, so rows that share a Number value come back as one row per
                  // distinct value.
                  cursor = mGotaDB.query(false, "FastGroup", projection, selection,
                        selectionArgs, "Number", null, sortOrder, null);

                return cursor;
            }

            case RET_PTTFASTGROUPS_ID: {

                ssi = ContentUris.parseId(uri);
                where = "_id=" + ssi;
                if (null != selection && !"".equals(selection)) {
                    where += " and (" + selection + ")";
                }

                if (TextUtils.isEmpty(sortOrder)) {
                    sortOrder = "_id";
                }

                cursor = mGotaDB.query("FastGroup", projection, where,
                        selectionArgs, null, null,
                        sortOrder);


                return cursor;
            }

            default:
                break;
        }

        return null;
    }

    /**
     * Returns the count of updated rows and notifies the given URI; the number URI and unknown
     * URIs throw.
     */
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = 0;
        switch (mUriMatcher.match(uri)) {
            case RET_PTTGROUPS:
                Log.e(TAG+"update","1");
                count = mGotaDB.update("GotaGroups", values, selection, selectionArgs);
                break;
            case RET_PTTGROUPS_ID: {
                // get(1) is the numeric segment of "group/#". It is bound to "_id= ?", followed by
                // the caller's args.
                String pathSegment = uri.getPathSegments().get(1);

                count = mGotaDB.update("GotaGroups", values, "_id"
                        + "= ?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        prependArg(pathSegment, selectionArgs));
                break;
            }
            case RET_PTTFASTGROUPS:
                Log.e(TAG+"update","1");

                count = mGotaDB.update("FastGroup", values, selection, selectionArgs);
                break;
            case RET_PTTFASTGROUPS_ID: {
                Log.e(TAG+"update","4");

                // Unlike the other item branches, this one matches the path segment against the
                // Number column, not _id. So "fastgroup/5" updates the rows whose Number is "5".
                String Scan_Priority = uri.getPathSegments().get(1);
                count = mGotaDB.update("FastGroup", values, "Number"
                        + "= ?" + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')' : ""),
                        prependArg(Scan_Priority, selectionArgs));
                break;
            }
            default:
                throw new IllegalArgumentException("Unsupported URI: " + uri);
        }

        // Notifies only the URI given; group updates do not notify the number URI.
        getContext().getContentResolver().notifyChange(uri, null);

        return count;
    }

    /**
     * Returns a new array with arg first and the caller's args after it, so the leading ? binds
     * the key. For example, ("7", ["a","b"]) gives ["7","a","b"], and null or empty args give
     * ["7"].
     */
    private static String[] prependArg(String arg, String[] args) {
        int len = (args == null) ? 0 : args.length;
        String[] result = new String[len + 1];
        result[0] = arg;
        if (len > 0) {
            System.arraycopy(args, 0, result, 1, len);
        }
        return result;
    }
}
