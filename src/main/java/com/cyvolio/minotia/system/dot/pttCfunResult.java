package com.cyvolio.minotia.system.dot;

/**
 * Result of a function switch; rst takes the codes listed below, 0 meaning correct.
 */
public class pttCfunResult {
	
	public int fun_type;
	public int rst;
	
	//0 正确

	/*- 0:开启mcptt，需要重新进行去附着
	- 1:开启mcptt之后还需要重新进行附着信令流程
	- 2:开启mcptt之后可以直接进入名称为PTT_IDLE的状态（正常态）
	- 3:关闭mcptt，需要关闭网卡
	- 4:关闭之后会到达无配置状态
	- 100:当且仅当TCO类型3的cfun才会出现，其含义与CONV_READY消息意义一样*/
	}
