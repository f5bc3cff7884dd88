/*
 * Wraps one int cause value, which toString prints for logging.
 */
package com.cyvolio.minotia.system.dot;

public class PttFloorPdsRelMessage {
	public int cause;

	public String toString() {
		return "cause:" + cause;
	}
}
