/*
 * Wraps a single int cause, which toString prints for logging.
 */
package com.cyvolio.minotia.system.dot;

public class PttCallRejMessage{
	public int cause;
	
	public String toString() {
		return "cause:" + cause;
	}
}
