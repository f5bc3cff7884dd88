package com.cyvolio.minotia.system.dot;

/**
 * Registration state plus network type, sub type, location area and cell id.
 */
public class LteRegInfo {
	
	
	/**0：非注册状态  1：已注册可用业务 2：正在搜网	- 0:非注册状态
	 *- 1:已注册可用业务
	 *- 2:正在搜网	
	 */
	public int	reg_state;
	/**网络服务状态信息	network_type	
	        与星历消息的设备类型定义一致*/
	public int	network_type;
	//网络子服务状态信息	sub_network_type
	public int	sub_network_type;
	//网络位置区位置信息	LAC
	public String	LAC;
	public String	cell_id;	//小区ID 
}
