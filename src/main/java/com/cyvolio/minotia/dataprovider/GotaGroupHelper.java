/*
 * Wraps a content provider's group table and fast-group table behind one lazily created instance,
 * turning cursor rows into SystemGroupInfo and FastGroupInfo objects. Lookups by number, group id
 * or text all go through one query helper that sorts by _id descending. The name, password, type
 * and creator accessors are thin reads over getGroupByNumber. Fast-group rows are stored by number
 * and joined back to their system group when read, and the first one is cached in an instance
 * field that the clearing and fast-group write paths reset to null. getGrpInfoStr derives a hash
 * over all group numbers and names, so callers can tell whether the group list changed.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.cyvolio.common.PubDefine.FastGroupInfo;
import com.cyvolio.common.SystemGroupInfo;
import com.cyvolio.minotia.system.GotaSystem;

import java.security.MessageDigest;
import java.util.ArrayList;

public class GotaGroupHelper {

    private static final String TAG = "GotaGroupHelper";
    /**
     * Cached result of getFastGroup. Null means not loaded, so an empty fast-group table is
     * queried again on every call.
     */
    private FastGroupInfo mFastGroupInfo = null;
    // ////////////////////////////////////////////////////////////////////////////
    // PRIVATE DATA
    // ////////////////////////////////////////////////////////////////////////////
    private static ContentResolver mGroupResovler = null;
    /**
     * Holds only the most recently registered observer, which is the one
     * unregistGroupContentObserver removes.
     */
    private static ContentObserver mGroupObserver = null;
    /**
     * Set by the constructor to the global context; used for broadcasts in setFastCallGroup.
     */
    private static Context mContext = null;
    // ---------------------------------------------------
    // get the singleton instance
    // ---------------------------------------------------
    private static GotaGroupHelper mInstance = null;

    /**
     * Returns null while GotaSystem has no global context yet. A later call then builds the
     * instance, and it is reused from then on.
     */
    public static GotaGroupHelper getInstance() {
        if (mInstance == null) {
            if (GotaSystem.getGlobalContext() != null) {
                mInstance = new GotaGroupHelper(GotaSystem.getGlobalContext());
            }
        }
        return mInstance;
    }

    private GotaGroupHelper(Context ctx) {
        mContext = ctx;
        mGroupResovler = mContext.getContentResolver();
    }

    public void registGroupContentObserver(ContentObserver co) {
        if (co != null && mGroupResovler != null) {
            mGroupObserver = co;
            // Passing true makes changes to any URI below ALL_CONTENT_URI notify the observer too.
            mGroupResovler.registerContentObserver(GotaGroup.Group.ALL_CONTENT_URI,
                    true, co);
        }
    }

    public void unregistGroupContentObserver() {
        if (mGroupResovler != null && mGroupObserver != null) {
            mGroupResovler.unregisterContentObserver(mGroupObserver);
        }
    }

    /**
     * Reads columns by position, so the provider's column order must match: 0 id, 1 index, 2 name,
     * 3 group id, 4 number, 5 short number, 6 type, 10 UE-create flag, 11 GPWD, 12 creator flag.
     * Column 7 is not read. Text columns 1, 8 and 9 are parsed with fallbacks: a null or
     * non-numeric index such as "abc" becomes 0.
     */
    private static SystemGroupInfo createSystemGroupFromCursor(Cursor c) {
        SystemGroupInfo info = new SystemGroupInfo();
        try {
            info.setIndex(Integer.parseInt(c.getString(1)));
        } catch (NumberFormatException e) {
            info.setIndex(0);
        }
        info.setId(c.getInt(0));
        info.setName(c.getString(2));
        info.setNumber(c.getString(4));
        info.setGroupId(c.getString(3));
        info.setShortNumber(c.getString(5));
        info.setGroupType(c.getInt(6));
        info.setGrpUeCreate(c.getInt(10));
        info.setGPWD(c.getString(11));
        info.setIsCreater(c.getInt(12));
        try {
            info.setScanFlag(Integer.parseInt(c.getString(8)));
        } catch (NumberFormatException e) {
            Log.i(TAG, e.getMessage());
            info.setScanFlag(0);
        }
        try {
            info.setScanPriority(Integer.parseInt(c.getString(9)));
        } catch (NumberFormatException e) {
            Log.i(TAG, e.getMessage());
            // A scan priority that cannot be parsed falls back to 19, while a bad scan flag falls
            // back to 0.
            info.setScanPriority(19);
        }
        return info;
    }

    /**
     * Reads column 1 as index, 2 as number and 3 as service type; column 0 is skipped. A service
     * type that is not a number defaults to 1.
     */
    private static FastGroupInfo createFastGroupFromCursor(Cursor c) {
        FastGroupInfo info = new FastGroupInfo();
        try {
            info.setIndex(Integer.parseInt(c.getString(1)));
        } catch (NumberFormatException e) {
            info.setIndex(0);
        }

        info.setNumber(c.getString(2));
        try {
            info.setServiceType(Integer.parseInt(c.getString(3)));
        } catch (NumberFormatException e) {
            info.setServiceType(1);
        }

        return info;
    }

    /**
     * These keys are the columns that createFastGroupFromCursor later reads back from the
     * fast-group table.
     */
    private static ContentValues fastGroupToContentValues(FastGroupInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("SystemIndex", info.getIndex());
        cv.put("Number", info.getNumber());
        cv.put("Service", info.getServiceType());
        return cv;
    }

    /**
     * Rows come sorted by Scan_Priority ascending. Returns null when there are no rows, but an
     * empty or partly filled list if the query or row parsing throws, so callers must handle both.
     */
    public ArrayList<SystemGroupInfo> getAllGroups() {
        Cursor c = null;
        Log.d(TAG, "getAllGroups");
        ArrayList<SystemGroupInfo> result = new ArrayList<SystemGroupInfo>();
        try {
            c = mGroupResovler.query(GotaGroup.Group.ALL_CONTENT_URI, null, null, null, "Scan_Priority asc");
            Log.d(TAG, "cur:" + c);
            if (c == null || c.getCount() <= 0) {
                return null;
            }
            while (c.moveToNext()) {
                SystemGroupInfo info = createSystemGroupFromCursor(c);
                if (info != null) {
                    result.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return result;
    }
    
    /**
     * Counts rows with the same query as getAllGroups. Returns 0 when the cursor is null or empty,
     * or when the query throws.
     */
    public int getAllGroupsCount(){
        Cursor c = null;
        int count=0;
        Log.d(TAG,"getAllGroupsCount");
        try {
            c = mGroupResovler.query(GotaGroup.Group.ALL_CONTENT_URI, null, null, null, "Scan_Priority asc");
            Log.d(TAG, "cur:" + c);
            if (c == null || c.getCount() <= 0) {
                return 0;
            }
            count = c.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null && !c.isClosed()) {
                c.close();
            }
        }
        return count;
    }

    /**
     * Same rows as getAllGroups, sorted by Number ascending so getGrpInfoStr hashes them in a
     * stable order. Returns null when the query fails or finds nothing.
     */
    public ArrayList<SystemGroupInfo> getAllGroupsOrderByNum() {
        Cursor c = null;
        ArrayList<SystemGroupInfo> result = new ArrayList<SystemGroupInfo>();
        try {
            c = mGroupResovler.query(GotaGroup.Group.ALL_CONTENT_URI, null, null, null, "Number asc");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A query that threw leaves c null, which this treats the same as no result.
        if (c == null) {
            return null;
        }
        if (c.getCount() <= 0) {
            if (!c.isClosed()) {
                c.close();
            }
            return null;
        }
        while (c.moveToNext()) {
            SystemGroupInfo info = createSystemGroupFromCursor(c);
            if (info != null) {
                result.add(info);
            }
        }
        if (!c.isClosed()) {
            c.close();
        }
        return result;
    }

    /**
     * Single quotes are doubled before the value is placed in the SQL literal, e.g. O'Ne becomes
     * 'O''Ne'. The loop overwrites result on each row, and getGroups sorts by _id descending, so
     * on duplicates this returns the matching row with the smallest _id. Returns null for a null
     * number or no match.
     */
    public SystemGroupInfo getGroupByNumber(CharSequence number) {
        SystemGroupInfo result = null;
        if (number != null) {
            Log.d(TAG, "getGroupByNumber : group nuber is " + number);
            String target = number.toString().replace("'", "''");
            String str = "Number = '" + target + "'";
            Cursor c = null;
            try {
                c = getGroups(str);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        result = createSystemGroupFromCursor(c);
                    }
                } else {
                    Log.v(TAG, "getGroupByNumber get null");
                    return null;
                }
            }finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        } else {
            Log.d(TAG, "getGroupByNumber : group nuber is null");
        }
        return result;
    }

    /**
     * Same lookup as getGroupByNumber but on the GroupId column, with the same quote doubling and
     * the same row with the smallest _id winning on duplicates.
     */
    public SystemGroupInfo getGroupByGid(CharSequence gid) {
        SystemGroupInfo result = null;
        if (gid != null) {
            Log.d(TAG, "getGroupByGid : group nuber is " + gid);
            String target = gid.toString().replace("'", "''");
            String str = "GroupId = '" + target + "'";
            Cursor c = null;
            try {
                c = getGroups(str);
                Log.v(TAG, "getGroupByGid result cursor: " + c);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        result = createSystemGroupFromCursor(c);
                    }
                } else {
                    return null;
                }
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }

            }
        } else {
            Log.d(TAG, "getGroupByNumber : group id is null");
        }
        return result;
    }

    /**
     * Looks up the name only for service types 1 and 4; any other type yields null without a
     * query.
     */
    public String getNameByPhone(String number, int ServType) {
        if (ServType == 1 || ServType == 4) {
            SystemGroupInfo tmpGrpInfo = getGroupByNumber(number);
            if (tmpGrpInfo != null) {
                return tmpGrpInfo.getName();
            }
        }
        return null;
    }

    /**
     * Only service type 4 triggers the lookup; every other type returns null.
     */
    public String getNumberByPhone(String number, int ServType) {
        if (ServType == 4) {
            SystemGroupInfo tmpGrpInfo = getGroupByNumber(number);
            if (tmpGrpInfo != null) {
                return tmpGrpInfo.getNumber();
            }
        }
        return null;
    }

    /**
     * Substring match on either number or name, e.g. "12" matches number 5123 or name Team12.
     * Returns null when nothing matches, but an empty list when number is null.
     */
    public ArrayList<SystemGroupInfo> findGroupsByNumber(CharSequence number) {
        ArrayList<SystemGroupInfo> result = new ArrayList<SystemGroupInfo>();
        if (number != null) {
            Log.d(TAG, "findGroupsByNumber : group nuber is " + number);
            String target = number.toString().replace("'", "''");
            String str = "Number like '%" + target + "%' OR Name like '%" + target + "%'";
            Cursor c = null;
            try {
                c = getGroups(str);
                if (c != null && c.getCount() > 0) {
                    while (c.moveToNext()) {
                        SystemGroupInfo info = createSystemGroupFromCursor(c);
                        if (info != null) {
                            result.add(info);
                        }
                    }
                } else {
                    return null;
                }
            } finally {
                if (c != null && !c.isClosed()) {
                    c.close();
                }
            }
        } else {
            Log.d("GroupHelper", "findGroupsByNumber : group nuber is null");
        }
        return result;
    }

    /**
     * The where text is passed as is, with no selection arguments, so callers escape quotes
     * themselves.
     */
    private static Cursor getGroups(String where) {
        return mGroupResovler.query(GotaGroup.Group.ALL_CONTENT_URI, null, where, null, "_id desc");
    }

    /**
     * The row to update is chosen by info.getId(), not by number; number only decides whether the
     * update runs. Returns false only when number is null, because an update touching zero rows
     * still returns 0 and so true. The scan-flag setting update runs in both cases.
     */
    public boolean modifyGroup(CharSequence number, SystemGroupInfo info) {
        int count = -1;
        if (number != null) {
            Log.d(TAG, "modifyGroup : target group name is " + number);
            number.toString().replace("'", "''");
            Uri uri = ContentUris.withAppendedId(GotaGroup.Group.ONE_CONTENT_URI, info.getId());
            ContentValues cv = info.toContentValues();
            count = mGroupResovler.update(uri, cv, null, null);
        } else {
            Log.d(TAG, "modifyGroup : target group name is null");
        }

        if (info.getScanFlag() == 1) {
            GotaSettingsHelper.getInstance().updateGotaSettings(
                    4, Integer.toString(1));
        }

        return count >= 0 ? true : false;
    }

    /**
     * Empties both the group and fast-group tables, then drops the cached fast group so the next
     * getFastGroup reads the now empty table.
     */
    public void clearAllGroups() {
        if (mGroupResovler != null) {
            mGroupResovler.delete(GotaGroup.Group.ALL_CONTENT_URI, null, null);
            mGroupResovler.delete(GotaGroup.FastGroup.ALL_CONTENT_URI, null, null);
        }
        setFastGroupInfo(null);
    }

    public void clearFastGroup(){
        if(mGroupResovler != null){
            Log.e(TAG,"clearFastGroup");
            mGroupResovler.delete(GotaGroup.FastGroup.ALL_CONTENT_URI, null,null);
        }
        setFastGroupInfo(null);
    }

    /**
     * Inserts a new fast-group row without deleting earlier ones. Because reads sort by _id
     * descending, the newest row becomes the one getFastGroup returns. The broadcast is sent after
     * an insert or for an empty number, but not when the number matches no group. The cache is
     * cleared in every case.
     */
    public void setFastCallGroup(String groupNumber, int serviceType) {
        Log.e(TAG,"setFastCallGroup groupNumber="+groupNumber);
        if(!TextUtils.isEmpty(groupNumber)){
            FastGroupInfo fastGroup = new FastGroupInfo();
            SystemGroupInfo sgi = this.getGroupByNumber(groupNumber);
            if(sgi != null){
                fastGroup.setIndex(sgi.getIndex());
                fastGroup.setNumber(groupNumber);
                fastGroup.setServiceType(serviceType);

                ContentValues cv = fastGroupToContentValues(fastGroup);
                mGroupResovler.insert(GotaGroup.FastGroup.ALL_CONTENT_URI, cv);
                Intent intent = new Intent("com.minotia.action.group_updated");
                mContext.sendBroadcast(intent);
            }else{
                Log.e(TAG,"setFastCallGroup error:no that number>"+groupNumber);
            }
        }else{
            Intent intent = new Intent("com.minotia.action.group_updated");
            mContext.sendBroadcast(intent);
        }
        setFastGroupInfo(null);
    }

    /**
     * Joins each fast-group row with the system group of the same number, copying its other data
     * and group id. Rows whose group no longer exists are still returned, with only index, number
     * and service type set. Returns null when the table is empty.
     */
    public ArrayList<FastGroupInfo> getFastGroups() {
        ArrayList<FastGroupInfo> result = new ArrayList<FastGroupInfo>();

        Cursor fastCursor = null;
        try{
        fastCursor = getAllFastGroups(null);
        if (fastCursor == null || fastCursor.getCount() <= 0) {
                return null;
            }
        while (fastCursor.moveToNext()) {
                FastGroupInfo info = createFastGroupFromCursor(fastCursor);
                if (info != null) {
                    SystemGroupInfo sgi = getGroupByNumber(info.getNumber());
                    if (sgi != null) {
                        info.fillOtherDataFrom(sgi);
                        info.setGroupId(sgi.getGroupId());
                    }
                    result.add(info);
                }
            }
		}
		finally{
			if (fastCursor != null && !fastCursor.isClosed()) {
				fastCursor.close();
			}
		}
        return result;
    }

    /**
     * Serves the cached entry when present. Otherwise it takes the first element of getFastGroups,
     * which is the row with the highest _id, and caches it.
     */
    public FastGroupInfo getFastGroup(){
        FastGroupInfo cacheGroup = getFastGroupInfo();
        if(cacheGroup != null){
            return cacheGroup;
        }

        ArrayList<FastGroupInfo> groupInfos = this.getFastGroups();
        FastGroupInfo result = null;
        if(groupInfos != null && groupInfos.size() > 0){
            result = groupInfos.get(0);
        }
        setFastGroupInfo(result);
        return result;
    }
    /**
     * Returns null when there is no resolver or the query throws, so callers only need a null
     * check.
     */
    private static Cursor getAllFastGroups(String where) {
        if (mGroupResovler == null) {
            return null;
        }
        
        Cursor allFastGroups = null;
        try {
            allFastGroups = mGroupResovler.query(GotaGroup.FastGroup.ALL_CONTENT_URI, null, where, null, "_id desc");
        } catch (Exception e) {
            e.printStackTrace();
            if (allFastGroups != null && !allFastGroups.isClosed()) {
                allFastGroups.close();
                allFastGroups = null;
            }
        }
        return allFastGroups;
    }
	
	
	/*@return 组信息的MD5摘要字符串，
	*没有组数据时返回null
	*/
	public String getGrpInfoStr(){
		Log.d(TAG,"getGrpInfoStr");
		// Number order keeps the hash independent of the provider's row order.
		ArrayList<SystemGroupInfo> allGroups = getAllGroupsOrderByNum();
		if(allGroups == null || allGroups.size() == 0){
			Log.d(TAG,"no group info");
			return null;
		}
		StringBuffer str = new StringBuffer("");
		
		//遍历查到的集合，拼接字符串
		for (SystemGroupInfo info : allGroups) {
		  // Each group's number and name are hashed separately, and the concatenation is hashed
		  // again. Two groups give 64 hex characters, which reduce to one 32-character result.
		  // Only number and name feed the hash, so changes to other fields leave it unchanged.
		  String temp = info.getNumber() + info.getName();
		  str.append(getEncStr(temp));

		}
		allGroups.clear();
		String md5str = getEncStr(str.toString());
		return md5str;
		
	}

     /**
      * Converts the 16-byte digest to 32 lowercase hex characters. Returns null if encoding or
      * digest creation throws.
      */
     private static final String MD5(String s) {
       char hexDigits[]={ '0','1','2','3','4','5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };    
       try {
          byte[] btInput=s.getBytes("UTF-8");
          MessageDigest mdInst=MessageDigest.getInstance("md5");
          
          mdInst.update(btInput);

          byte[] md=mdInst.digest();

          int j=md.length;
          char str[]=new char[j * 2];
          int k=0;
          for (int i=0; i<j; i++ ) {
              byte byte0 = md[i];
              // The byte is sign-extended to int, so the shift is masked with 0xf. For byte 0xA7
              // this yields 'a' then '7'.
              str[k++]=hexDigits[byte0 >>>4 & 0xf];
              str[k++]=hexDigits[byte0 & 0xf];
           }
           return new String(str);
          
      } catch(Exception e) {
          e.printStackTrace();
          return null;
       }
   }

   /**
    * Hashes the input, appends a fixed suffix to the hex result, and hashes that again.
    */
   private static String getEncStr(String strs) {  
       String key = "urqBaQevSCFpjsMjD88eSDAZNvbY";  
       return MD5(MD5(strs) + key);  
   }

   /**
    * Returns 0 when no group has this number, so 0 cannot be told apart from a stored type 0.
    */
   public int getGrpType(String number){
     int tp = 0;
	 SystemGroupInfo grouptype = getGroupByNumber(number);
	 if(grouptype != null){
	  tp = grouptype.getGroupType();
	 }else
     Log.d(TAG,"group is null");
	 return tp;
   }

   /**
    * Writes only when the stored type differs, going through modifyGroup so the row is updated by
    * its id.
    */
   public void updateGrpType(String number, int type){
     Log.d(TAG,"updateGrpType");
     SystemGroupInfo group = getGroupByNumber(number);
     if(group != null && group.getGroupType() != type) {
	 
	  group.setGroupType(type);
      modifyGroup(number,group);
     }else
     Log.d(TAG,"group is null");
   }
    /**
     * Lets callers force the next getFastGroup to reread the provider.
     */
    public void setFastGroupCacheNull() {
        setFastGroupInfo(null);
    }
    private FastGroupInfo getFastGroupInfo() {
        return mFastGroupInfo;
    }
    /**
     * The parameter shadows the field, so the assignment needs this.
     */
    private void setFastGroupInfo(final FastGroupInfo mFastGroupInfo) {
        this.mFastGroupInfo = mFastGroupInfo;
        if(mFastGroupInfo != null){
            Log.e(TAG,"setFastGroupInfo = "+mFastGroupInfo.getNumber());
        }else{
            Log.e(TAG,"setFastGroupInfo null ");
        }
    }


    /**
     * True only when the group exists and its UE-create column equals 1; empty or unknown numbers
     * give false.
     */
    public boolean isUeCreateGroupType(String groupNumber) {
        boolean isUeCreGrpType = false;
        if(!TextUtils.isEmpty(groupNumber)){
            SystemGroupInfo systemgroupinfo = this.getGroupByNumber(groupNumber);
            if(systemgroupinfo != null){
                int isUeCreateGrp = systemgroupinfo.getGrpUeCreate(); //1: created by UE
                Log.e(TAG,"isUeCreateGroupType:"+isUeCreateGrp);
                if(isUeCreateGrp == 1){
                    isUeCreGrpType = true;
                }
            }
        }
        return isUeCreGrpType;
    }
 
    /**
     * True only when the group exists and its creator column equals 1.
     */
    public boolean isUeCreateGroupCreater(String groupNumber) {
        boolean caterIsFlag = false;
        if(!TextUtils.isEmpty(groupNumber)){
            SystemGroupInfo systemgroupinfo = this.getGroupByNumber(groupNumber);
            if(systemgroupinfo != null){
                int isUeCreateGrp = systemgroupinfo.getIsCreater(); //1: creator
                Log.e(TAG,"isUeCreateGroupCreater:"+isUeCreateGrp);
                if(isUeCreateGrp == 1){
                    caterIsFlag = true;
                }
            }
        }
        return caterIsFlag;
    }
    
    /**
     * Returns null for an empty number, an unknown group, or a null stored value.
     */
    public String getGPWDByGroupNumber(String groupNumber){
        String gpwd = null;
        if(!TextUtils.isEmpty(groupNumber)){
            SystemGroupInfo systemgroupinfo = this.getGroupByNumber(groupNumber);
            if(systemgroupinfo != null){
                gpwd = systemgroupinfo.getGPWD();
            }
        }
        return gpwd;
    }

    /**
     * Returns null for an empty or unknown number; otherwise it gives the name from the matching
     * row with the smallest _id.
     */
    public String getGroupNameByNumber(String groupNumber){
        String gpname = null;
        if(!TextUtils.isEmpty(groupNumber)){
            SystemGroupInfo systemgroupinfo = this.getGroupByNumber(groupNumber);
            if(systemgroupinfo != null){
                gpname = systemgroupinfo.getName();
            }
        }
        return gpname;
    }
}
