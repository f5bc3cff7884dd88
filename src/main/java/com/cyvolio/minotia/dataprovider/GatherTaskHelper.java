/*
 * Stores, finds, updates and deletes gather-task rows (defense id, name, start and stop time, user
 * number) through a ContentResolver on GatherTask.Task.ALL_CONTENT_URI. A lazily made singleton,
 * built from GotaSystem's global context, sets the static resolver, so getInstance must succeed
 * before the other methods; addGatherTask and updateGatherTask use the resolver with no null
 * check. insertGatherTask reads the current user number from GotaSettingsHelper. It then asks
 * queryDefenseIdIsExist whether a row exists, and either updates it or builds a new GatherTaskInfo
 * and inserts it. Reads go through getGatherTasks, which gives null on failure, and
 * createGatherTaskFromCursor maps rows by column position.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.minotia.system.GotaSystem;
import com.cyvolio.minotia.system.lte.location.gathertask.GatherTaskInfo;

import java.util.ArrayList;

public class GatherTaskHelper {
    private static final String TAG = "GatherTaskHelper";

    private static GatherTaskHelper mInstance = null;

    /**
     * Set only by the constructor, so it stays null until getInstance first finds a non-null
     * global context.
     */
    private static ContentResolver mTaskResovler = null;

    public static final Uri CONTENT_URI_SMS = Uri.parse("content://minotia.message/messages");

    private GatherTaskHelper(Context ctx) {
        mTaskResovler = ctx.getContentResolver();
    }

    /**
     * Returns null while the global context is null; a later call tries again and keeps the first
     * instance it creates.
     */
    public static GatherTaskHelper getInstance() {
        if (mInstance == null && GotaSystem.getGlobalContext() != null) {
            mInstance = new GatherTaskHelper(GotaSystem.getGlobalContext());
        }
        return mInstance;
    }

    public void addGatherTask(GatherTaskInfo task) {
        if (null == task) {
            return;
        }
        Log.d(TAG, "addGatherTask");
        // The provider fills any column missing from these values with an empty string before
        // inserting.
        ContentValues cv = task.toContentValues();
        mTaskResovler.insert(GatherTask.Task.ALL_CONTENT_URI, cv);
    }

    public void clearAllGatherTask() {
        Log.d(TAG, "clearAllGatherTask");
        if (null != mTaskResovler) {
            mTaskResovler.delete(GatherTask.Task.ALL_CONTENT_URI, null, null);
        }
    }

    /**
     * The match is exact, so a number such as "12" deletes only rows stored for "12".
     */
    public boolean deleteGatherTaskByUserNumber(String userNumber) {
        String where = "UserNumber = ?";
        return deleteGatherTask(where, new String[] {userNumber});
    }

    /**
     * Limited to the current MINOTIA user. If GotaSettingsHelper is not ready, userNumber stays ""
     * and only rows stored without a user match.
     */
    public boolean deleteGatherTaskByDefenseId(String defenseId) {
        String where;
        String userNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber =  GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        where =  "DefenseId = ? AND UserNumber = ?";
        // String.valueOf turns a null id into the text "null", so a null id matches only rows
        // stored with that text.
        String[] whereArgs = {String.valueOf(defenseId), userNumber};
        Log.d(TAG, "deleteGatherTaskByDefenseId--where:" + where);
        return deleteGatherTask(where, whereArgs);
    }

    private boolean deleteGatherTask(String where, String[] whereArgs) {
        // Starting at -1 makes a missing resolver report false, while any delete that runs reports
        // true, even one that removes 0 rows.
        int count = -1;
        if (null != mTaskResovler) {
            count = mTaskResovler.delete(GatherTask.Task.ALL_CONTENT_URI, where, whereArgs);
        }
        Log.d(TAG, "deleteGatherTask--count = " + count);
        return (count >= 0);
    }

    public boolean queryDefenseIdIsExist(String defenseId) {
        Cursor cursor = null;
        String where;
        String userNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber =  GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }

        where =  "DefenseId = ? AND UserNumber = ?";
        // Matches the id and the user number exactly, unlike updateGatherTask, which matches the
        // number as a substring.
        cursor = getGatherTasks(where, new String[] {String.valueOf(defenseId), userNumber});
        if (cursor != null) {
            try {
                // Any row at all counts, so two rows for the same id and user still give true. The
                // finally block closes the cursor on both the early return and the fall-through.
                if (cursor.getCount() != 0) {
                    return true;
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }

        if (cursor != null) {
            cursor.close();
        }
        return false;
    }

    /**
     * Changes only the name and the two times; DefenseId and UserNumber stay as stored.
     */
    public void updateGatherTask(String defenseId, String defenseName, String startTime, String stopTime, String userNumber) {
        String where;
        Log.d(TAG, "updateGatherTask--defenseId=" + defenseId);
        ContentValues contentvalues = new ContentValues();
        contentvalues.put("DefenseName", defenseName);
        contentvalues.put("StartTime", startTime);
        contentvalues.put("StopTime", stopTime);
        where = "DefenseId = ? AND UserNumber like ?";
        mTaskResovler.update(GatherTask.Task.ALL_CONTENT_URI, contentvalues, where,
                new String[] {String.valueOf(defenseId), "%" + userNumber + "%"});

        contentvalues.clear();
    }

    public ArrayList<GatherTaskInfo> getGatherTasksByUserNumber(String userNumber) {
        String where;
        ArrayList<GatherTaskInfo> gatherTaskInfos = new ArrayList<GatherTaskInfo>();

        // A null or empty number skips the query and returns an empty list. A failed query does
        // the same at the null check below.
        if (!TextUtils.isEmpty(userNumber)) {
            where = "UserNumber like ?";
            // Substring match as in updateGatherTask. The list comes out newest first, because
            // getGatherTasks sorts by _id descending.
            Cursor cursor = getGatherTasks(where, new String[] {"%" + userNumber + "%"});
            if (null == cursor) {
                return gatherTaskInfos;
            }

            while (cursor.moveToNext()) {
                GatherTaskInfo gatherTask = createGatherTaskFromCursor(cursor);
                if (gatherTask != null) {
                    gatherTaskInfos.add(gatherTask);
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        } else {
            Log.d(TAG, "userNumber is null");
        }
        return gatherTaskInfos;
    }

    /**
     * Reads positions 1 to 5 by index and never position 0. It therefore depends on the table's
     * column order under the full projection that getGatherTasks requests with null.
     */
    private GatherTaskInfo createGatherTaskFromCursor(Cursor cursor) {
        GatherTaskInfo gatherTask = new GatherTaskInfo();
        gatherTask.setmDefenseId(cursor.getString(1));
        gatherTask.setmDefenseName(cursor.getString(2));
        gatherTask.setmStartTime(cursor.getString(3));
        gatherTask.setmStopTime(cursor.getString(4));
        gatherTask.setUserNumber(cursor.getString(5));
        return gatherTask;
    }

    private Cursor getGatherTasks(String where, String[] whereArgs) {
        if (null == mTaskResovler) {
            return null;
        }
        Cursor cursor = null;
        try {
            // A null projection returns every column, which createGatherTaskFromCursor needs for
            // its fixed indexes.
            cursor = mTaskResovler.query(GatherTask.Task.ALL_CONTENT_URI, null,
                    where, whereArgs, "_id desc");
        } catch (Exception localException) {
            localException.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            cursor = null;
        }

        return cursor;
    }

    /**
     * Upsert keyed on defense id plus the current user. With no settings helper, the empty user
     * number is both searched for and stored.
     */
    public void insertGatherTask(String defenseId, String defenseName, String startTime,String stopTime) {
        String userNumber = "";
        if (GotaSettingsHelper.getInstance() != null) {
            userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        }
        org.linphone.mediastream.Log.d(TAG, " --insertGatherTask--defenseId:" + defenseId);

        if (getInstance().queryDefenseIdIsExist(defenseId)) {
            getInstance().updateGatherTask(defenseId, defenseName, startTime, stopTime, userNumber);
        } else {
            storeGatherTaskInfo(defenseId, defenseName, startTime,stopTime,userNumber);
        }

    }

    /**
     * Copies the fields into a new GatherTaskInfo and inserts it through the singleton.
     */
    private void storeGatherTaskInfo(String defenseId, String defenseName,String startTime,String stopTime, String userNumber) {
        GatherTaskInfo gatherTask = new GatherTaskInfo();
        gatherTask.setmDefenseId(defenseId);
        gatherTask.setmDefenseName(defenseName);
        gatherTask.setmStartTime(startTime);
        gatherTask.setmStopTime(stopTime);
        gatherTask.setUserNumber(userNumber);
        getInstance().addGatherTask(gatherTask);
    }


}
