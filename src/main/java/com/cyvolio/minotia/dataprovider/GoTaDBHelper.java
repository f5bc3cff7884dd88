/*
 * Creates, upgrades and downgrades the SQLite database named in GoTaDbDefine through Android's
 * SQLiteOpenHelper callbacks. getInstance hands out one shared helper. SQLiteOpenHelper then calls
 * onConfigure on each connection, and calls onCreate for a new file or onUpgrade/onDowngrade when
 * the stored version differs from GoTaDbDefine.DATABASE_VERSION. onCreate builds the full current
 * schema in one pass, while onUpgrade moves older files forward one version step at a time, so
 * both paths must end with the same tables and columns. Triggers made in onCreate keep FastGroup
 * and raw_contacts in line with GotaGroups and contacts.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.cyvolio.common.DBUtil;

import java.io.File;
import java.util.ArrayList;

/**
 * The constructor is private, so instances come only from getInstance.
 */
public class GoTaDBHelper extends SQLiteOpenHelper {
  private static final String TAG = "GoTaDBHelper";
  /**
   * Shared instance, created on the first getInstance call and never replaced afterwards.
   */
  private static GoTaDBHelper mInstance = null;
  /**
   * Context from the first getInstance caller; onConfigure uses it to resolve the database file's
   * directory.
   */
  private Context mContext = null;
  /**
   * Holds eleven schema object names, including the view_contacts view, filled once in the
   * constructor.
   */
  ArrayList<String> mTableList = new ArrayList<String>();
  private GoTaDBHelper(Context context) {
    // Passes a null CursorFactory so default cursors are used; the stored file version compared
    // with DATABASE_VERSION decides whether onCreate, onUpgrade or onDowngrade runs when the
    // database is first opened.
    super(context, GoTaDbDefine.gGoTaDbName, null, GoTaDbDefine.DATABASE_VERSION);
    mContext = context;
    
    // Same order in which onCreate creates these objects.
    mTableList.add("GotaGroups");
    mTableList.add("GotaAddrBook");
    mTableList.add("FastGroup");
    mTableList.add("CallLog");    
    mTableList.add("contacts");
    mTableList.add("raw_contacts");
    mTableList.add("view_contacts");
    mTableList.add("GotaSettings");
    mTableList.add("SignRecord");
    mTableList.add("GatherTask");
    mTableList.add("GatherHistory");
  }
  
  /**
   * Lazily creates the shared helper; a later call returns it unchanged and ignores its context
   * argument, so the first context passed is the one kept for the helper's lifetime.
   */
  public static GoTaDBHelper getInstance(Context context) {
    if (mInstance == null) {
      mInstance = new GoTaDBHelper(context);
    }
    return mInstance;
  }
    
