package com.cyvolio.minotia.system.dot;

/**
 * operation takes one of the codes 0x0 to 0x5 listed below.
 */
public class PttDistanceControlCmd {
	public int operation;
}
/*- 0x0:MCPTT删除，将会去附着并删除所有现有的终端配置和会话信息包括X.509
证书
- 0x1:MCPTT扰码，锁定终端以使用户交互终端
- 0x2缺席，将会在任何即时个呼叫的情况下解除终端配置并保存在相同的终端
配置和会话信息
- 0x3:MCPTT重置
- 0x4:MCPTT空闲，空闲模式，将会解除终端并且断开任何类型的呼叫
- 0x5:MCPTT重激活，用于重新启用终端*/
