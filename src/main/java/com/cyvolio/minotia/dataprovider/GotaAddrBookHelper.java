/*
 * Reads and clears address book rows through a ContentResolver and turns each cursor row into a
 * SystemAddrBookInfo. The resolver sits in a static field that the constructor sets, so every
 * query method needs getInstance (or the constructor) to have run with a context first. Lookups
 * build a selection string, run it through getAddrBooks and map rows with
 * createSystemAddrBookFromCursor. The find...ByNum helpers reuse findAddrBooksByNumber and read
 * its first match. getAddrBKInfoStr folds all rows for the current user into one salted MD5 hex
 * string that changes when any number, name or user number changes.
 */
package com.cyvolio.minotia.dataprovider;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.cyvolio.common.SystemAddrBookInfo;
import com.cyvolio.minotia.system.GotaSystem;

import java.security.MessageDigest;
import java.util.ArrayList;

public class GotaAddrBookHelper {
	private static final String TAG = "GotaAddrBookHelper";

	/**
	 * Static, so it is shared by every instance and replaced each time the constructor runs; it
	 * stays null until then.
	 */
	private static ContentResolver mAddrBookResovler = null;

	private static GotaAddrBookHelper mInstance = null;

	/**
	 * Public, so callers can bypass getInstance; each call also resets the shared resolver used by
	 * all instances.
	 */
	public GotaAddrBookHelper(Context context) {
		mAddrBookResovler = context.getContentResolver();
	}

	/**
	 * Returns null while GotaSystem has no global context; the instance is created on the first
	 * call that finds one and reused afterwards.
	 */
	public static GotaAddrBookHelper getInstance() {
		if (mInstance == null) {
			if (GotaSystem.getGlobalContext() != null) {
				mInstance = new GotaAddrBookHelper(GotaSystem.getGlobalContext());
			}
		}

		return mInstance;
	}