  /**
   * Runs only when the file has no schema yet, and must yield the same schema as upgrading from
   * any older version; a column added in onUpgrade has to be added to the matching CREATE TABLE
   * here too.
   */
  public void onCreate(SQLiteDatabase db) {
	  Log.d(TAG, "onCreate()");
	  // GotaGroups already has GroupUeCreate, GPWD and IsCreater, which onUpgrade adds only for
	  // files older than version 14.
	  db.execSQL("CREATE TABLE IF NOT EXISTS GotaGroups (_id integer primary key autoincrement, SystemIndex integer default 0,Name text default '',GroupId text default '',Number text default '',ShortNumber text default '',GroupType integer default 0,Watch integer default 0,Scan integer default 0,Scan_Priority text default '',GroupUeCreate integer default 0,GPWD text default '',IsCreater integer default 0 );");
	  db.execSQL(GotaAddrBook.AddrBook.TABLE_ADDRBOOK_CREATE);
      // Column order matters here: Trigger_Groups_Insert inserts eight positional values, matching
      // _id, SystemIndex, Number, Service and the four Reserve columns in this order.
      db.execSQL("CREATE TABLE IF NOT EXISTS FastGroup (_id integer primary key autoincrement,SystemIndex integer default '',Number text default '',Service byte default 1,Reserve1 text default '',Reserve2 text default '',Reserve3 text default '',Reserve4 text default '');");
      db.execSQL(GotaCallLog.CallLog.TABLE_CALLLOG_CREATE);
      
      // Renumbering a group rewrites the FastGroup row holding the old number, so the fast group
      // follows its group.
      db.execSQL(" CREATE TRIGGER [Trigger_Groups_Update] AFTER UPDATE OF [Number] ON [GotaGroups] BEGIN  update FastGroup SET Number = new.Number WHERE Number = old.Number; END;");
      // Deleting a group removes any FastGroup row with that group's Number.
      db.execSQL(" CREATE TRIGGER [Trigger_Groups_Delete] AFTER DELETE ON [GotaGroups] BEGIN delete from FastGroup where Number = old.Number; END;");
      // Only when FastGroup is empty, the inserted group is copied in with Service 1 and zeroed
      // reserves, reusing its _id; e.g. inserting group _id 5, SystemIndex 2, Number '100' into an
      // empty FastGroup gives row (5, 2, '100', 1, 0, 0, 0, 0), and later group inserts leave it
      // alone.
      db.execSQL(" CREATE TRIGGER [Trigger_Groups_Insert] AFTER INSERT ON [GotaGroups] WHEN (select count(*) from FastGroup) = 0 BEGIN insert into FastGroup VALUES (new._id, new.SystemIndex, new.Number, 1, 0, 0, 0, 0); END;");
      // Before any insert into a non-empty FastGroup all its rows are deleted, so the table holds
      // at most one row and each new insert replaces the current fast group.
      db.execSQL(" CREATE TRIGGER [Trigger_FastGroups_Insert] BEFORE INSERT ON [FastGroup] WHEN (select count(*) from FastGroup) <> 0 BEGIN delete from FastGroup; END;");
      
      db.execSQL("CREATE TABLE IF NOT EXISTS contacts (_id integer primary key autoincrement,name text default '',photo blob default '',account_name text default '',account_type text default '',sort_key text default '',user_number text default '',Reserve1 text default '',Reserve2 text default '');");
      // contact_id links each phone row to contacts._id; one contact may own several rows here.
      db.execSQL("CREATE TABLE IF NOT EXISTS raw_contacts (_id integer primary key autoincrement,contact_id long default 0,phone_number text default '',phone_type int default 0);");
      // The left join starts from raw_contacts, so each phone row gives one view row, a phone row
      // whose contact_id matches no contact still appears with null contact columns, and a contact
      // with no phone rows does not appear.
      db.execSQL("CREATE VIEW IF NOT EXISTS view_contacts AS select contacts._id as contact_id, contacts.name as contact_name, contacts.photo as photo, contacts.account_name as account_name,contacts.account_type as account_type,contacts.sort_key as sort_key,contacts.user_number as user_number,raw_contacts.phone_number as phone_number,raw_contacts.phone_type as phone_type from raw_contacts left join contacts on raw_contacts.contact_id = contacts._id");
      // Deleting a contact cascades to its phone rows in raw_contacts.
      db.execSQL(" CREATE TRIGGER [trigger_contacts_delete] AFTER DELETE ON [contacts] BEGIN delete from raw_contacts where contact_id = old._id; END;");
      
      // Lists every GotaSettings column that onUpgrade adds, so a new file needs no upgrade steps;
      // scan_type defaults to '2' and the group create count to 1, the same default the version 15
      // step uses.
      db.execSQL("CREATE TABLE IF NOT EXISTS GotaSettings (_id integer primary key autoincrement, version_info text default '',apk_version text default '',compile_time text default '',video_quality text default '',DMO_settings text default '',scan_type text default '2',group_name text default '', emergency_call_type text default '',emergency_private_call_number text default '',emergency_group_call_number text default '',emergency_call_service text default '',record_path text default '',fall_over_type text default '',fall_over_time text default '',fall_over_switch text default '',group_switch text default '',voice_control_switch text default '',voice_control_level text default '',lte_last_imsi text default '',DMO_send text default '',DMO_RECEIVED text default '',DMO_SNR text default '',DMO_sub_audio text default '',DMO_volume text default '',silent_when_flipped text default '',lte_imei text default '',camera_night_viewing text default '',voice_innercontrol_level text default '',preempt_priority text default '',emergency_private_call_number_sys text default '',emergency_group_call_number_sys text default '',emergency_private_video_call_number text default '',minotia_service_ip text default '',minotia_service_domain text default '',minotia_service_port text default '',minotia_service_ip_from_lms text default '',minotia_service_port_from_lms text default '',minotia_service_ip_private text default '',minotia_service_domain_private text default '',minotia_service_port_private text default '',minotia_service_ip_private_from_lms text default '',minotia_service_port_private_from_lms text default '',minotia_local_ip text default '',minotia_usernumber text default '',minotia_gbcode text default '',minotia_password text default '',minotia_mm_server_ip text default '',minotia_mm_server_port text default '',minotia_mds_server_ip text default '',minotia_mds_server_port text default '',minotia_default_dispatcher text default '',minotia_mds_http_port text default '',minotia_mdcs_ip text default '',minotia_mdcs_port text default '',minotia_username text default '',minotia_permission text default '',minotia_sg_session_id text default '',minotia_sg_session_id_start_time text default '',minotia_sg_session_id_period text default '',minotia_sg_encrypto_cipher text default '',minotia_sg_encrypto_iv text default '',minotia_sg_encrypto_key text default '',minotia_sg_encrypto_mac_key text default '',minotia_group_create_count integer default 1 );");
	  // SignRecord, GatherTask and GatherHistory match the tables the version 8, 9 and 10 upgrade
	  // steps create and onDowngrade drops.
	  db.execSQL("CREATE TABLE IF NOT EXISTS SignRecord (_id integer primary key autoincrement, msgid text default 0,Date long default 0,status integer default  1,Longitude double default 0,Latitude double default 0,User text default '',Reserve1 text default '',Reserve2 text default '');");
	  db.execSQL("CREATE TABLE IF NOT EXISTS GatherTask (_id integer primary key autoincrement, DefenseId text default '',DefenseName text default '',StartTime text default  '',StopTime text default '',UserNumber text default '',Reserve1 text default '',Reserve2 text default '');");
	  db.execSQL("CREATE TABLE IF NOT EXISTS GatherHistory (_id integer primary key autoincrement, ResId text default '',LocId text default '',ResName text default  '',LocName text default '',LocIcon text default '',LocAddr text default '',LocLong text default '',LocLat text default '',LocLongType text default '',LocLatType text default '',LocTime text default '',UserNumber text default '',LocUrlIcon text default '',Reserve1 text default '');");
      Log.i("CreateTable", GotaCallLog.CallLog.TABLE_CALLLOG_CREATE);
  }

