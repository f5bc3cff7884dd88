/*
 * Holds the table and column names, column indexes, content URIs and CREATE statement for the call
 * log table served under the gotacalllogprovider authority. Code that queries or creates the table
 * reads these constants so the names and positions stay consistent.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

import com.cyvolio.common.PubDefine;

public class GotaCallLog {

	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gotacalllogprovider";

	/**
	 * Implements BaseColumns, whose _ID value matches the ID column name here.
	 */
	public final static class CallLog implements BaseColumns {

		public static final String ALL_RECORD = "calllogs";
		public static final String MISS_CALL = "misscall";
		public static final String ONE_RECORD_ID = "calllog_id";
		public static final String ONE_RECORD_NUMBER = "calllog_number";

		// Make sure these match the column number in returned cursor
		public static final int ID_COLUMN = 0;
		/**
		 * These indexes follow the column order of TABLE_CALLLOG_CREATE, where Unread comes before
		 * the four reserve columns, so index 8 is Unread and 9 to 12 are Reserve1 to Reserve4.
		 */
		public static final int NUMBER_COLUMN = 1;
		public static final int CALLTYPE_COLUMN = 2;
		public static final int CALLTIME_COLUMN = 3;
		public static final int DURATION_COLUMN = 4;
		public static final int CALLMODE_COLUMN = 5;
		public static final int CALLSERVICE_COLUMN = 6;
		public static final int CALLATTR_COLUMN = 7;
		public static final int UNREAD_COLUMN = 8;
		public static final int RESERVE_1_COLUMN = 9;
		public static final int RESERVE_2_COLUMN = 10;
		public static final int RESERVE_3_COLUMN = 11;
		public static final int RESERVE_4_COLUMN = 12;

		public static final String TABLE_CALLLOG = "CallLog";
		public static final String ID = "_id";
		public static final String NUMBER = "Number";
		public static final String CALLTYPE = "CallType";
		public static final String CALLTIME = "CallTime";
		public static final String DURATION = "Duration";
		public static final String CALLMODE = "CallMode";
		public static final String CALLSERVICE = "CallService";
		public static final String CALLATTR = "CallAttr";
		public static final String RESERVE_1 = "Reserve1";
		public static final String RESERVE_2 = "Reserve2";
		public static final String RESERVE_3 = "Reserve3";
		public static final String RESERVE_4 = "Reserve4";
		public static final String UNREAD = "Unread";

		public static final Uri DISTINCT_ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);

		public static final Uri MISS_CALL_URI = Uri.parse("content://" + AUTHORITY + "/" + MISS_CALL);

		public static final Uri ID_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD_ID);

		/**
		 * Despite its name, this URI uses the calllog_number path rather than calllogs.
		 */
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD_NUMBER);

		/**
		 * IF NOT EXISTS leaves an existing table untouched, so editing this schema does not change
		 * installed tables. The CallType default is the ordinal of PubDefine.CallType.OUTGOING, so
		 * reordering that enum changes the default in newly created tables.
		 */
		public static final String TABLE_CALLLOG_CREATE = "CREATE TABLE IF NOT EXISTS CallLog" + " (_id integer primary key autoincrement,"
				+ "Number text default ''," + "CallType byte default " + PubDefine.CallType.OUTGOING.ordinal() + "," + "CallTime long default 0,"
				+ "Duration integer default 0," + "CallMode byte default 1," + "CallService byte default 1," + "CallAttr byte default 0,"
				+ "Unread byte default 0," + "Reserve1 text default ''," + "Reserve2 text default '',"
				+ "Reserve3 text default ''," + "Reserve4 text default ''" + ");";
	}
}
