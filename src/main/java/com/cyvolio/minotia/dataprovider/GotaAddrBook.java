/*
 * Declares the address book's content URIs, table name, column names, cursor column indexes,
 * trigger names and the CREATE TABLE statement that GoTaDBHelper.onCreate runs. AddrBook
 * implements BaseColumns, so _ID is the "_id" integer primary key column.
 */
package com.cyvolio.minotia.dataprovider;

import android.net.Uri;
import android.provider.BaseColumns;

public class GotaAddrBook {
  /**
   * Authority for the content provider
   */
  public static final String AUTHORITY ="com.cyvolio.minotia.dataprovider.gotaaddrbookprovider";
  
  public static final class AddrBook implements
      BaseColumns {
    
    public static final Uri ALL_CONTENT_URI =
        Uri.parse("content://" + AUTHORITY + "/addrbooks");
    public static final Uri ONE_CONTENT_URI =
        Uri.parse("content://" + AUTHORITY + "/addrbook");
    public static final Uri NUM_CONTENT_URI = 
        Uri.parse("content://" + AUTHORITY + "/number");
    /**
     * With an autoincrement _id, this sort lists the most recently inserted rows first.
     */
    public static final String DEFAULT_SORT_ORDER = "_id desc";
    public static final String TABLE_ADDRBOOK = "GotaAddrBook";
    public static final String INDEX = "SystemIndex";
    public static final String FLEETNUM = "FleetNumber";
    public static final String NAME = "Name";
    public static final String NUMBER = "Number";
    public static final String ADDRBOOK_IMSI = "IMSI";
    public static final String SHORT_NUMBER = "ShortNumber";
    public static final String USER_NUMBER = "UserNumber";
    public static final String USER_TYPE = "UserType";
    
    /**
     * Positions follow the column order in TABLE_ADDRBOOK_CREATE, so they hold only for a cursor
     * that returns every column in table order, such as SELECT *; e.g. NAME_COLUMN 3 reads Name.
     */
    public static final int ID_COLUMN = 0;
    public static final int INDEX_COLUMN = 1;
    public static final int FLEETNUM_COLUMN = 2;
    public static final int NAME_COLUMN = 3;
    public static final int NUMBER_COLUMN = 4;
    public static final int ADDRBOOK_IMSI_COLUMN = 5;
    public static final int SHORT_NUMBER_COLUMN = 6;
    public static final int USER_NUMBER_COLUMN = 7;
    public static final int USER_TYPE_COLUMN = 8;
    
    public static final String ALL_RECORD = "addrbooks";
    public static final String ONE_RECORD = "addrbook";
    public static final String NUM_RECORD = "number";
    
    public static final String TRIGGER_ADDRBOOKS_UPDATE = "Trigger_AddrBooks_Update";
    public static final String TRIGGER_ADDRBOOKS_DELETE = "Trigger_AddrBooks_Delete";
    public static final String TRIGGER_ADDRBOOKS_INSERT = "Trigger_AddrBooks_Insert";
    /**
     * Run by GoTaDBHelper.onCreate; the version 5 upgrade step builds the same columns in its own
     * statement, so both must change together.
     */
    public static final String TABLE_ADDRBOOK_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_ADDRBOOK + " ("
               + _ID + " integer primary key autoincrement, "
               + INDEX + " integer default 0,"
               + FLEETNUM + " text default '',"
               + NAME + " text default '',"
               + NUMBER + " text default '',"
               + ADDRBOOK_IMSI + " text default '',"
               + SHORT_NUMBER + " text default '',"
               + USER_NUMBER + " text default '',"
               + USER_TYPE + " integer default 1"
          	   + ");";

  }
}
