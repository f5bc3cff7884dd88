/*
 * Defines the contract for a table of sign-in records: the provider authority, the column names
 * and their cursor positions, the SQL that creates the table, and the three content URIs that
 * SignInRecordProvider matches and SignInRecordHelper queries, inserts into and deletes through.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class SignInRecord {
	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.signin.record";

	/**
	 * Each column-name constant must match the name used in TABLE_SIGNIN_RECORD_CREATE, because
	 * the provider passes these keys straight to SQLite and the helper writes "Date", "User" and
	 * "status" into its where clauses.
	 */
	public static final class Record implements BaseColumns {
		
		public static final String ID = "_id";
		public static final String MSGID = "msgid";
		public static final String DATE = "Date";
		public static final String STATUS = "status";
		public static final String LONGITUDE = "Longitude";
        public static final String LATITUDE = "Latitude";
		public static final String USER = "User";
		public static final String RESERVE_1 = "Reserve1";
		public static final String RESERVE_2 = "Reserve2";
		

		// default sort order
		public static final String DEFAULT_SORT_ORDER = "_id desc";

		// for column index
		public static final int ID_COLUMN = 0;
		/**
		 * These indexes hold only for a cursor that carries every column in CREATE TABLE order,
		 * such as the helper's null-projection query, where Date is at index 2.
		 */
		public static final int MSGID_COLUMN = 1;
		public static final int DATE_COLUMN = 2;
		public static final int STATUS_COLUMN = 3;
		public static final int LONGITUDE_COLUMN = 4;
		public static final int LATITUDE_COLUMN = 5;
		public static final int USER_COLUMN = 6;
		public static final int RESERVE_1_COLUMN = 7;
		public static final int RESERVE_2_COLUMN = 8;
				
		// for uri 
		public static final String ONE_RECORD = "record";
		/**
		 * ONE_RECORD is matched by the provider only when a numeric id follows, as in record/7.
		 */
		public static final String ALL_RECORD = "records";
		public static final String NUM_RECORD = "number";
		
		// table name in database
		static public final String TABLE_SIGNIN_RECORD = "SignRecord";
		
		
		/**
		 * The defaults apply only when an insert leaves a column out, and the provider's insert
		 * fills every column except _id, so through it they do not take effect; _id is assigned by
		 * autoincrement.
		 */
		public static final String TABLE_SIGNIN_RECORD_CREATE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_SIGNIN_RECORD
				+ " (_id integer primary key autoincrement,"
				+ " msgid text default 0,"
				+ "Date long default 0,"
				+ "status integer default  1,"
				+ "Longitude double default 0,"
				+ "Latitude double default 0,"
				+ "User text default '',"
				+ "Reserve1 text default '',"
				+ "Reserve2 text default '');";

		
		// URI - content://com.cyvolio.minotia.dataprovider.signin.record/records
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + ALL_RECORD);
		
		// URI - content://com.cyvolio.minotia.dataprovider.signin.record/record
		public static final Uri ONE_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + ONE_RECORD);

		// URI - content://com.cyvolio.minotia.dataprovider.signin.record/number
		public static final Uri NUM_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + NUM_RECORD);
		
		
	}
}
