/*
 * Holds a single int cause field and has no methods.
 */
package com.cyvolio.minotia.system.dot;

public class PttCntRspMessage{
	public int cause;
}
