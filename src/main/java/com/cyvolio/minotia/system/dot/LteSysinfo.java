package com.cyvolio.minotia.system.dot;

/**
 * System info report; sim_state and srv_status follow the value lists in their comments.
 */
public class LteSysinfo {
	
	/*modem上报消息 SYSINFO_IND 里说明效果跟AT+COPS?一样
	 * //sim卡状态	sim_state
	- 0:正常
	- 1:PIN/PUK 次数用完(导致卡不可用）
	- 2:无卡
	 */
	public int sim_state;
	public int	sys_mode;	//系统模式
	public int	sys_submode;	//子系统模式
	public int	srv_domain;	//服务域
	public int	roam_status;
	public int	reserve; //系统是否锁定	sys_lock
	/**网络服务状态	srv_status
	- 0:网络服务不可用
	- 1:网络服务受限
	- 2:网络服务可用
	- 3:网络服务受限区域
	- 4:电源节省或者深度幽眠状态
	- 5:系统配置
	 */
	public int srv_status;
}
