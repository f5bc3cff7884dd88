/*
 * Data-access layer over the gather-history provider: each method turns a location id, resource id
 * or user number into a selection on ALL_CONTENT_URI and sends it through one shared
 * ContentResolver. Reads go through getGatherHistorys, and each row is turned into a
 * GatherHistoryInfo by column index; writes turn a GatherHistoryInfo back into values with
 * toContentValues. Several methods limit their work to the current user number read from
 * GotaSettingsHelper. The matching rule differs: the two delete methods that take a user number
 * compare UserNumber exactly, while the queries and update use a LIKE substring match.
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
import com.cyvolio.minotia.system.lte.location.gathertask.GatherHistoryInfo;

import java.util.ArrayList;

public class GatherHistoryHelper {

    private static final String TAG = "GatherHistoryHelper";
    /**
     * Static, and set only by the constructor, so it stays null until getInstance has succeeded
     * once; the delete and query paths check it, insert and update do not.
     */
    private static ContentResolver mHistoryResovler = null;

	public static final Uri CONTENT_URI_SMS = Uri.parse("content://minotia.message/messages");

	private static GatherHistoryHelper mInstance = null;

    private GatherHistoryHelper(Context context) {
    	mHistoryResovler = context.getContentResolver();
    }

    /**
     * Returns null until GotaSystem has a global context, which GotaSDK.init sets; after that
     * every call returns the same instance.
     */
    public static GatherHistoryHelper getInstance() {
    	if(mInstance == null && GotaSystem.getGlobalContext() != null)
    		mInstance = new GatherHistoryHelper(GotaSystem.getGlobalContext());
    	return mInstance;
    }
    
    /**
     * A null argument is ignored; the provider's insert fills any column that toContentValues
     * leaves out with an empty string.
     */
    public void addGatherHistory(GatherHistoryInfo gatherHistory) {
        if (gatherHistory == null) {
            return;
        }
        Log.d(TAG,"addGatherHistory");
        ContentValues values = gatherHistory.toContentValues();
       	mHistoryResovler.insert(GatherHistory.History.ALL_CONTENT_URI, values);
    }
    
    public void clearAllGatherHistory() {
    	Log.d(TAG,"clearAllGatherHistory");
    	// A null selection and null args make the provider delete every row in the table, for all
    	// user numbers.
    	if(mHistoryResovler != null)
    		mHistoryResovler.delete(GatherHistory.History.ALL_CONTENT_URI, null, null);
	}

    /**
     * The match is exact, so a number such as "12" deletes only rows stored for "12".
     */
    public boolean deleteGatherHistoryByUserNumber(String userNumber) {
    	String where = GatherHistory.History.USER_NUMBER + " = ?";
    	return deleteGatherHistory(where, new String[] { userNumber });
    }

    /**
     * Deletes only rows for the current user; if GotaSettingsHelper is not available the number
     * stays "" and only rows whose UserNumber is the empty string can match.
     */
    public boolean deleteGatherHistoryByLocId(String defenseId) {
    	String userNumber = "";
        if(GotaSettingsHelper.getInstance() != null)
        	userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
    	String where = GatherHistory.History.LOCID + " = ? AND "
                + GatherHistory.History.USER_NUMBER + " = ?";
		Log.d(TAG, "deleteGatherHistoryByDefenseId--where:"+ where);
    	return deleteGatherHistory(where, new String[] { String.valueOf(defenseId), userNumber });
    }
    
    /**
     * count starts at -1, so the result is false only when there is no resolver; a delete that
     * matches no rows returns 0 and still reports true.
     */
    private boolean deleteGatherHistory(String where, String[] whereArgs) {
        int count = -1;
    	if(mHistoryResovler != null)
    		count = mHistoryResovler.delete(GatherHistory.History.ALL_CONTENT_URI, where, whereArgs);
		Log.d(TAG,"deleteGatherHistory--count = "+count);
        if (count >= 0) {
        	return true;
        }
        return false;
    }
    
    /**
     * True when at least one row has this LocId and a UserNumber containing the current number;
     * the cursor is closed on every path, including the early return.
     */
    public boolean queryHistoryById(String defenseId){
    	Cursor cursor = null;
    	String userNumber = "";
        if(GotaSettingsHelper.getInstance() != null)
        	userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
    	String where = GatherHistory.History.LOCID + " = ? AND "
                + GatherHistory.History.USER_NUMBER + " like ?";
        try {
        	// The number is wrapped in % for LIKE, so "12" also matches "3124"; with an empty
        	// number the pattern is "%%", which matches every non-null UserNumber.
        	cursor = getGatherHistorys(where, new String[] { String.valueOf(defenseId), "%" + userNumber + "%" });
            if (cursor != null && cursor.getCount()!=0) {
                return true;
            }
        } finally {
            if (cursor != null) {
            	cursor.close();
            }
        }
        return false;
    }
    
    public ArrayList<GatherHistoryInfo> queryHistoryByResId(String resId){
        Cursor cursor = null;
        String userNumber = "";
        if(GotaSettingsHelper.getInstance() != null)
            userNumber = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
        ArrayList<GatherHistoryInfo> GatherHistoryInfos = new ArrayList<GatherHistoryInfo>();
        // Unlike queryHistoryById, an empty user number or resId returns an empty list without
        // querying, so a "%%" pattern never widens this search.
        if(TextUtils.isEmpty(userNumber) || TextUtils.isEmpty(resId)) {
            Log.d(TAG, "userNumber is null");
            return GatherHistoryInfos;
        }
        String where = GatherHistory.History.RESID + " = ? AND "
                + GatherHistory.History.USER_NUMBER + " like ?";
        try {
            cursor = getGatherHistorys(where, new String[] { resId, "%" + userNumber + "%" });
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    GatherHistoryInfo GatherHistoryInfo = createGatherHistoryFromCursor(cursor);
                    if (null != GatherHistoryInfo) {
                        GatherHistoryInfos.add(GatherHistoryInfo);
                    }
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return GatherHistoryInfos;
    }
    
    /**
     * Rewrites every row with the same LocId whose UserNumber contains the info's own number
     * rather than the settings number, using the values from toContentValues.
     */
    public void updateGatherHistory(GatherHistoryInfo info) {
    	if (info == null){
        	return;
        }
    	Log.d(TAG, "updateGatherHistory");
    	ContentValues values = info.toContentValues();
    	String where = GatherHistory.History.LOCID + " = ? AND "
                + GatherHistory.History.USER_NUMBER + " like ?";
       	mHistoryResovler.update(GatherHistory.History.ALL_CONTENT_URI, values, where,
       			new String[] { String.valueOf(info.getLocId()), "%" + info.getUserNumber() + "%" });
    }

	public ArrayList<GatherHistoryInfo> getGatherHistorysByUserNumber(String userNumber) {
		   Cursor cursor = null;
	        ArrayList<GatherHistoryInfo> GatherHistoryInfos = new ArrayList<GatherHistoryInfo>();
	        // An empty number returns an empty list before any query; otherwise rows come back
	        // newest first, following DEFAULT_SORT_ORDER.
	        if(TextUtils.isEmpty(userNumber)) {
	        	Log.d(TAG, "userNumber is null");
	        	return GatherHistoryInfos;
	        }
	        String where = GatherHistory.History.USER_NUMBER + " like ?";
	        try {
	            cursor = getGatherHistorys(where, new String[] { "%" + userNumber + "%" });
	            if (cursor != null) {
	                while (cursor.moveToNext()) {
	                	GatherHistoryInfo GatherHistoryInfo = createGatherHistoryFromCursor(cursor);
	                    if (null != GatherHistoryInfo) {
	                    	GatherHistoryInfos.add(GatherHistoryInfo);
	                    }
	                }
	            }
	        } finally {
		            if (cursor != null) {
		            	cursor.close();
		            }
	        }
	        return GatherHistoryInfos;
	}
    
    /**
     * Reads by fixed index, which lines up because getGatherHistorys queries with a null
     * projection and so gets all columns in table order; _id at index 0 is not copied.
     */
    private GatherHistoryInfo createGatherHistoryFromCursor(Cursor cursor) {
    	GatherHistoryInfo gatherHistoryInfo = new GatherHistoryInfo();
        gatherHistoryInfo.setResId(cursor.getString(GatherHistory.History.RESID_COLUMN));
        gatherHistoryInfo.setLocId(cursor.getString(GatherHistory.History.LOCID_COLUMN));
        gatherHistoryInfo.setResName(cursor.getString(GatherHistory.History.RES_NAME_COLUMN));
        gatherHistoryInfo.setLocName(cursor.getString(GatherHistory.History.LOC_NAME_COLUMN));
        gatherHistoryInfo.setIcon(cursor.getString(GatherHistory.History.LOC_ICON_COLUMN));
        gatherHistoryInfo.setAddress(cursor.getString(GatherHistory.History.LOC_ADDR_COLUMN));
        gatherHistoryInfo.setLongitude(cursor.getString(GatherHistory.History.LOC_LONG_COLUMN));
        gatherHistoryInfo.setLatitude(cursor.getString(GatherHistory.History.LOC_LAT_COLUMN));
        gatherHistoryInfo.setLongitudetype(cursor.getString(GatherHistory.History.LOC_LONG_TYPE_COLUMN));
        gatherHistoryInfo.setLatitudetype(cursor.getString(GatherHistory.History.LOC_LAT_TYPE_COLUMN));
        gatherHistoryInfo.setTime(cursor.getString(GatherHistory.History.LOC_TIME_COLUMN));
        gatherHistoryInfo.setUserNumber(cursor.getString(GatherHistory.History.USER_NUMBER_COLUMN));
        gatherHistoryInfo.setUrlIcon(cursor.getString(GatherHistory.History.LOC_URL_ICON_COLUMN));
        gatherHistoryInfo.setReserver1(cursor.getString(GatherHistory.History.RESERVE_1_COLUMN));
        return gatherHistoryInfo;
    }
    
    /**
     * Returns null when there is no resolver or the query throws; otherwise the caller owns the
     * cursor and must close it, as each caller here does in its finally block.
     */
    private Cursor getGatherHistorys(String where, String[] whereArgs) {
    	if(mHistoryResovler == null)
    		return null;
        Cursor cursor = null;
        try {
	        cursor =  mHistoryResovler.query(GatherHistory.History.ALL_CONTENT_URI, null,
	                where, whereArgs, GatherHistory.History.DEFAULT_SORT_ORDER);
	        return cursor;
	    } catch (Exception e) {
	        e.printStackTrace();
	        if (cursor != null) {
	            cursor.close();
	        }
	    }
        return null;
    }
}
