package com.cyvolio.minotia.system.lte.call;

/**
 * helper class for handle PTT key press/release message
 */
public class PTTKeyHelper {
	/**
	 * Shared across all calls in the process; the static methods do no synchronization.
	 */
	private static boolean mDown = false;
	
	public static boolean isDown() {
		return mDown;
	}
	
	public static void onKeyPressed() {
		mDown = true;
	}

	public static void onKeyRelease() {
		mDown = false;
	}
}