	public ArrayList<SystemAddrBookInfo> getAllAddrBookOrderByNum() {
		Log.d(TAG, "getAllAddrBookOrderByNum");
		Cursor cur = null;
		// Rows are filtered by the current user number from the settings helper; when that helper
		// is unavailable the filter value stays empty.
		String user = "";
		if (GotaSettingsHelper.getInstance() != null) {
			user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		}
		ArrayList<SystemAddrBookInfo> addrbooks = new ArrayList<>();
		try {
			// Any exception from the query is swallowed, leaving cur null so the method returns an
			// empty list.
			cur = mAddrBookResovler.query(GotaAddrBook.AddrBook.ALL_CONTENT_URI, null,
					"UserNumber = ?", new String[] {user}, "Number asc");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "cur:" + cur);

		if (cur == null) {
			return addrbooks;
		}

		// Rows arrive in ascending Number order, and that order is kept in the returned list.
		while (cur.moveToNext()) {
			SystemAddrBookInfo addrbook = createSystemAddrBookFromCursor(cur);
			if (addrbook != null) {
				addrbooks.add(addrbook);
			}
		}
		cur.close();

		return addrbooks;
	}

	
	/**
	 * Runs the same user-filtered query as getAllAddrBookOrderByNum and returns the cursor's row
	 * count, or 0 if the query failed.
	 */
	public int getAllAddrBookCount() {
		Log.d(TAG, "getAllAddrBookCount");
		Cursor cur = null;
		String user = "";
		if (GotaSettingsHelper.getInstance() != null) {
			user = GotaSettingsHelper.getInstance().getMINOTIAUserNumber();
		}
		try {
			cur = mAddrBookResovler.query(GotaAddrBook.AddrBook.ALL_CONTENT_URI, null,
					"UserNumber = ?", new String[] {user}, "Number asc");
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d(TAG, "cur:" + cur);

		if (cur == null) {
			return 0;
		}
		int count = cur.getCount();
		cur.close();
		return count;
	}

	/**
	 * Deletes every row regardless of user, and does nothing if the resolver was never set.
	 */
	public void clearAllAddrBooks() {
		Log.d(TAG, "clearAllAddrBooks");
		if (mAddrBookResovler != null) {
			mAddrBookResovler.delete(GotaAddrBook.AddrBook.ALL_CONTENT_URI, null, null);
		}
	}

	/**
	 * Reads by column position, so it relies on a null projection returning columns in this order:
	 * _id, index text, fleet number, name, number, IMSI, short number, user number, user type.
	 * Column 1 is parsed to an int; a null or non-numeric value such as A3 makes parseInt throw
	 * NumberFormatException, and the index becomes 0.
	 */
	private static SystemAddrBookInfo createSystemAddrBookFromCursor(Cursor cur) {
		Log.d(TAG, "createSystemAddrBookFromCursor");
		SystemAddrBookInfo addrbk = new SystemAddrBookInfo();

		try {
			addrbk.setIndex(Integer.parseInt(cur.getString(1)));
		} catch (NumberFormatException nfe) {
			addrbk.setIndex(0);
		}

		addrbk.setId(cur.getInt(0));
		addrbk.setFleetNum(cur.getString(2));
		addrbk.setAddrBookName(cur.getString(3));
		addrbk.setAddrBookNum(cur.getString(4));
		addrbk.setAddrBookIMSI(cur.getString(5));
		addrbk.setAddrBookShortNum(cur.getString(6));
		addrbk.setUserNum(cur.getString(7));
		addrbk.setUserType(cur.getString(8));
		return addrbk;
	}

	public SystemAddrBookInfo getAddrBookByNumber(CharSequence addrbkNumber) {

		SystemAddrBookInfo addrbk = null;

		if (null != addrbkNumber) {
			Log.d(TAG, "getAddrBookByNumber : address book number is " + addrbkNumber);
			// Single quotes are doubled before the value goes into the quoted literal, so 12'3
			// becomes Number = '12''3'.
			addrbkNumber = addrbkNumber.toString().replace("'", "''");
			StringBuilder sb = new StringBuilder();
			sb.append("Number");
			sb.append(" = ");
			sb.append("'" + addrbkNumber + "'");
			String addr_Query = sb.toString();
			Cursor cur = getAddrBooks(addr_Query);
			Log.v(TAG, "getAddrBookByNumber result cursor: " + cur);

			// Each row overwrites addrbk, and getAddrBooks sorts by _id descending, so the result
			// is the matching row with the smallest _id, or null when none match.
			while (cur.moveToNext()) {
				addrbk = createSystemAddrBookFromCursor(cur);
			}
			cur.close();

		} else {
			Log.d(TAG, "getAddrBookByNumber : address book number is null");
		}

		return addrbk;
	}

	public ArrayList<SystemAddrBookInfo> findAddrBooksByNumber(CharSequence key) {
		ArrayList<SystemAddrBookInfo> addrbooks = new ArrayList<>();

		if (null != key) {
			Log.d(TAG, "findAddrBooksByNumber : address book number is " + key);
			key = key.toString().replace("'", "''");
			StringBuilder sb = new StringBuilder();
			sb.append("Number");
			sb.append(" = ");
			sb.append("'" + key + "'");
			sb.append(" OR ");
			sb.append("Name");
			sb.append(" = ");
			sb.append("'" + key + "'");
			sb.append(" OR ");
			sb.append("ShortNumber");
			sb.append(" = ");
			sb.append("'" + key + "'");
			// Matches rows whose Number, Name or ShortNumber equals the key exactly; results come
			// largest _id first.
			String addr_Query = sb.toString();
			Cursor cur = getAddrBooks(addr_Query);
			if (cur != null) {
				while (cur.moveToNext()) {
					SystemAddrBookInfo addrbk = createSystemAddrBookFromCursor(cur);
					if (addrbk != null) {
						addrbooks.add(addrbk);
					}
				}
				cur.close();
			}
		} else {
			Log.d(TAG, "findAddrBooksByNumber : address book number is null");
		}

		return addrbooks;
	}

	public ArrayList<SystemAddrBookInfo> findAddrBooksByUserNumber(CharSequence key) {
		ArrayList<SystemAddrBookInfo> addrbooks = new ArrayList<>();

		if (null != key) {
			Log.d(TAG, "findAddrBooksByUserNumber : address book userNumber is " + key.toString());
			key = key.toString().replace("'", "''");
			StringBuilder sb = new StringBuilder();
			sb.append("UserNumber");
			sb.append(" like ");
			// A like pattern with % on both sides is a substring match: key 12 matches user
			// numbers 120 and 5123.
			sb.append("'%" + key + "%'");
			String addr_Query = sb.toString();
			Cursor cur = getAddrBooks(addr_Query);
			if (cur != null) {
				while (cur.moveToNext()) {
					SystemAddrBookInfo addrbk = createSystemAddrBookFromCursor(cur);
					if (addrbk != null) {
						addrbooks.add(addrbk);
					}
				}
				cur.close();
			}
		} else {
			Log.d(TAG, "findAddrBooksByNumber : address book number is null");
		}

		return addrbooks;
	}
	
	
	/**
	 * Uses the first result of findAddrBooksByNumber, which is the match with the largest _id;
	 * returns -1 when nothing matches.
	 */
	public int findUserTypeByNum(CharSequence key) {
		int userType = -1;
		ArrayList<SystemAddrBookInfo> addrbooks = findAddrBooksByNumber(key);
		if (addrbooks != null) {
			if (addrbooks.size() != 0) {
				userType = Integer.parseInt(addrbooks.get(0).getUserType());
			}

		}
		Log.d(TAG, "findUserTypeByNum--userType:" + userType);
		return userType;
	}
	
	/**
	 * Like findUserTypeByNum, this takes the largest-_id match and returns null if there is none.
	 */
	public String findIMSIByNum(CharSequence key) {
		String imsi = null;
		ArrayList<SystemAddrBookInfo> addrbooks = findAddrBooksByNumber(key);
		if (addrbooks.size() != 0) {
			imsi = addrbooks.get(0).getAddrBookIMSI();
		}
		Log.d(TAG, "findIMSIByNum : imsi--"+imsi);
		return imsi;
	}
	
	public String findShortNumberByNum(CharSequence key) {
		String shortNum = null;
		ArrayList<SystemAddrBookInfo> addrbooks = findAddrBooksByNumber(key);
		if (addrbooks.size() != 0) {
			shortNum = addrbooks.get(0).getAddrBookShortNum();
		}
		Log.d(TAG, "findShortNumberByNum : shortNum--"+shortNum);
		return shortNum;
	}
	
	/**
	 * Returns the user number of the largest-_id row matching the key, or null.
	 */
	public String findUserNumberrByNum(CharSequence key) {
		String userNum = null;
		ArrayList<SystemAddrBookInfo> addrbooks = findAddrBooksByNumber(key);
		if (addrbooks.size() != 0) {
			userNum = addrbooks.get(0).getUserNum();
		}
		Log.d(TAG, "findShortNumberByNum : userNum--"+userNum);
		return userNum;
	}
	
	/**
	 * True when any row's user number contains userNumber as a substring, per
	 * findAddrBooksByUserNumber.
	 */
	public boolean isExistAddrBookByUserNum(String userNumber) {
		Log.d(TAG, "isExistAddrBookByUserNum:userNumber--"+userNumber);
        ArrayList<SystemAddrBookInfo> addrbooks = findAddrBooksByUserNumber(userNumber);
        if (addrbooks.size() != 0) {
            Log.d(TAG, "exist addr book");
            return true;
        } else {
        	return false;
        }
	}
	
	/**
	 * Runs the given selection with no arguments over all columns, largest _id first; unlike
	 * getAllAddrBookOrderByNum it is not limited to the current user.
	 */
	private static Cursor getAddrBooks(String s) {
		return mAddrBookResovler.query(GotaAddrBook.AddrBook.ALL_CONTENT_URI, null, s, null, "_id desc");
	}

	public String getAddrBKInfoStr() {
		Log.d(TAG, "getAddrBKInfoStr");
		ArrayList<SystemAddrBookInfo> allAddrBook = getAllAddrBookOrderByNum();
		// Returns null when the current user has no rows; otherwise the result is always one
		// 32-character hex string.
		if (allAddrBook != null && allAddrBook.size() != 0) {
			StringBuffer buffer = new StringBuffer("");
			for (SystemAddrBookInfo e : allAddrBook) {
				// Each row contributes a 32-character digest, so three rows build a 96-character
				// buffer that is hashed once more below. Sorting by Number first keeps the result
				// independent of insertion order.
				String temp = e.getAddrBookNum() + e.getAddrBookName() + e.getUserNum();
				Log.d(TAG, "Before " + temp);
				buffer.append(getEncStr(temp));
				Log.d(TAG, "After " + buffer.toString());
			}
			allAddrBook.clear();

			String md5str = getEncStr(buffer.toString());
			Log.d(TAG, "md5str " + md5str);
			return md5str;
		} else {
			Log.d(TAG, "no address book info");
			return null;
		}
	}

	private static final String MD5(String s) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
		try {
			// Hashing UTF-8 bytes gives the same digest whatever the device's default charset; any
			// exception here is caught below and makes the result null.
			byte[] btInput = s.getBytes("UTF-8");
			MessageDigest mdInst = MessageDigest.getInstance("md5");
			mdInst.update(btInput);
			byte[] md = mdInst.digest();
			// Lower-case hex encoding, two characters per digest byte
			int j = md.length;
			char str[] = new char[j * 2];

			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// The & 0xf masks off sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 &
				// 0xf is 10, giving a, then -85 & 0xf is 11, giving b.
				str[k++] = hexDigits[byte0 >> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	// MD5 of the salted MD5 of the input
	private static String getEncStr(String s) {
		// The constant is appended to the inner hex digest, not to the raw input, before hashing
		// again.
		String key = "ADDRBOOK_SALT_PLACEHOLDER";
		return MD5(MD5(s) + key);
	}
}
