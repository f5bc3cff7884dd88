package com.cyvolio.minotia.system.dot;

/**
 * Single field carrying the LTE data state reported after attach.
 */
public class LTEDataState {
	//ATTACH成功或者失败0：ATTACH的PDN ACTIVE 1：ATTACH的PDN DEACTIVE
	// 2:缺省承载去激活
	public int ltestate;
}
