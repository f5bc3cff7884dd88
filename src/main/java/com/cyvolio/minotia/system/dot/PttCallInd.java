/*
 * Carries call mode, call attribute and service type as ints, and toString formats all three for
 * logging.
 */
package com.cyvolio.minotia.system.dot;

public class PttCallInd {
	//取值参照ID TYPE定义中的PTT_CALL_MODE(直通、自动应答),保留
	public int call_mode;
	//取值参照STATE定义中的CALL_ATTRIBUTE(网络下发的ptt电话类型)
	public int call_attr;
	//取值参照MCPTT_SERV_TYPE(call_type为2时，是上下文类型，为1时是通话类型)
	public int service_type;
	
	public String toString() {
		return "call_mod:" + call_mode + ",call_attr:" + call_attr + ",service_type" + service_type;
	}
}
