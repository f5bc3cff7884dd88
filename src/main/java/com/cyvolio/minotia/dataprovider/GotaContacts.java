/*
 * Defines the schema and content URIs for the contact store: a contacts table, a raw_contacts
 * table of phone numbers that point back to a contact through contact_id, and a view that
 * left-joins the two. The SQL strings are executed when the database is built, the URIs are the
 * addresses the contacts provider matches, and the *_COLUMN indices give each column's position in
 * a full-width cursor. The contacts delete trigger keeps the two tables consistent by removing a
 * contact's numbers when the contact row goes away.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 通讯录
 * */
public class GotaContacts
{
	/**
	 * Authority shared by every contacts URI below; it has to equal the authority the provider is
	 * registered under for these URIs to resolve.
	 */
	public static final String AUTHORITY = "com.cyvolio.minotia.dataprovider.gotacontactsprovider";
	
	/**
	 * One row per contact; its phone numbers live in Raw_Contacts, so a contact with no raw rows
	 * has no number.
	 */
	public static final class Contacts implements BaseColumns
	{
		public static final String ALL_RECORD = "contacts";
		/**
		 * Single-row path; the provider matches it followed by a numeric segment, e.g.
		 * contacts_id/7, and treats that number as _id.
		 */
		public static final String ONE_RECORD_ID = ALL_RECORD + "_id";
		public static final String TABLE_CONTACTS = ALL_RECORD;
		/**
		 * Column order fixes the *_COLUMN indices below (_id 0 through Reserve2 8), so adding or
		 * moving a column means updating them. The column names declared further down are
		 * compile-time constants, so this concatenation already sees their values. IF NOT EXISTS
		 * lets the statement run again on an existing database without error.
		 */
		public static final String TABLE_CONTACTS_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_CONTACTS 
			+ " (" + _ID + " integer primary key autoincrement," + 
			Contacts.NAME + " text default '',"  + 
			Contacts.PHOTO + " blob default '',"  +				
			Contacts.ACCOUNT_NAME + " text default '',"  +
			Contacts.ACCOUNT_TYPE + " text default '',"  +
			Contacts.SORT_KEY + " text default '',"  +
			Contacts.USER_NUMBER + " text default '',"  +
			Contacts.RESERVE_1 + " text default '',"  +
			Contacts.RESERVE_2 + " text default ''"  +
			");";
		
		/**
		 * After a contact row is deleted, removes every raw_contacts row whose contact_id equals
		 * the deleted _id, e.g. deleting contact 4 drops all numbers stored with contact_id 4.
		 * Unlike the table statements this has no IF NOT EXISTS, so it fails if the trigger
		 * already exists.
		 */
		public static final String SQL_TRIGER_CONTACTS_DELETE = " CREATE TRIGGER [" + Contacts.TRIGGER_CONTACTS_DELETE + "] " + 
		"AFTER DELETE ON [" + TABLE_CONTACTS + 		
		"] BEGIN delete from " + Raw_Contacts.TABLE_RAW_CONTACTS + " where " + Raw_Contacts.CONTACT_ID + " = old._id" +				
		"; END;";
		
