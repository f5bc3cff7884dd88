package com.cyvolio.minotia.system.dot;

/**
 * cause takes one of the values 0 to 3 listed below.
 */
public class PttFallBack {
	
	public int cause;
	/*- 0:MINOTIA SDS失败
	- 1:MINOTIA SDS超时
	- 2:MINOTIA UE时刻失败
	- 3:MINOTIA UE时刻超时
	*/
}
