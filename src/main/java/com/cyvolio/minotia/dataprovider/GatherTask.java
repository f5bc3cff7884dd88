/*
 * Contract for the gather-task table and its content URIs, laid out the same way as GatherHistory.
 * It pairs each column name with its index in the CREATE TABLE statement and defines a
 * newest-first sort order and URIs for all rows, one row and the number path.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class GatherTask {
	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gather.task";
        
	/**
	 * Index constants follow the CREATE column order, from _id at 0 to Reserve2 at 7, which
	 * matches rows read with a null projection.
	 */
	public static final class Task implements BaseColumns{
		public static final String TABLE_GATHER_TASK = "GatherTask";

        public static final String ALL_RECORD = "tasks";
        public static final String ONE_RECORD = "task";
        public static final String NUM_RECORD = "number";
        public static final String ID = "_id";//0
        
        public static final int ID_COLUMN = 0;
        
        public static final String DEFENSEID = "DefenseId";
        public static final int DEFENSEID_COLUMN = 1;
        public static final String DEFENSENAME = "DefenseName";
        public static final int DEFENSENAME_COLUMN = 2;
        /**
         * Start and stop times are text columns like every other non-id column, defaulting to ''.
         */
        public static final String START_TIME = "StartTime";
        public static final int START_TIME_COLUMN = 3;
        public static final String STOP_TIME = "StopTime";       
        public static final int STOP_TIME_COLUMN = 4;
        public static final String USER_NUMBER = "UserNumber";       
        public static final int USER_NUMBER_COLUMN = 5;
		public static final String RESERVE_1 = "Reserve1";
		public static final int RESERVE_1_COLUMN = 6;
		public static final String RESERVE_2 = "Reserve2";
		public static final int RESERVE_2_COLUMN = 7;

		public static final String DEFAULT_SORT_ORDER = ID + " desc";

        public static final String TABLE_ATHER_TASK_CREATE = "CREATE TABLE IF NOT EXISTS "
				+ TABLE_GATHER_TASK + " (" 
                + ID + " integer primary key autoincrement, "
                + DEFENSEID + " text default ''," 
				+ DEFENSENAME + " text default '',"
                + START_TIME + " text default  '',"
                + STOP_TIME + " text default ''," 
				+ USER_NUMBER + " text default ''," 
                + RESERVE_1 + " text default ''," 
                + RESERVE_2 + " text default '');";

        /**
         * These use the same path names as GatherHistory under a different authority, so the URIs
         * do not collide even though both have a "number" path.
         */
        public final static Uri ALL_CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + ALL_RECORD);
        public final static Uri ONE_CONTENT_URI = Uri.parse("content://"
                + AUTHORITY + "/" + ONE_RECORD);
		public final static Uri NUM_CONTENT_URI = Uri.parse("content://"
				+ AUTHORITY + "/" + NUM_RECORD);
	}
}
