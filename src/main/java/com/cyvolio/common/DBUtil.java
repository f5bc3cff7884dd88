/*
 * Checks whether a table has a column by running a query that returns no rows and looking the name
 * up among the cursor's columns. Any exception, such as a missing table, leaves the result false;
 * the cursor is closed either way.
 */
package com.cyvolio.common;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class DBUtil {
	private static final String TAG = "DBUtil";
	public static boolean isColumnExist(SQLiteDatabase db,String tableName, String columnName){
		Cursor cursor = null;
		boolean isExist = false;
		try {
			String sql = "SELECT * FROM " + tableName + " LIMIT 0";
			cursor = db.rawQuery(sql, null);
			if((cursor != null) && (cursor.getColumnIndex(columnName) != -1)){
				isExist = true;
			}else{
				isExist = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
            if (cursor!=null) {
            	cursor.close();
			}
        }
		Log.d(TAG, "columnName="+columnName+" in table:"+tableName+" is "+isExist);
		return isExist;
	}
}
