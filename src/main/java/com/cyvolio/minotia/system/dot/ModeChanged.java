/*
 * Holds a system mode and submode pair as two public ints.
 */
package com.cyvolio.minotia.system.dot;

public class ModeChanged {
	
	public int sys_mode;	//系统模式
	public int sys_submode;	//子系统模式
}
