/*
 * Holds one int detach type value and nothing else.
 */
package com.cyvolio.minotia.system.dot;

public class PttDetachInd {
	
	public int detach_type;	//mcptt去附着类型
}
