/*
 * Static wrappers over Android Log at four levels, all sharing one tag that is fixed when the
 * class loads, from the id of the thread that loads it.
 */
package com.cyvolio.httpclient.util;

import android.util.Log;

public class HttpLog {
	private static String TAG = "httpclient--" + Thread.currentThread().getId();
	
	public static void I(String log) {
		Log.i(TAG, log);
	}

	public static void E(String log) {
		Log.e(TAG, log);
	}
	
	public static void D(String log) {
		Log.d(TAG, log);
	}

	public static void W(String log) {
		Log.w(TAG, log);
	}
}
