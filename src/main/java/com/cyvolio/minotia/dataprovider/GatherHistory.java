/*
 * Contract for the gather-history content provider: authority, table name, each column's name
 * paired with its index, the CREATE TABLE statement and three content URIs. GatherHistoryProvider
 * matches these URIs and runs the SQL. GatherHistoryHelper builds its selections from the column
 * names and reads cursor rows by the index constants, so names, indexes and the CREATE column
 * order must change together.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class GatherHistory {
	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gather.history";
    
	/**
	 * Each *_COLUMN index equals that column's position in TABLE_ATHER_TASK_CREATE, from _id at 0
	 * to Reserve1 at 14, which is the order a query with a null projection returns.
	 */
	public static final class History implements BaseColumns{
		public static final String TABLE_GATHER_HISTORY = "GatherHistory";
        public static final int ID_COLUMN = 0;
        public static final String ALL_RECORD = "historys";
        public static final String ONE_RECORD = "history";
        /**
         * Path of the number URI; the provider answers it with a whole-table query and notifies it
         * after inserts and table-wide deletes, so its observers learn when rows were added or
         * removed.
         */
        public static final String NUM_RECORD = "number";
        public static final String ID = "_id";
        public static final String RESID = "ResId";
        public static final int RESID_COLUMN= 1;
        public static final String LOCID = "LocId";
        public static final int LOCID_COLUMN= 2;
        public static final String RES_NAME = "ResName";
        public static final int RES_NAME_COLUMN= 3;
        public static final String LOC_NAME = "LocName";
        public static final int LOC_NAME_COLUMN = 4;
        public static final String LOC_ICON = "LocIcon";
        public static final int LOC_ICON_COLUMN = 5;
        public static final String LOC_ADDR = "LocAddr";
        public static final int LOC_ADDR_COLUMN = 6;
		public static final String LOC_LONG = "LocLong";
		public static final int LOC_LONG_COLUMN = 7;
		public static final String LOC_LAT = "LocLat";
		public static final int LOC_LAT_COLUMN = 8;
        public static final String LOC_LONG_TYPE = "LocLongType";
        public static final int LOC_LONG_TYPE_COLUMN = 9;
        public static final String LOC_LAT_TYPE = "LocLatType";
        public static final int LOC_LAT_TYPE_COLUMN = 10;
        public static final String LOC_TIME = "LocTime";
        public static final int LOC_TIME_COLUMN = 11;
		public static final String USER_NUMBER = "UserNumber";
		public static final int USER_NUMBER_COLUMN = 12;
		public static final String LOC_URL_ICON = "LocUrlIcon";
		public static final int LOC_URL_ICON_COLUMN = 13;
		public static final String RESERVE_1 = "Reserve1";
        public static final int RESERVE_1_COLUMN = 14;

		/**
		 * Highest _id first; with autoincrement ids that lists the most recently inserted rows
		 * first.
		 */
		public static final String DEFAULT_SORT_ORDER = ID + " desc";

        /**
         * Every column after _id is text defaulting to '', so coordinates and times are stored as
         * strings, and a column left out of an insert reads back as an empty string rather than
         * null.
         */
        public static final String TABLE_ATHER_TASK_CREATE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_GATHER_HISTORY + " (" 
                + ID + " integer primary key autoincrement, "
                + RESID + " text default ''," 
				+ LOCID + " text default ''," 
                + RES_NAME + " text default  '',"
                + LOC_NAME + " text default ''," 
                + LOC_ICON + " text default ''," 
                + LOC_ADDR + " text default ''," 
                + LOC_LONG + " text default ''," 
                + LOC_LAT + " text default ''," 
                + LOC_LONG_TYPE + " text default ''," 
                + LOC_LAT_TYPE + " text default ''," 
                + LOC_TIME + " text default ''," 
                + USER_NUMBER + " text default ''," 
                + LOC_URL_ICON + " text default ''," 
                + RESERVE_1 + " text default '');";

        /**
         * ALL_CONTENT_URI addresses the whole table and is the only URI the provider accepts for
         * insert; ONE_CONTENT_URI needs a numeric id appended, for example .../history/7, to match
         * the provider's history/# pattern.
         */
        public final static Uri ALL_CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + ALL_RECORD);
        public final static Uri ONE_CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + ONE_RECORD);
		public final static Uri NUM_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + NUM_RECORD);
	}
}
