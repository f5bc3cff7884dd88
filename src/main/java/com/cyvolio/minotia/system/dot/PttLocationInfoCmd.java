package com.cyvolio.minotia.system.dot;

/**
 * mode takes one of the report modes 0 to 3 listed below.
 */
public class PttLocationInfoCmd {
	public int mode;
	/*0:周期性上报
	1:定时上报
	2:周期事件上报
	3:一次性上报*/
}
