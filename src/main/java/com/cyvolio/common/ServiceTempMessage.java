/*
 * Pairs an int event code, with four defined values 0 to 3, and an untyped payload object.
 */
package com.cyvolio.common;

public class ServiceTempMessage {
	public static final int FALLBACK_STATE = 0;
	public static final int MODE_CHANGE = 1;
	public static final int UIM_CARD_CHANGE = 2;
	public static final int PTT_SUB_RESTRICTED = 3;

	public int mEvent;
	public Object mObj;
}
