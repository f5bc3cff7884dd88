/*
 * Defines the schema for groups and for a single fast group, plus the triggers that keep the
 * FastGroup table in step with GotaGroups. The FastGroup insert trigger empties the table before
 * each insert, so after a single-row insert it holds exactly one row. The groups triggers seed
 * FastGroup from a new group when it is empty and carry a group's number change or deletion over
 * to any FastGroup row with the same Number. Both tables have to exist before these triggers are
 * created and fire.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class GotaGroup
{
	/**
	 * Group URIs use their own authority, separate from the contacts one.
	 */
	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gotagroupprovider";
	
	/**
	 * Fires only while FastGroup is empty, copying the new group's _id, SystemIndex and Number
	 * with Service 1 and the four reserve columns 0. The eight values follow FastGroup's column
	 * order, so the group's _id becomes the FastGroup _id; a new FastGroup column needs a value
	 * here. The FastGroup insert trigger deletes nothing during this insert, since its condition
	 * needs a non-empty table.
	 */
	public static final String SQL_TRIGER_GROPUS_INSERT = " CREATE TRIGGER [" + Group.TRIGGER_GROUPS_INSERT + "] " + 
	"AFTER INSERT ON ["+ Group.TABLE_GROUPS + "]" +
	" WHEN (select count(*) from " + FastGroup.TABLE_FASTGROUP + ") = 0" +
	" BEGIN insert into " + FastGroup.TABLE_FASTGROUP + " VALUES " + 
	"(new." + Group._ID + ", new." + Group.INDEX + ", new." + Group.NUMBER + ", " +
	"1, 0, 0, 0, 0)" +
	"; END;";
	
	/**
	 * Fires when Number is in an UPDATE's SET list and rewrites FastGroup rows holding the old
	 * number, e.g. a group renumbered from 100 to 200 moves a FastGroup row from 100 to 200.
	 * Matching is by Number, not _id.
	 */
	public static final String SQL_TRIGER_GROUPS_UPDATE = " CREATE TRIGGER [" + Group.TRIGGER_GROUPS_UPDATE + "] " + 
	"AFTER UPDATE OF [" + Group.NUMBER + "] ON ["+ Group.TABLE_GROUPS + "]" +		
	" BEGIN " + 
	" update " + FastGroup.TABLE_FASTGROUP + " SET " + FastGroup.NUMBER + " = new." + Group.NUMBER + " WHERE " + Group.NUMBER + " = old." + Group.NUMBER +		
	"; END;";
	
	/**
	 * Removes FastGroup rows whose Number equals the deleted group's; once that empties FastGroup,
	 * the next group insert reseeds it.
	 */
	public static final String SQL_TRIGER_GROPUS_DELETE = " CREATE TRIGGER [" + Group.TRIGGER_GROUPS_DELETE + "] " + 
	"AFTER DELETE ON [" + Group.TABLE_GROUPS + "]" +		
	" BEGIN " + 
	"delete from " + FastGroup.TABLE_FASTGROUP + " where " + Group.NUMBER + " = old." + Group.NUMBER +		
	"; END;";
	
	/**
	 * Runs before each FastGroup insert and clears the table whenever it holds any row, so a new
	 * fast group replaces the old one rather than adding to it.
	 */
	public static final String SQL_TRIGER_FASTGROPUS_INSERT = " CREATE TRIGGER [" + FastGroup.TRIGGER_FASTGROUPS_INSERT + "] " + 
	"BEFORE INSERT ON ["+ FastGroup.TABLE_FASTGROUP + "]" +		
	" WHEN (select count(*) from " + FastGroup.TABLE_FASTGROUP +		
	") <> 0 BEGIN " + 
	"delete from "+ FastGroup.TABLE_FASTGROUP +
	"; END;";
	
	public static final class Group implements BaseColumns
	{
		public static final String NUM_RECORD = "number";
		public static final String ALL_RECORD = "groups";
		public static final String ONE_RECORD = "group";
		public static final String TABLE_GROUPS = "GotaGroups";

		/**
		 * Column order fixes the indices below, _id 0 through IsCreater 12; Scan_Priority is
		 * stored as text while the flag columns are integers.
		 */
		public static final String TABLE_GROUPS_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_GROUPS 
			+ " (" + _ID + " integer primary key autoincrement, " + 
			Group.INDEX + " integer default 0," + 
			Group.NAME + " text default ''," + 
			Group.GROUPID + " text default ''," +
			Group.NUMBER + " text default ''," +
			Group.SHORT_NUMBER + " text default ''," +
			Group.GROUP_TYPE + " integer default 0," +
			Group.WATCH + " integer default 0," +
			Group.SCAN + " integer default 0," +
			Group.SCAN_PRIORITY + " text default '',"  + 
			Group.GROUP_UE_CREATE + " integer default 0," +  
			Group.GPWD + " text default '',"  + 
			Group.IS_CREATER + " integer default 0" + 
			" );";
		
		public static final String TRIGGER_GROUPS_INSERT = "Trigger_Groups_Insert";
		public static final String TRIGGER_GROUPS_UPDATE = "Trigger_Groups_Update";
		public static final String TRIGGER_GROUPS_DELETE = "Trigger_Groups_Delete";
				
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);		
		//用于查询Number获取Group
		public static final Uri NUM_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + NUM_RECORD);
		public static final Uri ONE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD);
		public static final String INDEX = "SystemIndex";
	
		public static final String NAME = "Name";
		public static final String GROUPID = "GroupId";
		public static final String NUMBER = "Number";
		public static final String SHORT_NUMBER = "ShortNumber";
		public static final String WATCH = "Watch";
		public static final String SCAN = "Scan";
		public static final String SCAN_PRIORITY = "Scan_Priority";
		public static final String GROUP_TYPE = "GroupType";
		public static final String GROUP_UE_CREATE = "GroupUeCreate";
		public static final String GPWD = "GPWD";
		public static final String IS_CREATER = "IsCreater";
		public static final String RESERVE_2 = "Reserve2";
	
		/**
		 * Newest groups first, since autoincrement ids grow with each insert.
		 */
		public static final String DEFAULT_SORT_ORDER = _ID + " desc";
		
		/**
		 * Valid for cursors that return every column in table order.
		 */
		public static final int ID_COLUMN = 0;
		public static final int INDEX_COLUMN = 1;
		public static final int NAME_COLUMN = 2;
		public static final int GROUPID_COLUMN = 3;
		public static final int NUMBER_COLUMN = 4;		
		public static final int SHORT_NUMBER_COLUMN = 5;
		public static final int GROUP_TYPE_COLUMN = 6;
		public static final int WATCH_COLUMN = 7;
		public static final int SCAN_COLUMN = 8;
		public static final int SCAN_PRIORITY_COLUMN = 9;
		public static final int GROUP_UE_CREATE_COLUMN = 10;
		
		public static final int GPWD_COLUMN = 11;
		public static final int IS_CREATER_COLUMN = 12;
		public static final int PRIORITY_LOWEST = 19;
	}

	/**
	 * Holds part of a group row, filled by position from the groups insert trigger.
	 */
	public static final class FastGroup implements BaseColumns
	{
		public static final String ALL_RECORD = "fastgroups";
		public static final String TABLE_FASTGROUP = "FastGroup";
		public static final String ONE_RECORD = "fastgroup";		
		/**
		 * Eight columns, matching the eight values that trigger supplies; Service defaults to 1,
		 * the same value the trigger writes.
		 */
		public static final String TABLE_FASTCALLGROUP_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_FASTGROUP + 
			" (" + _ID + " integer primary key autoincrement," + 
			FastGroup.INDEX + " integer default ''," + 
			FastGroup.NUMBER + " text default ''," +
			FastGroup.SERVICE + " byte default 1," +
			FastGroup.RESERVE_1 + " text default ''," +
			FastGroup.RESERVE_2 + " text default ''," +
			FastGroup.RESERVE_3 + " text default ''," +
			FastGroup.RESERVE_4 + " text default ''" +
			");";
		
		public static final String TRIGGER_FASTGROUPS_INSERT = "Trigger_FastGroups_Insert";
		
		
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);		
		public static final Uri ONE_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD);
		public static final String INDEX = "SystemIndex";
		public static final String NUMBER = "Number";				
		public static final String RESERVE_1 = "Reserve1";
		public static final String RESERVE_2 = "Reserve2";
		public static final String RESERVE_3 = "Reserve3";
		public static final String RESERVE_4 = "Reserve4";
		public static final String SERVICE = "Service";
		public static final String DEFAULT_SORT_ORDER = _ID + " desc";
		
		/**
		 * Service at index 3 is the fourth value in the groups trigger's VALUES list.
		 */
		public static final int ID_COLUMN = 0;
		public static final int INDEX_COLUMN = 1;
		public static final int NUMBER_COLUMN = 2;
		public static final int SERVICE_COLUMN = 3;
		public static final int RESERVE_1_COLUMN = 4;
		public static final int RESERVE_2_COLUMN = 5;
		public static final int RESERVE_3_COLUMN = 6;
		public static final int RESERVE_4_COLUMN = 7;
	}
}