		public static final String TRIGGER_CONTACTS_DELETE = "trigger_contacts_delete";
				
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);
		public static final Uri ID_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD_ID);
	
		public static final String NAME = "name";
		public static final String PHOTO = "photo";
		public static final String ACCOUNT_NAME = "account_name";
		public static final String ACCOUNT_TYPE = "account_type";
		public static final String SORT_KEY = "sort_key";
		public static final String USER_NUMBER = "user_number";
		public static final String RESERVE_1 = "Reserve1";
		public static final String RESERVE_2 = "Reserve2";
		/**
		 * Ascending primary key, which with autoincrement follows insertion order.
		 */
		public static final String DEFAULT_SORT_ORDER = _ID + " asc";		
		/**
		 * These indices hold only for cursors carrying every column in table order, such as one
		 * queried with a null projection.
		 */
		public static final int ID_COLUMN = 0;
		public static final int NAME_COLUMN = 1;
		public static final int PHOTO_COLUMN = 2;
		public static final int ACCOUNT_NAME_COLUMN = 3;
		public static final int ACCOUNT_TYPE_COLUMN = 4;
		public static final int SORT_KEY_COLUMN = 5;
		public static final int USER_NUMBER_COLUMN = 6;
		public static final int RESERVE_1_COLUMN = 7;
		public static final int RESERVE_2_COLUMN = 8;
		
		public static final int EXPIRED_COUNT = 500;
	}
	
	
	
	/**
	 * Phone numbers, each tied to its contact by contact_id; one contact may own several rows
	 * here.
	 */
	public static final class Raw_Contacts implements BaseColumns
	{
		public static final String ALL_RECORD = "raw_contacts";
		public static final String ONE_RECORD_ID = "raw_contacts_id";
		public static final String TABLE_RAW_CONTACTS = ALL_RECORD;
		/**
		 * Four columns give the indices 0 to 3 below. contact_id defaults to 0 when an insert
		 * omits it, which matches no autoincremented contact id, since those start at 1.
		 */
		public static final String TABLE_RQW_CONTACTS_CREATE = 
			"CREATE TABLE IF NOT EXISTS " + TABLE_RAW_CONTACTS 
			+ " (" + _ID + " integer primary key autoincrement," + 
			Raw_Contacts.CONTACT_ID + " long default 0,"  + 
			Raw_Contacts.PHONE_NUMBER + " text default '',"  +				
			Raw_Contacts.PHONE_TYPE + " int default 0"  +
			");";
	
		
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);
		public static final Uri ID_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD_ID);
	
		public static final String CONTACT_ID = "contact_id";
		public static final String PHONE_NUMBER = "phone_number";
		public static final String PHONE_TYPE = "phone_type";
		
		/**
		 * Groups numbers by their contact; order among one contact's numbers is left to SQLite.
		 */
		public static final String DEFAULT_SORT_ORDER = CONTACT_ID + " asc";		
		public static final int ID_COLUMN = 0;
		public static final int CONTACT_ID_COLUMN = 1;
		public static final int PHONE_NUMBER_COLUMN = 2;
		public static final int PHONE_TYPE_COLUMN = 3;		
	}
	
	/**
	 * One row per phone number, with its contact's fields attached.
	 */
	public static final class View_Raw_Contacts implements BaseColumns
	{
		public static final String ALL_RECORD = "view_contacts";
		public static final String ONE_RECORD_ID = "view_contacts_id";
		public static final String VIEW_RAW_CONTACTS = ALL_RECORD;
		/**
		 * Starts from raw_contacts and left-joins contacts, so a number whose contact_id matches
		 * no contact still appears with the contact columns, including contact_id, null, while a
		 * contact with no numbers does not appear. Output order is contact_id 0, contact_name 1,
		 * photo 2, account_name 3, account_type 4, sort_key 5, user_number 6, phone_number 7,
		 * phone_type 8.
		 */
		public static final String VIEW_RQW_CONTACTS_CREATE = 
			"CREATE VIEW IF NOT EXISTS " + VIEW_RAW_CONTACTS + " AS "  + 
			"select " + Contacts.TABLE_CONTACTS + "." + BaseColumns._ID +" as " + View_Raw_Contacts.CONTACT_ID + ", " +
			Contacts.TABLE_CONTACTS + "." + Contacts.NAME + " as " + View_Raw_Contacts.CONTACT_NAME + ", " +
			Contacts.TABLE_CONTACTS + "." + Contacts.PHOTO + " as " + View_Raw_Contacts.CONTACT_PHOTO + ", " +
			Contacts.TABLE_CONTACTS + "." + Contacts.ACCOUNT_NAME + " as " + View_Raw_Contacts.ACCOUNT_NAME + "," + 
			Contacts.TABLE_CONTACTS + "." + Contacts.ACCOUNT_TYPE + " as " + View_Raw_Contacts.ACCOUNT_TYPE + "," +
			Contacts.TABLE_CONTACTS + "." + Contacts.SORT_KEY + " as " + View_Raw_Contacts.SORT_KEY + "," +
			Contacts.TABLE_CONTACTS + "." + Contacts.USER_NUMBER + " as " + View_Raw_Contacts.USER_NUMBER + "," +
			Raw_Contacts.TABLE_RAW_CONTACTS + "." + Raw_Contacts.PHONE_NUMBER + " as " + View_Raw_Contacts.CONTACT_PHONE_NUMBER + "," +
			Raw_Contacts.TABLE_RAW_CONTACTS + "." + Raw_Contacts.PHONE_TYPE + " as " + View_Raw_Contacts.CONTACT_PHONE_TYPE +
			" from " + Raw_Contacts.TABLE_RAW_CONTACTS + " left join " + 
			Contacts.TABLE_CONTACTS + " on " +Raw_Contacts.TABLE_RAW_CONTACTS +  "." + Raw_Contacts.CONTACT_ID + " = " + Contacts.TABLE_CONTACTS +  "."  + BaseColumns._ID;
		public static final Uri ALL_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ALL_RECORD);
		public static final Uri ID_CONTENT_URI = Uri.parse("content://" + AUTHORITY + "/" + ONE_RECORD_ID);
	
		public static final String CONTACT_ID = "contact_id";
		public static final String CONTACT_NAME = "contact_name";
		public static final String CONTACT_PHOTO = "photo";
		public static final String CONTACT_PHONE_NUMBER = "phone_number";
		public static final String CONTACT_PHONE_TYPE = "phone_type";
		public static final String ACCOUNT_NAME = "account_name";
		public static final String ACCOUNT_TYPE = "account_type";
		public static final String SORT_KEY = "sort_key";
		public static final String USER_NUMBER = "user_number";
		
		public static final String DEFAULT_SORT_ORDER = CONTACT_ID + " asc";		
		/**
		 * Indices follow the view's select list, not the declaration order here: the phone columns
		 * come last, so number is 7 and type 8 while account_name is 3.
		 */
		public static final int CONTACT_ID_COLUMN = 0;
		public static final int CONTACT_NAME_COLUMN = 1;
		public static final int CONTACT_PHOTO_COLUMN = 2;
		public static final int CONTACT_PHONE_NUMBER_COLUMN = 7;
		public static final int CONTACT_PHONE_TYPE_COLUMN = 8;	
		public static final int ACCOUNT_NAME_COLUMN = 3;
		public static final int ACCOUNT_TYPE_COLUMN = 4;
		public static final int SORT_KEY_COLUMN = 5;
		public static final int USER_NUMBER_COLUMN = 6;
	}

}
