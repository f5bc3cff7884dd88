/*
 * Static helpers for platform checks, manifest metadata and parsing time strings. Both
 * stringTime2long overloads log and return 0 when the length check or parse fails, so a rejected
 * string looks the same as a zero time.
 */
package com.cyvolio.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class CommonUtil {
    private static final String TAG = "CommonUtil";
    
    public static boolean isEmulator(){  
        return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));  
    }
    
    /**
     * True when the package manager resolves at least one activity for the intent.
     */
    public static boolean isIntentAvailable(Context context, Intent intent) {
        final PackageManager packageManager = context.getApplicationContext().getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, PackageManager.GET_ACTIVITIES);
        return list.size() > 0;
    }
    
    /**
     * Returns 0 unless DeviceInfo reports the one device it checks for; there it reads the global
     * always-finish-activities setting, which also defaults to 0.
     */
    public static int saveActivityMode(Context context) {
        if (!DeviceInfo.getInstance().isNUbia_NX612J()) {
            return 0;
        }
        int value = Settings.Global.getInt(context.getApplicationContext().getContentResolver(),Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0);
        return value;
    }

    /**
     * Returns null when context is null, when the app has no meta-data, or when its own package
     * name is not found.
     */
    public static String getDefaultLMS(Context context) {
        if (context == null) {
            return null;
        }
        try {
            PackageManager pm = context.getPackageManager();
            if (pm != null) {
                ApplicationInfo ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (ai != null && ai.metaData != null) {
                    Log.d(TAG, "getDefaultLMS = " + ai.metaData.getString(Define.META_DEFAULT_LMS));
                    return ai.metaData.getString(Define.META_DEFAULT_LMS);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * stringTime is parsed as yyyyMMddHHmmss in the device zone. stringZone needs a sign followed
     * by two hour digits, or it throws. The device raw offset is added and the given hours are
     * removed: with the device at +8 hours and zone "+08", the adjustment is 0 and the parsed time
     * is returned. If the hours exceed 12, only the raw offset is added.
     */
    public static long stringTime2long(String stringTime,String stringZone) {
    	long longTime = 0;
    	// 20160703122230
    	if (stringTime.length() == 14) {
 		   SimpleDateFormat simpleDataFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
 		   char zone1= stringZone.charAt(0);
 		   int zone2= Integer.valueOf(stringZone.substring(1,3));
 		  TimeZone tz1 = TimeZone.getDefault();
 		  int ZoneRowOffTime =  tz1.getRawOffset();
 		  if (zone2<=12) {
 			 if (zone1=='+') {
 				ZoneRowOffTime -= zone2*60*60*1000;
 			} else if (zone1=='-') {
 				ZoneRowOffTime += zone2*60*60*1000;
 			}
 		 } else Log.d(TAG,"time zone error");
		try {
			Date data1 = simpleDataFormat.parse(stringTime);
			Log.d(TAG,"time exchangeZone="+ZoneRowOffTime);
			longTime = data1.getTime()+ZoneRowOffTime;
		} catch (ParseException e) {
			e.printStackTrace();
		}  
 	  } else Log.d(TAG,"time string error");
		return longTime;
	}

    /**
     * Example "313104": 31*3600 + 31*60 + 4 = 113464 seconds, returned as 113464000 ms. Hours are
     * not range-checked, but minutes or seconds of 60 or more give 0. The largest input, 995959,
     * still fits in int.
     */
    public static long stringTime2long(String stringTime) {
    	long longTime = 0;
    	// 313104
    	if (stringTime.length() == 6) {
 		  int hh = Integer.valueOf(stringTime.substring(0,2));
 		  int mm = Integer.valueOf(stringTime.substring(2,4));
 		  int ss = Integer.valueOf(stringTime.substring(4,6));
 		  if (mm<60 && ss<60) {
 			 longTime = (hh*60*60 +mm*60 +ss)*1000; 
 		 }else Log.d(TAG,"interval time string error");
 	  }else Log.d(TAG,"interval time string error");
		return longTime;
	}
    
}
