/*
 * Integer constants for video settings. The LTE_VIDEO_SIZE values are frame areas stored as width
 * times height, so 176 * 144 gives 25344. LOW, MIDDLE, HIGH and AUTO are separate levels, with
 * AUTO set apart as 9999.
 */
package com.cyvolio.common;

public class MeidaQuality {
	public static final int LTE_VIDEO_SIZE_QCIF = 176 * 144;
	public static final int LTE_VIDEO_SIZE_CIF = 352 * 288;
	public static final int LTE_VIDEO_SIZE_VGA = 640 * 480;
	public static final int LTE_VIDEO_SIZE_720P = 1280 * 720;
	public static final int LTE_VIDEO_SIZE_QVGA = 320 * 240;
	public static final int LTE_VIDEO_SIZE_4CIF = 704 * 576 ;
	public static final int LTE_VIDEO_SIZE_D1 = 720 * 576;
	public static final int LTE_VIDEO_SIZE_SVGA = 800 * 600;
	public static final int LTE_VIDEO_SIZE_XGA = 1024 * 768;
	public static final int LTE_VIDEO_SIZE_1080P = 1920 * 1080;
	public static final int LTE_VIDEO_LOW = 384;
	public static final int LTE_VIDEO_MIDDLE = 1024;
	public static final int LTE_VIDEO_HIGH = 3072;
	public static final int LTE_VIDEO_AUTO = 9999;
}
