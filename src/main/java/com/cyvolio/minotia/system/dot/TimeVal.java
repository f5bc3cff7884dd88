/*
 * Pairs two long fields, secs and usecs, with no methods or normalisation.
 */
package com.cyvolio.minotia.system.dot;

public class TimeVal {
	public long secs;
	public long usecs;
}