  /**
   * Each block applies one version step and then raises oldVersion, so blocks run in sequence from
   * the stored version upward; e.g. a file at version 6 runs the blocks for 7 through 15 in order,
   * while a file at 14 runs only the last. newVersion is not read.
   */
  public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	Log.d(TAG, "onUpgrade()--oldVersion:" + oldVersion);
	    // The ALTERs for versions 2, 3, 4 and 6 have no existence check, so they depend on the
	    // stored version being accurate: SQLite rejects ADD COLUMN for a column that already
	    // exists.
	    if (oldVersion < 2) {
	    	db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_username TEXT DEFAULT '';");
	    	db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_permission TEXT DEFAULT '';");
	    	oldVersion = 2;
	    }
		if(oldVersion < 3) {
			db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_domain TEXT DEFAULT '';");
	    	oldVersion = 3;
		}
		if( oldVersion < 4 ) {
			db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_mds_server_ip TEXT DEFAULT '';");
			db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_mds_server_port TEXT DEFAULT '';");
	    	oldVersion = 4;
		}
		if( oldVersion < 5 ) {
			Log.d(TAG, "onUpgrade()--oldVersion5:" + oldVersion);
	    	// Same columns as AddrBook.TABLE_ADDRBOOK_CREATE, built from the same constants; IF
	    	// NOT EXISTS leaves an existing address book table unchanged.
	    	db.execSQL("CREATE TABLE IF NOT EXISTS " + GotaAddrBook.AddrBook.TABLE_ADDRBOOK + " ("
             + GotaAddrBook.AddrBook._ID + " integer primary key autoincrement, "
             + GotaAddrBook.AddrBook.INDEX + " integer default 0,"
             + GotaAddrBook.AddrBook.FLEETNUM + " text default '',"
             + GotaAddrBook.AddrBook.NAME + " text default '',"
             + GotaAddrBook.AddrBook.NUMBER + " text default '',"
             + GotaAddrBook.AddrBook.ADDRBOOK_IMSI + " text default '',"
             + GotaAddrBook.AddrBook.SHORT_NUMBER + " text default '',"
             + GotaAddrBook.AddrBook.USER_NUMBER + " text default '',"
             + GotaAddrBook.AddrBook.USER_TYPE + " integer default 1"
        	 + ");");
	    	oldVersion = 5;
			
	    }
		if( oldVersion < 6 ) {
			db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_default_dispatcher TEXT DEFAULT '';");
	    	oldVersion = 6;
		}
		if( oldVersion < 7 ) {
			// From here on each ADD COLUMN is guarded by DBUtil.isColumnExist, so a step adds only
			// the columns that check reports as absent and can run against a table that already
			// has some of them.
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_gbcode")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_gbcode TEXT DEFAULT '';");
			}			
	    	oldVersion = 7;
		}	
		if (oldVersion < 8) {
			Log.d(TAG, "onUpgrade()--oldVersion7:" + oldVersion);
			// The table definitions in the version 8, 9 and 10 steps repeat those in onCreate and
			// must be changed together with them.
			db.execSQL("CREATE TABLE IF NOT EXISTS SignRecord ("
					+ "_id integer primary key autoincrement, "
					+ "msgid text default 0,"
					+ "Date long default 0,"
					+ "status integer default  1,"
					+ "Longitude double default 0,"
					+ "Latitude double default 0,"
					+ "User text default '',"
					+ "Reserve1 text default '',"
					+ "Reserve2 text default ''"
					+ ");");
			oldVersion = 8;
		}
		if (oldVersion < 9) {
			db.execSQL("CREATE TABLE IF NOT EXISTS GatherTask ("
					+ "_id integer primary key autoincrement, "
					+ "DefenseId text default '',"
					+ "DefenseName text default '',"
					+ "StartTime text default  '',"
					+ "StopTime text default ''," 
					+ "UserNumber text default '',"	
					+ "Reserve1 text default '',"	
					+ "Reserve2 text default ''"			 		       		
	        	 	+ ");");
			oldVersion = 9;
		}
		if (oldVersion < 10) {
			db.execSQL("CREATE TABLE IF NOT EXISTS GatherHistory ("
					+ "_id integer primary key autoincrement, "
					+ "ResId text default '',"
					+ "LocId text default '',"
					+ "ResName text default  '',"
					+ "LocName text default ''," 
					+ "LocIcon text default '',"	
					+ "LocAddr text default '',"	
					+ "LocLong text default '',"
					+ "LocLat text default '',"
					+ "LocLongType text default '',"
					+ "LocLatType text default '',"
					+ "LocTime text default '',"
					+ "UserNumber text default '',"
					+ "LocUrlIcon text default '',"
					+ "Reserve1 text default ''"			 		       		
	        	 	+ ");");
			oldVersion = 10;
		}
		// MDS HTTP port and MDCS address columns
		if (oldVersion < 11) {
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_mds_http_port")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_mds_http_port TEXT DEFAULT '';");
			}
			
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_mdcs_ip")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_mdcs_ip TEXT DEFAULT '';");
			}
			
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_mdcs_port")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_mdcs_port TEXT DEFAULT '';");
			}
			oldVersion = 11;
		}
		// private service address columns
		if (oldVersion < 12) {
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_ip_private")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_ip_private TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_domain_private")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_domain_private TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_port_private")) {
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_port_private TEXT DEFAULT '';");
			}
			oldVersion = 12;
		}
		// service addresses obtained from LMS
		if (oldVersion < 13) {
			Log.d(TAG, "onUpgrade()--oldVersion13:" + oldVersion);
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_ip_private_from_lms")) { 
				Log.d(TAG, "onUpgrade()--oldVersion13: MINOTIA_SERVICE_IP_PRIVATE_FROM_LMS" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_ip_private_from_lms TEXT DEFAULT '';");
			}	
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_ip_from_lms")) {
				Log.d(TAG, "onUpgrade()--oldVersion13: MINOTIA_SERVICE_IP_FROM_LMS" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_ip_from_lms TEXT DEFAULT '';");
			}	
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_port_private_from_lms")) {
				Log.d(TAG, "onUpgrade()--oldVersion13: MINOTIA_SERVICE_PORT_PRIVATE_FROM_LMS" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_port_private_from_lms TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_service_port_from_lms")) {
				Log.d(TAG, "onUpgrade()--oldVersion13: MINOTIA_SERVICE_PORT_FROM_LMS" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_service_port_from_lms TEXT DEFAULT '';");
			}
			oldVersion = 13;
		}
		
		if (oldVersion < 14) {
			Log.d(TAG, "onUpgrade()--oldVersion14:" + oldVersion);
			// Version 14 alters two tables: three GotaGroups columns here, then seven GotaSettings
			// columns below.
			if(!DBUtil.isColumnExist(db, "GotaGroups", "GroupUeCreate")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: GROUP_UE_CREATE" );
				db.execSQL("ALTER TABLE GotaGroups ADD COLUMN GroupUeCreate INTEGER DEFAULT 0;");
			}
			if(!DBUtil.isColumnExist(db, "GotaGroups", "GPWD")) { 
				db.execSQL("ALTER TABLE GotaGroups ADD COLUMN GPWD TEXT DEFAULT '';");
			}
			
			if(!DBUtil.isColumnExist(db, "GotaGroups", "IsCreater")) { 
				db.execSQL("ALTER TABLE GotaGroups ADD COLUMN IsCreater INTEGER DEFAULT 0;");
			}
			//minotia signaling encrypto 
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_session_id")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_CRYPTO_SESSION_ID" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_session_id TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_session_id_start_time")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_SESSION_ID_START_TIME" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_session_id_start_time TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_session_id_period")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_SESSION_ID_PERIOD_OF_VALIDITY" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_session_id_period TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_encrypto_cipher")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_CRYPTO_CIPHER" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_encrypto_cipher TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_encrypto_iv")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_CRYPTO_IV" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_encrypto_iv TEXT DEFAULT '';");
			}
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_encrypto_key")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_CRYPTO_KEY" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_encrypto_key TEXT DEFAULT '';");
			}		
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_sg_encrypto_mac_key")) { 
				Log.d(TAG, "onUpgrade()--oldVersion14: MINOTIA_SIGNAL_CRYPTO_MAC_KEY" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_sg_encrypto_mac_key TEXT DEFAULT '';");
			}
			oldVersion = 14;
		}
		if (oldVersion < 15) {
			// As the last step it does not raise oldVersion, since no later block reads it; the
			// default of 1 matches the CREATE TABLE in onCreate.
			if(!DBUtil.isColumnExist(db, "GotaSettings", "minotia_group_create_count")) { 
				Log.d(TAG, "onUpgrade()--oldVersion15: MINOTIA_GROUP_CREATE_COUNT" );
				db.execSQL("ALTER TABLE GotaSettings ADD COLUMN minotia_group_create_count INTEGER DEFAULT 1;");
			}
		}

  }
  
  

  /**
   * Overrides SQLiteOpenHelper's default, which throws on a lower target version; it drops only
   * tables added above the target and leaves added columns in place. E.g. 15 to 8 drops GatherTask
   * and GatherHistory but keeps SignRecord, and 10 to 7 drops all three. SQLiteOpenHelper then
   * stores newVersion, so a later upgrade reruns the steps that recreate them.
   */
  public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion){
		Log.d(TAG, "onDowngrade..... oldVersion :" + oldVersion + " newVersion:" + newVersion );
		if (oldVersion >= 8 && newVersion <= 7) {
			dropSignInRecordTable(db);
		}

		if (oldVersion >= 9 && newVersion <= 8) {
			dropGatherTaskTable(db);
		}

		if (oldVersion >= 10 && newVersion <= 9) {
			dropGatherHistoryTable(db);
		}
	  
  }
  
  @Override
  public void onConfigure(SQLiteDatabase db) {
      // getDatabasePath returns the full file path, and its parent is the databases directory; for
      // a file at <dir>/GoTaDb.db the temp directory becomes <dir>/tmp.
      File dbFile = mContext.getDatabasePath(this.getDatabaseName());
      String path = dbFile.getParent() + "/tmp";
      File tmpDir = new File(path);
      // the pragma is per connection, so it is set whenever the directory is usable
      boolean ret = tmpDir.mkdir() || tmpDir.isDirectory();
      if (ret)
          db.execSQL("PRAGMA temp_store_directory = '" + path + "'");
      // SQLiteOpenHelper calls onConfigure before onCreate, onUpgrade or onDowngrade, so the temp
      // directory is already set while the schema is being built or changed.
      super.onConfigure(db);
  }

  private void dropSignInRecordTable(SQLiteDatabase db){                //table added in version 8, dropped when going below it
	  // IF EXISTS makes the drop a no-op when the table was never created; the other two drop
	  // helpers rely on this in the same way.
	  String sql = "DROP TABLE IF EXISTS SignRecord";
	  db.execSQL(sql);
  }

	private void dropGatherTaskTable(SQLiteDatabase db){                //table added in version 9, dropped when going below it
		String sql = "DROP TABLE IF EXISTS GatherTask";
		db.execSQL(sql);
	}

	private void dropGatherHistoryTable(SQLiteDatabase db){                //table added in version 10, dropped when going below it
		String sql = "DROP TABLE IF EXISTS GatherHistory";
		db.execSQL(sql);
	}
  
}
