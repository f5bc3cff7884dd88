/*
 * Static helpers for a calling and group-talk client. They turn phone or group numbers into
 * display names through the contacts, address-book and group helpers, falling back to the raw
 * number. They also read build flags from the app's BuildConfig by reflection, show toasts, and
 * broadcast call and unread state to receivers that differ by device model. The rest round-trip
 * serializable objects through preferences, inspect media files and validate network input. Shared
 * state is the static toast, the knob index and its one-shot flag, and a stored private-call state
 * that the widget broadcast reads and then overwrites.
 */
package com.cyvolio.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.storage.StorageManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.Toast;

import com.cyvolio.common.utils.SharedPreferencesUtils;
import com.cyvolio.minotia.dataprovider.GotaAddrBookHelper;
import com.cyvolio.minotia.dataprovider.GotaContactsHelper;
import com.cyvolio.minotia.dataprovider.GotaGroupHelper;
import com.cyvolio.minotia.dataprovider.GotaSettingsHelper;
import com.cyvolio.minotia.system.GotaSystem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PubFunction 
{
    private static final String TAG = "PubFunction";
	private static final int APP_STATE_ONLINE = 0; 
	
	public static Toast sToast = null;
	public static boolean bGetKnobInitIndex = false;
	public static int mSelectIndex = 0;
	
	/**
	 * Removes every hyphen and space, then trims any remaining leading or trailing whitespace,
	 * such as tabs. For example, "138-0013 8000" becomes "13800138000". Null input is returned as
	 * null.
	 */
	public static String getReplaceString(String sNumber)
	{
		if(null == sNumber)
			return sNumber;
		sNumber = sNumber.replaceAll("-","");
		sNumber = sNumber.replaceAll(" ","");
		sNumber = sNumber.trim();
		return sNumber;
	}
	
	/**
	 * Number type 2 looks the number up in contacts and returns the matched contact id. Types 1
	 * and 3 return the id of the first group matching the number. Any other type, or no match,
	 * leaves the -1 sentinel.
	 */
	public static long getPersonID(String number, int numberType)
	{
		long personId = -1;
        
        if(numberType == 2)
        {
            Log.d(TAG, "type:NUMBER_TYPE_RPIVATE");
            GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext()); 
            GotaContactInfo mGotaContactInfo = provider.getPersonByPhoneNumber(number);
            if(mGotaContactInfo != null)
            {
                    personId = mGotaContactInfo.getId();
            }
        }
        else if(numberType == 3 || numberType == 1)
        {		
            // The group helper is a singleton that can be null, in which case the lookup is
            // skipped and -1 is returned.
            if(GotaGroupHelper.getInstance() != null)
            {
                Log.d(TAG, "type:Group");
                ArrayList<SystemGroupInfo> groups = GotaGroupHelper.getInstance().findGroupsByNumber(number);
                if(groups != null)
                {
                    if(groups.size() != 0)
                        personId = groups.get(0).getId();
                }   
            }
        }
        return personId;
	}
	
	/**
	 * Returns the installed package's versionName, or an empty string when the package is not
	 * found. A null versionName is appended by StringBuilder as the text "null".
	 */
	public static String getVersionString(Context context)
    {
        PackageInfo pi = getPackageInfo(context, context.getPackageName());
        
        StringBuilder versionString = new StringBuilder();
        if(pi != null)
        {
            versionString.append(pi.versionName);
        }
        return versionString.toString();

    }
	
	/**
	 * Loads the BuildConfig class named after the runtime package name and compares its FLAVOR
	 * field with the given flavor. Any failure returns false: a missing class, a missing field, or
	 * a non-String value that the cast rejects.
	 */
	public static boolean isSpecifiedFlavor(Context context, String flavor) {
	    
	    try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            if (clazz != null) {
            	Field FLAVOR = clazz.getField("FLAVOR");
            	if (FLAVOR != null) {
	            	FLAVOR.setAccessible(true);
	            	Log.d(TAG, "flavor=" + flavor + ", FLAVOR=" + FLAVOR.get(null));
	            	return TextUtils.equals(flavor, (String)FLAVOR.get(null));
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    
	    return false;
	}
	
	/**
	 * Reads a public static BuildConfig field by name and unboxes it as Boolean. A missing class
	 * or field, or a field of another type, ends in the catch and yields false.
	 */
	public static boolean isSpecifiedFunc(Context context, String spFunc) {
	    
	    try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            if (clazz != null) {
            	Field FUNC = clazz.getField(spFunc);
            	if (FUNC != null) {
	            	FUNC.setAccessible(true);
	            	return (Boolean)FUNC.get(null);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    
	    return false;
	}
	
	/**
	 * Same reflection path as isSpecifiedFunc, but the field is cast to Integer. Every failure,
	 * including a non-Integer field, returns 0, which callers cannot tell apart from a real 0.
	 */
	public static int isSpecifiedFuncInt(Context context, String spFunc) {
	    
	    try {
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            if (clazz != null) {
            	Field FUNC = clazz.getField(spFunc);
            	if (FUNC != null) {
	            	FUNC.setAccessible(true);
	            	return (Integer)FUNC.get(null);
            	}
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
	    
	    return 0;
	}
	
	/**
	 * Returns the fast group's name, or an empty string when there is no group helper or no fast
	 * group.
	 */
	public static String getFastGroupName() {
	    String fastGroupName = "";
        if(GotaGroupHelper.getInstance() != null)
        {
            SystemGroupInfo fastGroup = GotaGroupHelper.getInstance().getFastGroup();
            if(fastGroup != null)
                fastGroupName = fastGroup.getName();
        }
	    return fastGroupName;
	}
	
	/**
	 * The name is resolved in this order, and the first hit wins: a contact matching the speaker
	 * number, a contact matching the speaker name used as a number, then a contact matching the
	 * call number. After that the raw fields are tried: speaker name, speaker number, call name,
	 * and finally the call number, which may itself be null or empty.
	 */
	public static String getSpeakName(LTECallInfo mLTECallInfo, Context context)
    {
        if(null == mLTECallInfo)
                return "";
        if(!TextUtils.isEmpty(mLTECallInfo.mSpeakNum))
        {
            GotaContactsHelper provider = new GotaContactsHelper(context); 
            GotaContactInfo info = provider.getPersonByPhoneNumber(mLTECallInfo.mSpeakNum);
            if (info != null)
            {
                return info.getName();
            }       
        }
        
        if(!TextUtils.isEmpty(mLTECallInfo.mSpeakName))
        {
            GotaContactsHelper provider = new GotaContactsHelper(context); 
            GotaContactInfo info = provider.getPersonByPhoneNumber( mLTECallInfo.mSpeakName);
            if (info != null)
            {
                return info.getName();
            }       
        }			
        
        if(!TextUtils.isEmpty(mLTECallInfo.mCallNum))
        {
            GotaContactsHelper provider = new GotaContactsHelper(context); 
            GotaContactInfo info = provider.getPersonByPhoneNumber( mLTECallInfo.mCallNum);
            if (info != null)
            {
                return info.getName();
            }			
        }					
		
        if(!TextUtils.isEmpty(mLTECallInfo.mSpeakName))
        {
            return mLTECallInfo.mSpeakName;
        }
        
        if(!TextUtils.isEmpty(mLTECallInfo.mSpeakNum))
        {
            return mLTECallInfo.mSpeakNum;
        }

        if(!TextUtils.isEmpty(mLTECallInfo.mCallName))
        {
            return mLTECallInfo.mCallName;
        }		
	
        return mLTECallInfo.mCallNum;
    }
	
	 /**
	  * Linear scan over every installed package to find one by name. It returns null when no
	  * package matches or when the package manager returns a null list.
	  */
	 private static PackageInfo getPackageInfo(Context context, String packageName) {
	        PackageInfo packageInfo = null;
	        List<PackageInfo> allpkgs = context.getPackageManager().getInstalledPackages(0);
	        if (allpkgs!= null) {
	            Log.d("pxm", "allpkgs!=null");
	            for (PackageInfo pkginfo : allpkgs) {
	                if (pkginfo.packageName.equals(packageName)) {
	                    packageInfo = pkginfo;
	                    break;
	                }
	            }
	                 }else{
	                     Log.e("pxm", "allpkgs========null");
	                 }
	
	        return packageInfo;
	 }
	 
	 /**
	  * The toast is built on the application context. sToast is cleared right after show(), so the
	  * next call starts again from makeText.
	  */
	 public static void showToast(Context c, int resource)
		{
	        if(null == sToast)
	        {
	            sToast = Toast.makeText(c.getApplicationContext(), resource, Toast.LENGTH_SHORT);
	        }
	        else
	        {
	            sToast.setText(resource);
	            sToast.setDuration(Toast.LENGTH_SHORT);
	        }
	        sToast.show();
	        sToast = null;
	    }
	 
	 /**
	  * Always builds a new long-duration toast centred on screen, replacing whatever sToast held.
	  */
	 public static void showToastCenter(Context c, int resource) {
		    sToast = Toast.makeText(c.getApplicationContext(), resource, Toast.LENGTH_LONG);
		    sToast.setGravity(Gravity.CENTER, 0, 0);
		    sToast.show();
		    sToast = null;
		}

	 /**
	  * The worker thread only posts to the main looper, so the toast is always created and shown
	  * on the UI thread, whatever thread calls this. The flag argument only selects this overload.
	  */
	 public static void showToast(final Context c, final int resource, int flag)
		    {
		        new Thread(new Runnable()
		        {
		            @Override
		            public void run()
		            {
					    Handler handler = new Handler(Looper.getMainLooper());
					    handler.post(new Runnable() {
		                    @Override
		                    public void run() {  
		                    	showToast(c, resource);
		                    }
					    });
		            }

		        }).start();
	    }

	 /**
	  * String variant of the posting overload above: the text is shown through showToast(Context,
	  * String) on the main thread.
	  */
	 public static void showToast(final Context c, final String content, int flag)
  	    {
  	        new Thread(new Runnable()
  	        {
  	            @Override
  	            public void run()
  	            {
  		            Handler handler = new Handler(Looper.getMainLooper());
  		            handler.post(new Runnable() {
  	                    @Override
  	                    public void run() {  
  	                    	showToast(c, content);
  	                    }
  		             });
  	            }

  	        }).start();
	    }

	 /**
	  * Same create-or-reuse logic as the resource-id variant, but with literal text.
	  */
	 public static void showToast(Context c, String text)
		{
	        if(null == sToast)
	        {
	            sToast = Toast.makeText(c.getApplicationContext(), text, Toast.LENGTH_SHORT);
	        }
	        else
	        {
	            sToast.setText(text);
	            sToast.setDuration(Toast.LENGTH_SHORT);
	        }
	        sToast.show();
	        sToast = null;
	    }
	 
	 /**
	  * Stores the knob index and clears the one-shot flag, so a later getKeySelectedIndex returns
	  * -1 instead of rereading the knob file.
	  */
	 public static void setKnobSelectedIndex(int index)
		{
	        Log.i("fff", "setKnobSelectedIndex index="+index);
			mSelectIndex = (int)index;
			PubFunction.bGetKnobInitIndex = false;			
		}

    /**
     * Indexes into the groups sorted by number. It returns null when the list is null or empty, or
     * when index is at or past its end. Example: with 3 groups, index 3 gives null.
     */
    public static String getGroupNumByIndex(int index)
        {
            Log.i("fff", "getGroupNumByIndex index="+index);
            String groupNum = null;
            ArrayList<SystemGroupInfo>groups_temp = GotaGroupHelper.getInstance().getAllGroupsOrderByNum();
            if(null != groups_temp && groups_temp.size()>0)
            {
                int size_temp = groups_temp.size();
                
                if(index < size_temp)
                {
                    groupNum = groups_temp.get(index).getNumber();
                }
            }
            
            Log.i("fff", "getGroupNumByIndex num="+groupNum);
    		return groupNum;
        }

    public static String getFastGroupNumber() {
		String fastGroupNum = "";
		if(GotaGroupHelper.getInstance() != null) {
			SystemGroupInfo fastGroup = GotaGroupHelper.getInstance().getFastGroup();
			if(fastGroup != null)
				fastGroupNum = fastGroup.getNumber();
		}
		return fastGroupNum;
	}

	/**
	 * Preference key for the last private-call state. The widget broadcast reads it to detect a
	 * hang-up and then overwrites it with the current state.
	 */
	public static final String PRIVATE_CALL_PRESTATUS = "private_call_prestatus";
	public static final String AES_KEY = "aes_key";
	public static final String AES_SECRET_KEY = "aes_secret_key";
	public static final String AES_SUPPORT_SWITCH = "support_aes";
	public static final String SELCET_WIFI_NET_SWITCH = "special_wifi_net_prior";
	public static final String SELCET_SPECIAL_NET_SWITCH = "special_spec_net_prior";
	public static final String VERIFY_KEY = "verify";

	/**
	 * Returns the first stored number of the contact with this id, or null when the contact is not
	 * found or has no numbers. numberType does not affect the lookup.
	 */
	public static String getPersonNumber(long id, int numberType)
	{	     
        String number = null;
        GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext());    
        GotaContactInfo info = provider.getPersonById(id);
        if(info != null && info.getNumber().size() > 0)
        {
            number = info.getNumber().get(0).getNumber();
            Log.e("xb","getPersonNumber(): num  =  " + number);
        }
        else
        	Log.e("xb","info is null ! " + id);
		

        return number;
	}
	
	/**
	 * Reads the user number from the settings helper. It returns an empty string, not null, when
	 * the helper is not yet available.
	 */
	public static String getUserNumber()
    {
         String number = "";
         if(GotaSettingsHelper.getInstance() != null)
         {
             number = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
         }
         return number;
    }
		
	/**
	 * Like getUserNumber, but for the user's name, with an empty string as the fallback.
	 */
	public static String getUserName()
	{
	    String name = "";
		
		if(GotaSettingsHelper.getInstance() != null)
		{
		    name = GotaSettingsHelper.getInstance().getMINOTIAUserName();
		}

	     	return name;
	}
	
	/**
	 * For number type 2, a number listed in the address book resolves to its address-book name,
	 * and any other number resolves to the contact's name. Types 1 and 3 resolve to the first
	 * matching group's name. Every miss falls through to returning the number itself.
	 */
	public static String getPersonName(String number, int numberType)
	{	
	    if(numberType == 2)
        {
            if(isDispatcher(number)) {
				if(GotaAddrBookHelper.getInstance() != null) {
					ArrayList<SystemAddrBookInfo> groups = GotaAddrBookHelper.getInstance().findAddrBooksByNumber(number);
					if(groups.size() != 0)
						return groups.get(0).getAddrBookName();
				}
            }
			else {
				GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext());
				GotaContactInfo info = provider.getPersonByPhoneNumber(number);
				if(info != null) {
					return info.getName();
				}
			}
        }
        else if(numberType == 3 || numberType == 1)
        {
            if(GotaGroupHelper.getInstance() != null)
            {
				ArrayList<SystemGroupInfo> groups = GotaGroupHelper.getInstance().findGroupsByNumber(number);
                if(groups != null) {
	            	if(groups.size() != 0)
	                	return groups.get(0).getName();
                }
            }
        }
	    
		return number;
	}
	
	/**
	 * Same as the two-argument version, except that userType 1, rather than an address-book
	 * lookup, decides whether the address book is consulted. This version also null-checks the
	 * address-book result list.
	 */
	public static String getPersonName(String number, int numberType, int userType)
    {
	    if(numberType == 2)
        {
	    	if(userType == 1)
			{
				if(GotaAddrBookHelper.getInstance() != null) {
					ArrayList<SystemAddrBookInfo> groups = GotaAddrBookHelper.getInstance().findAddrBooksByNumber(number);
					if(groups != null && groups.size() != 0)
						return groups.get(0).getAddrBookName();
				}
            }
			else {
				GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext());
				GotaContactInfo info = provider.getPersonByPhoneNumber(number);
				if(info != null) {
					return info.getName();
				}
			}
        }
        else if(numberType == 3 || numberType == 1)
        {
            if(GotaGroupHelper.getInstance() != null)
            {
				ArrayList<SystemGroupInfo> groups = GotaGroupHelper.getInstance().findGroupsByNumber(number);
                if(groups != null) {
	            	if(groups.size() != 0)
	                	return groups.get(0).getName();
                }
            }
        }
       
        
        return number;
    }

	/**
	 * Same resolution as the three-argument getPersonName, but it returns null instead of the
	 * number when nothing matches. Callers can therefore tell a resolved name from a fallback.
	 */
	public static String getPersonNameFor690(String number, int numberType, int userType) {  
        if(numberType == 2)
        {
            if(userType == 1)
            {
				if(GotaAddrBookHelper.getInstance() != null) {
					ArrayList<SystemAddrBookInfo> groups = GotaAddrBookHelper.getInstance().findAddrBooksByNumber(number);
					if(groups != null && groups.size() != 0)
						return groups.get(0).getAddrBookName();
				}
	
			 }
			 else {
				 GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext());
				 GotaContactInfo info = provider.getPersonByPhoneNumber(number);
				 if(info != null) {
					 return info.getName();
				 }
			 }
        }
        else if(numberType == 3 || numberType == 1)
        {
            if(GotaGroupHelper.getInstance() != null)
            {
				ArrayList<SystemGroupInfo> groups = GotaGroupHelper.getInstance().findGroupsByNumber(number);
                if(groups != null) {
	               if(groups.size() != 0)
	               		return groups.get(0).getName();
                }
            }
        }
       
        return null;
    }
	
	/**
	 * Number type 2 yields 1 when the address book reports type 1 for the number, and 0 for any
	 * other reported value. Types 1 and 3 yield 2, and any other number type keeps -1.
	 */
	public static int getUserType(String number, int numberType)
	{
	    int mUserType = -1;
	    if(numberType == 2)
	    {
	        mUserType = GotaAddrBookHelper.getInstance().findUserTypeByNum(number);
	        if(mUserType != 1)
	        {
	            mUserType = 0;
	        }
	    }
	    else if(numberType == 3 || numberType == 1)
	    {
	        mUserType = 2;
	    }
	    
        Log.d(TAG, "getUserType--number:" + number + ",numberType:" + numberType + ",mUserType:" + mUserType);
        return mUserType;
	}
	
	/**
	 * True only when the address-book helper exists and holds an entry for this number.
	 */
	public static boolean isDispatcher(String num) {
		GotaAddrBookHelper provider = GotaAddrBookHelper.getInstance();
		if(provider != null) {
			SystemAddrBookInfo dispatcher = provider.getAddrBookByNumber(num);
			if(dispatcher != null)
				return true;
		}
		return false;
	}
	
    /**
     * Same lookup as getPersonNumber(long, int): the first stored number of the contact, or null.
     */
    public static String getPersonNumber(long id)
    {     
        String number = null;
        GotaContactsHelper provider = new GotaContactsHelper(GotaSystem.getGlobalContext());    
        GotaContactInfo info = provider.getPersonById(id);
        if(info != null && info.getNumber().size() > 0)
        {
            number = info.getNumber().get(0).getNumber();
            Log.e("xb","getPersonNumber(): num  =  " + number);
        }
        else
            Log.e("xb","info is null ! " + id);
        

        return number;
    }
		
	/**
	 * One-shot read: the knob file is consulted only while bGetKnobInitIndex is true, and the flag
	 * is cleared afterwards. Every later call returns -1 until the flag is set again.
	 */
	public static int getKeySelectedIndex()
	{  
		int index = -1;
		
		if(bGetKnobInitIndex)
		{
			Log.i("fff", "getKeySelectedIndex 1111");
			index =	getKeySelectedIndexByFirst();
			PubFunction.bGetKnobInitIndex = false;			
		}
						
		Log.i("fff", "getKeySelectedIndex ret="+index);

		return index;
	}
	
    /**
     * Returns -1 without touching storage on group-call-only devices, unless the device is one of
     * the three models excluded in the condition.
     */
    public static int getKeySelectedIndexByFirst()
    {  
            int ret = -1;
            
        if(DeviceInfo.getInstance().isOnlySupportGroupCall() && !DeviceInfo.getInstance().isTE385() && !DeviceInfo.getInstance().isTE199() && !DeviceInfo.getInstance().isT522A())
        {  
            Log.i("fff", "getKeySelectedIndexByFirst 11111");

            return ret;
        }
            

        // The knob file is read only when external storage is mounted. Otherwise ret stays -1.
        boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
        if (sdCardExist)
        {  
            Log.i("fff", "getKeySelectedIndexByFirst 22222");
            StringBuffer sb = new StringBuffer();
            sb.append(Environment.getExternalStorageDirectory().getAbsolutePath());
            sb.append(File.separator);
            sb.append("AirTalkee");
            sb.append(File.separator);
            sb.append("data");
            sb.append(File.separator);
            String rootPath = sb.toString(); 
            
            File file = new File(rootPath+"knob.txt");
            
            FileInputStream instream = null;
            try {
                instream = new FileInputStream(file);
                // The whole file is read into one buffer. Its text must consist only of digits. A
                // trailing newline or a space fails isDigitsOnly, and ret stays -1.
                int length = (int)file.length();
                byte[] b = new byte[length];
                instream.read(b, 0, length);
                Log.i("fff", "getKeySelectedIndexByFirst length="+length);
                if(b.length>0)
                {
                    String str = new String(b);
                    if(TextUtils.isDigitsOnly(str))
                    {                  
                        ret = Integer.parseInt(str);
                    }
                }
    
            } catch (FileNotFoundException e) {
    
                e.printStackTrace();
                Log.i("fff", "getKeySelectedIndexByFirst error111");
    
            } catch (IOException e) {
    
                e.printStackTrace();
                Log.i("fff", "getKeySelectedIndexByFirst error222");
    
            } finally {
                if (instream != null) {
                    try {
                        instream.close();
                    } catch (IOException e) {
    
                        e.printStackTrace();
                    }
                }
            }
        }
		
		Log.i("fff", "getKeySelectedIndexByFirst ret3333="+ret);
		if(ret==-1)
			return ret;
		// Turns the stored 1-based position into a 0-based index, with 0 also mapping to 0. For
		// example, file text "3" gives 2, and "0" or "1" gives 0.
		ret = ret>0?ret-1:0;
		Log.i("fff", "getKeySelectedIndex ret ="+ret);

		return ret;
    }
	
    /**
     * The action and extras are chosen by device model. One model gets a contact-and-state intent.
     * QVGA models get a lock-screen intent followed by the widget broadcast. All others get the
     * plain info intent carrying the raw arguments.
     */
    public static void sendEchatInfoBroadcast(String userName, String userNumber, String groupName,
            String groupNumber, String speakName, String privateName, int callState, int callType) {
        Log.d("PubFunction", "--sendEchatInfoBroadcast--chat info:" + userName + "--" + userNumber + "--" + groupName + "--" + groupNumber + "--" + speakName + "--" + privateName + "--" + callState + "--" + callType);
        if(DeviceInfo.getInstance().isT781Device())
        {
            Intent poc_contact = new Intent("android.intent.action.POC.contact");
            // Maps callState to the state extra: 3 sends the user name with state 2, 4 sends the
            // speaker with state 1, -1 sends state 4, -2 sends state 3, and anything else sends
            // the group name with state 0.
            if(callState == 3)
            {
                poc_contact.putExtra("contact",userName);
                poc_contact.putExtra("state",2);
            }
            else if(callState == 4)
            {
                poc_contact.putExtra("contact",speakName);
                poc_contact.putExtra("state",1);
            }
            else if(callState == -1)
            {
                poc_contact.putExtra("contact","");
                poc_contact.putExtra("state",4);
            }
            else if(callState == -2)
            {
                poc_contact.putExtra("contact","");
                poc_contact.putExtra("state",3);
            }
            else
            {
                poc_contact.putExtra("contact",groupName);
                poc_contact.putExtra("state",0);
            }
            
            poc_contact.putExtra("packName","com.minotia");
            GotaSystem.getGlobalContext().sendBroadcast(poc_contact);
         }
        else if (DeviceInfo.getInstance().isUseQVGAModel()) {
            Log.d("PubFunction", "---send broadcast lockscreen---");
            Intent intent = new Intent("com.caltta.echat.lockscreen");
            // When idle (callState 0), ShowType is 2 if there is no group at all. Otherwise it is
            // 1, with the group name, or the group number when the name is empty. Any other state
            // gives ShowType 3.
            if (callState == 0) {
                if (TextUtils.isEmpty(groupName) && TextUtils.isEmpty(groupNumber)) {
                    intent.putExtra("ShowType", 2);
                } else {
                    intent.putExtra("ShowType", 1);
                    intent.putExtra("WorkGroupName", TextUtils.isEmpty(groupName) ? groupNumber : groupName);
                }
            } else {
                intent.putExtra("ShowType", 3);
                // Forcing -1 here makes the follow-up widget broadcast send null for its name,
                // number and state extras.
                callState = -1;
            }
            GotaSystem.getGlobalContext().sendBroadcast(intent);

            sendEchatInfoBroadcastFor690(groupName, groupNumber, speakName, privateName, callState, callType);
        } else {
            Intent intent = new Intent("com.caltta.echat.info");
            intent.putExtra("echat_user_name", userName);
            intent.putExtra("echat_user_number", userNumber);
            intent.putExtra("echat_group_name", groupName);
            intent.putExtra("echat_group_number", groupNumber);
            intent.putExtra("echat_speak_name", speakName);
            intent.putExtra("echat_call_state", callState);
            GotaSystem.getGlobalContext().sendBroadcast(intent);
        }
    }

    /**
     * The user name and number always come from settings, not from the caller. callState -1
     * replaces most extras with null, while echat_call_type is always sent.
     */
    public static void sendEchatInfoBroadcastFor690(String groupName, String groupNumber, String speakName, String privateSpeakName,
            int callState, int callType) {
        String userName = PubFunction.getUserName();
        String userNumber = PubFunction.getUserNumber();
    	
        // While idle (callState 0), or when no group was given, the group name and number are
        // replaced by the fast group's. This keeps the widget showing the default group between
        // calls.
        if(TextUtils.isEmpty(groupName) || callState == 0){
        	groupName = PubFunction.getFastGroupName();
        }


       if(TextUtils.isEmpty(groupNumber) || callState == 0){
           groupNumber = PubFunction.getFastGroupNumber();
        }

        Log.d("PubFunction", "---send broadcast widget---" + userName + "--" + userNumber + "--" + groupName + "--" + groupNumber + "--"
                + speakName + "--" + privateSpeakName + "--" + callState + "--" + callType);
        Intent intent = new Intent("com.caltta.echat.info");
        intent.putExtra("echat_user_name", callState == -1 ? null : userName);
        intent.putExtra("echat_user_number", callState == -1 ? null : userNumber);
        intent.putExtra("echat_group_name", callState == -1 ? null : groupName);
        intent.putExtra("echat_group_number", callState == -1 ? null : groupNumber);
        intent.putExtra("echat_call_type", callType);
        // A non-empty private speaker name marks a private call. Its name fills both speaker
        // extras, and the call-end check and the stored state only run on this path.
        if(!TextUtils.isEmpty(privateSpeakName)){
        	intent.putExtra("echat_speak_name", privateSpeakName);
        	intent.putExtra("echat_private_name", privateSpeakName);
        	int preStatus = (int)SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).getInt(
                   PRIVATE_CALL_PRESTATUS, -1);
        	// A hang-up toast is shown only on the change from a stored state of 2, 3 or 4 to idle
        	// 0. For example, a stored 2 followed by a call with state 0 shows it. A first call,
        	// with the stored default -1, does not.
        	if(callState == 0 && (preStatus == 2 || preStatus == 3 || preStatus == 4)) {
        		showCallendToast();
        	}
        	// The current state is stored after the comparison, so the next call compares against
        	// this one.
        	SharedPreferencesUtils.getInstance(GotaSystem.getGlobalContext()).putInt(PRIVATE_CALL_PRESTATUS, callState);
        } else {
        	intent.putExtra("echat_speak_name", callState == -1 ? null : speakName);
        	}
        intent.putExtra("echat_call_state", callState == -1 ? null : callState);
        GotaSystem.getGlobalContext().sendBroadcast(intent);
    }
    
    /**
     * Does nothing on any device other than E600. On that device the state goes out alone on the
     * info action, as null when it is -1.
     */
    public static void sendEchatInfoBroadcastForE600(int callState) {	
    	if(!DeviceInfo.getInstance().isE600()) {
    		return;
    	}
		Log.d("PubFunction", "send broadcast for e600, callState " + callState);
		Intent intent = new Intent("com.caltta.echat.info");
		intent.putExtra("echat_call_state", callState == -1 ? null : callState);
		GotaSystem.getGlobalContext().sendBroadcast(intent);
	}
   
    /**
     * Writes a Settings.System value, which the platform only allows when the app holds the
     * write-settings permission.
     */
    public static void setDuplexCallStateBar(int inCall) {
        Log.d("PubFunction", "----setDuplexCallStateBar----: " + inCall);
        Settings.System.putInt(GotaSystem.getGlobalContext().getContentResolver(), "iseChatActivity", inCall);
    }
    
    /**
     * Looks up the string resource by name at run time within the app's own package, then shows it
     * through the shared toast.
     */
    public static void showCallendToast() {
	   int id = GotaSystem.getGlobalContext().getResources().getIdentifier("call_hanguped", "string", GotaSystem.getGlobalContext().getPackageName());
	   showToast(GotaSystem.getGlobalContext(), id);
	}
    
    public static void sendEchatUnreadBroadcast(boolean isUnRead) {
        Log.d("PubFunction", "----sendEchatUnreadBroadcast----" + isUnRead);
        Intent intent = new Intent("com.caltta.echat.unread");
        intent.putExtra("isUnRead", isUnRead);
        GotaSystem.getGlobalContext().sendBroadcast(intent);
    }
    
    /**
     * Serializes the object with Java serialization and stores the bytes Base64-encoded under tag.
     * The object must be Serializable, or writeObject throws and nothing is stored.
     */
    public static void setFTPDataToSp(String tag,Object object, SharedPreferencesUtils sp){
		ObjectOutputStream oos = null;
		ByteArrayOutputStream baos = null;
		try {
			// 创建字节输出流
			baos = new ByteArrayOutputStream();
			// 创建对象输出流，并封装字节流
			oos = new ObjectOutputStream(baos);
			// 将对象写入字节流
			oos.writeObject(object);
			// 将字节流编码成base64的字符窜
			String objectVal = new String(Base64.encode(
					baos.toByteArray(), Base64.DEFAULT));
			// 将编码后的字符串存入sp
			sp.putString(tag, objectVal);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				baos.close();
				if (oos != null) {
					oos.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reverses setFTPDataToSp: it decodes the Base64 string and deserializes it. It returns null
	 * when the key is absent or reading fails. The cast to T is unchecked, so a type mismatch only
	 * fails at the caller's assignment.
	 */
	public static  <T> T getFTPDataToSp(String tag, SharedPreferencesUtils sp) {
		if (sp.containsKey(tag)) {
			String productBase64 = sp.getString(tag,null);

			// 对Base64格式的字符串进行解码
			byte[] base64Bytes = Base64.decode(productBase64, Base64.DEFAULT);
			ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
			ObjectInputStream ois = null;
			try {
				ois = new ObjectInputStream(bais);
				// 读取对象
				 T t = (T) ois.readObject();
				 return t;
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				try {
					bais.close();
					if (ois != null) {
						ois.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}
    
	/**
	 * Returns the duration metadata in milliseconds as parsed from the retriever. It returns 0
	 * when the file cannot be opened or the value is missing.
	 */
	public static int getAudioDuration (String filePath) {
	    int duration = 0;
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
	    String value = null;
	    try {
	        FileInputStream inputStream = new FileInputStream(new File(filePath).getAbsolutePath());
	        retriever.setDataSource(inputStream.getFD());
	        value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }
	    }
        Log.d(TAG, "getAudioDuration " + value);
	    if (!TextUtils.isEmpty(value)) {
	        duration = Integer.parseInt(value);
	    }
	    return duration;
	}
	/**
	 * 更改发送的录音时长
	 */
	public static int modifyRecordDuration(int duration) {
		// Converts milliseconds to whole seconds, rounding half up, and never reports 0 for a
		// positive length. For example, 300 gives 1, 1499 gives 1, 1500 gives 2, and 0 or a
		// negative value gives 0.
		int modifiedDuration = 0;
		if(duration <= 0) {
			modifiedDuration = 0;
		}else if(duration < 1000) {
			modifiedDuration = 1;
		}else {
			modifiedDuration = (duration + 500 )/ 1000;
		}
		Log.d("pubfunction" , "modifyRecordDuration: " + modifiedDuration);
		return modifiedDuration;
	}
	
	/**
	 * Decodes in two passes. The first pass only reads the image size; the second decodes with the
	 * sample size that calcSampleSize picks. It returns null if the file does not exist.
	 */
	public static Bitmap getThumbOfPicture(String filePath) {
		BitmapFactory.Options ops = new BitmapFactory.Options();
		ops.inJustDecodeBounds = true;
		File file = new File(filePath);
		if (!file.exists()) {
			return null;
		}
		Bitmap bm = BitmapFactory.decodeFile(file.getAbsolutePath(), ops);
		int widthSize = ops.outWidth;
		int heightSize = ops.outHeight;
		int scale = calcSampleSize(widthSize, heightSize);
		ops.inSampleSize = scale;
		ops.inJustDecodeBounds = false;
		bm = BitmapFactory.decodeFile(filePath, ops);
		return bm;
	}

	/**
	 * Returns the platform's mini-size video frame, or null when no frame can be extracted.
	 */
	public static Bitmap getThumbOfVideo(String filePath) {
		Bitmap bm = ThumbnailUtils.createVideoThumbnail(filePath, MediaStore.Video.Thumbnails.MINI_KIND);
		if (bm == null) {
			return null;
		}
		return bm;
	}
    
	/**
	 * Doubles the sample size until both scaled sides fit the limit: 400 pixels on screens wider
	 * than 1000 pixels, 300 otherwise. For example, a 3000x2000 image on a 1080-wide screen goes
	 * 1, 2, 4, 8; at 8 the sides are 375x250, so 8 is returned.
	 */
	public static int calcSampleSize(int w, int h) {
		int sampleSize = 1;
		int minScreenWidth = 0;
		if (getScreenW(GotaSystem.getGlobalContext()) > 1000) {
			minScreenWidth = 400;
		} else {
			minScreenWidth = 300;
		}
		while (w / sampleSize > minScreenWidth || h / sampleSize > minScreenWidth) {
			sampleSize = sampleSize * 2;
		}
		Log.d(TAG, "calcSampleSize " + w + ", " + h + ", " + sampleSize);
		return sampleSize;
	}
	
/**
 * Case-insensitive check against the image extensions listed. It returns false for null or empty
 * names.
 */
public static boolean isMediaType(String fileName) {
    
    boolean isMediaType = false;

    if (TextUtils.isEmpty(fileName)) {
        return isMediaType;
    }
    
    String lowercaseFileName = fileName.toLowerCase();
    
    if (lowercaseFileName.endsWith(".jpg")
            || lowercaseFileName.endsWith(".jpeg")
            || lowercaseFileName.endsWith(".gif")
            || lowercaseFileName.endsWith(".png")
            || lowercaseFileName.endsWith(".bmp")
            || lowercaseFileName.endsWith(".pic")) {
        isMediaType = true;
    }

    return isMediaType;
}
	
/**
 * Only ".3gpp" counts as audio.
 */
public static boolean isAudioType(String fileName) {
    
    boolean isAudioType = false;

    if (TextUtils.isEmpty(fileName)) {
        return isAudioType;
    }
    
    String lowercaseFileName = fileName.toLowerCase();
    
    if (lowercaseFileName.endsWith(".3gpp")) {
        isAudioType = true;
    }

    return isAudioType;
}

/**
 * ".3gp" counts as video but ".3gpp" does not. So "a.3gpp" is audio, while "a.3gp" is a movie.
 */
public static boolean isMovieType(String fileName) {
    
    boolean isMovieType = false;

    if (TextUtils.isEmpty(fileName)) {
        return isMovieType;
    }
    
    String lowercaseFileName = fileName.toLowerCase();

    if (lowercaseFileName.endsWith(".mp4")
            || lowercaseFileName.endsWith(".3gp")) {
        isMovieType = true;
    }

    return isMovieType;
}

/**
 * Returns the text after the last slash: "a/b.jpg" gives "b.jpg". A string without a slash is
 * returned whole, a trailing slash gives "", and null or empty input gives null.
 */
public static String getFileName(String allPath){
	 if(!TextUtils.isEmpty(allPath)){
		 int lastIndex = allPath.lastIndexOf("/");
		 return allPath.substring(lastIndex + 1);
	 }else {
		return null;
	}
 }
    
	/*
	 * judge the language of system, if it is Chinese ("zh"), return true; else return false;
	 */
	public static boolean languageIsChinese(Context context) {
		// Reads the locale from the global context's configuration. Only the language code is
		// compared, so any "zh" region or script counts as Chinese.
		Locale locale = GotaSystem.getGlobalContext().getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		Log.d("PubFunction", "language:" + language);
		if (TextUtils.equals(language, "zh")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reports only whether an active network exists and is marked available. It returns false when
	 * there is no active network.
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager mConnectivityManager = (ConnectivityManager) GotaSystem.getGlobalContext().getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
		if (mNetworkInfo != null) {
			return mNetworkInfo.isAvailable();
		}
		return false;
	}

	/**
	 * Keeps the configured dispatcher if it is still in the address book. Otherwise it picks the
	 * first entry, in number order, whose number differs from the user's own. That entry is saved
	 * as the new default and returned. The result is null when every entry is the user's own
	 * number, or when the book is empty.
	 */
	public static String getDefaultDispatcher() {
		String DefaultDispatcher = null;
		List<SystemAddrBookInfo> allAddrBookInfoList = GotaAddrBookHelper.getInstance().getAllAddrBookOrderByNum();
		String defaultDispatcher = GotaSettingsHelper.getInstance().getMinotiaDefaultDispatcher();
		boolean bFoundDefaultDispatcher = false;
		Log.d("PubFunction", "defaultDispatcher:" + defaultDispatcher);
		if (defaultDispatcher != null && !"".equals(defaultDispatcher)) {
			for (SystemAddrBookInfo info : allAddrBookInfoList) {
				if (info.getAddrBookNum().equals(defaultDispatcher)) {
					bFoundDefaultDispatcher = true;
					break;
				}
			}
		}
		Log.d("PubFunction", "bFound:" + bFoundDefaultDispatcher);
		if (bFoundDefaultDispatcher) {
			return defaultDispatcher;
		} else {
			for (SystemAddrBookInfo info : allAddrBookInfoList) {
				String dispatcherNum = info.getAddrBookNum();
				if (!getUserNumber().equals(dispatcherNum)) {
					// 46: default dispatcher setting
					GotaSettingsHelper.getInstance().updateGotaSettings(46,
							dispatcherNum);
					DefaultDispatcher = dispatcherNum;
					break;
				}
			}
		}
		return DefaultDispatcher;
	}
	
	/**
	 * Width in pixels of the default display, as reported by its metrics.
	 */
	public static int getScreenW(Context ctx)
	{
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	/**
	 * Height in pixels of the default display, as reported by its metrics.
	 */
	public static int getScreenH(Context ctx)
	{
		WindowManager wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		return dm.heightPixels;
	}
	
	public static boolean isMatchIP(String input)
	{
		String regex = "^(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|[1-9])\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)\\.(1\\d{2}|2[0-4]\\d|25[0-5]|[1-9]\\d|\\d)$";
		return input.matches(regex);
	}
	
	public static boolean isPortValid(String portText)
	{
		if(portText == null || portText.isEmpty())return false;
		// All whitespace is removed, including inner spaces, so " 80 " and "8 0" both parse as 80.
		portText = portText.replaceAll("\\s*","");
		int port;
		try {
			port = Integer.parseInt(portText);
		} catch (NumberFormatException e) {
			return false;
		}

		// Only 1 to 65535 is valid. "0" and "70000" are rejected, and text too long for an int
		// already failed in parseInt.
		if(port>0 && port<=65535) {
			return true;
		}else {
			return false;
		}
		
	}

	/**
     * 
     * @param mContext mContext
     * @param is_removale
     *            手机存储：false SD卡：true
     * @return 匹配的存储路径，未找到时为空字符串
     */
	public static String storagetPath(Context mContext, boolean is_removale) {

		// 1. 得到StorageManager 对象
		StorageManager mStorageManager = (StorageManager) mContext
				.getSystemService(Context.STORAGE_SERVICE);

		// 2. 通过反射调用 getVolumeList() 方法
		Class<?> storageVolumeClazz = null;
		// getVolumeList is reached by reflection, and each volume's path and removable flag are
		// read the same way. Any failure ends in the catch, and an empty string is returned.
		try {
			storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
			Method getVolumeList = mStorageManager.getClass().getMethod(
					"getVolumeList");
			Method getPath = storageVolumeClazz.getMethod("getPath");
			Method isRemovable = storageVolumeClazz.getMethod("isRemovable");
			Object result = getVolumeList.invoke(mStorageManager);

			for (int i = 0; i < Array.getLength(result); i++) {
				Object storageVolumeElement = Array.get(result, i);
				String path = (String) getPath.invoke(storageVolumeElement);
				boolean removable = (Boolean) isRemovable
						.invoke(storageVolumeElement);

				// Returns the first volume whose removability matches the request. A request for
				// phone storage (false) gets the first non-removable volume.
				if (is_removale == removable) {
					return path;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 3.在获取 SD卡路径失败时安全退出
		return "";
	}
	
}
