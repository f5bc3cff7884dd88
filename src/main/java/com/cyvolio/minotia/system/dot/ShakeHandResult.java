/*
 * Reports five state ints (stun, fallback, attach, call, floor), each paired with public constants
 * naming its expected values; toString prints all five compactly.
 */
package com.cyvolio.minotia.system.dot;

public class ShakeHandResult {
	//stun:0	- 0:正常状态
	public static final int STUN_STATE_NORMAL = 0;
	//- 1:stun故障，此时需要在这里进行恢复操作
	public static final int STUN_STATE_REVIVE = 1;
	//- 2:stun失能，此时PTT流程已经全部去附着退出了，LTE层需要disable操作
	public static final int STUN_STATE_DESTROY = 2;
	/**
	 * Expected to hold one of the three STUN_STATE constants. Java defaults it to 0, which is
	 * STUN_STATE_NORMAL.
	 */
	public int stun_state;
	//回退服务状态	fallback_state 0：正常状态
	//1：回退服务故障，此时需要在这里进行恢复操作
	public static final int FALLBACK_STATE_NORMAL = 0;
	public static final int FALLBACK_STATE_REVIVE = 1;
	public int fallback_state;
	//去附着服务状态	attach_state 0：UNATTACH状态(未注册)
	//1：ATTACH状态(已注册)
	public static final int ATTACH_STATE_UNREGISTER = 0;
	public static final int ATTACH_STATE_REGISTER = 1;
	/**
	 * Defaults to 0, which is ATTACH_STATE_UNREGISTER until assigned.
	 */
	public int attach_state;
	//通话状态	call_state 0：IDLE状态(空闲)
	//1：CONV状态(通话中)
	public static final int CALL_STATE_IDLE = 0;
	public static final int CALL_STATE_CONV = 1;
	public int call_state;
	//话权状态	floor_state 0：TALK状态
	//1：LISTEN状态
	public static final int FLOOR_STATE_TALK = 0;
	public static final int FLOOR_STATE_LISTEN = 1;
	public int floor_state;
	
	public String toString() {
		return "stun:" + stun_state + ",fallback:" + fallback_state + 
				",attach:" + attach_state + ",call" + call_state + 
				",flr:" + floor_state;
	}
}
