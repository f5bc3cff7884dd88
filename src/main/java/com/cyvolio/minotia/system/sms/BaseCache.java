/*
 * Base class holding a cached row id that starts at -1.
 */
package com.cyvolio.minotia.system.sms;

public class BaseCache {
    public static final int COLUMNS_ID = 0;
    public int mID = -1;
}
