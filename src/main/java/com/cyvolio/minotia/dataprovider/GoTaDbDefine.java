/*
 * Holds the database file name, the schema version the helper opens with, and two cursor MIME type
 * strings.
 */
package com.cyvolio.minotia.dataprovider;

public final class GoTaDbDefine {
  
  public static final String gGoTaDbName = "GoTaDb.db";
  
  public static final int DATABASE_VERSION = 15;
  
  public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.cyvolio.contacts";
  public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.cyvolio.contacts";
}
