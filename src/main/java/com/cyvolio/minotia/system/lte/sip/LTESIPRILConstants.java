/*
 * Declares the integer codes of a SIP command interface as implicitly public static final fields.
 * Request codes run from 100 to 118 and are bounded by a last-request value of 200. Unsolicited
 * notification codes start at 1000, with a separate end value of 10100. Each group opens with a
 * generic marker that shares its value with the group's first code, so a switch over these codes
 * cannot list both as case labels.
 */
package com.cyvolio.minotia.system.lte.sip;

public interface LTESIPRILConstants {

	/**
	 * Equal to SIP_REQ_ZTE_PTT_REGISTER (100). The 0 + offset form only adds to a base of 0, so
	 * each request code is simply 100 plus its offset.
	 */
	static final int SIP_REQ_ZTE_EVENT = 0 + 100;
	static final int SIP_REQ_ZTE_PTT_REGISTER = 0 + 100;                                //PTT 用户注册
	static final int SIP_REQ_ZTE_PTT_DEREGISTER = 0 + 101;                              //PTT 用户注销
	static final int SIP_REQ_ZTE_PTT_CALL = 0 + 102;                                    //PTT 建立会话
	static final int SIP_REQ_ZTE_PTT_ENDCALL = 0 + 103;                                 //PTT 结束会话
	static final int SIP_REQ_ZTE_PTT_CALLCONFIRM = 0 + 104;                             //PTT 呼叫确认
	static final int SIP_REQ_ZTE_PTT_ANSWER_DUPLEX_CALL = 0 + 105;                      //PTT 应答全双工呼叫
	static final int SIP_REQ_ZTE_PTT_REQUEST_FLOOR = 0 + 106;                           //PTT 请求上麦
	static final int SIP_REQ_ZTE_PTT_RELEASE_FLOOR = 0 + 107;                           //PTT 释放麦
	static final int SIP_REQ_ZTE_PTT_QUERY_STUNINFO = 0 + 108;							//向协议栈获取stun信息
	static final int SIP_REQ_ZTE_PTT_REPORT_GPS_INFO = 0 + 109;                         //上报GPS信息
	static final int SIP_REQ_ZTE_PTT_SET_WORKGROUP_NUM = 0 + 110;                      //属于PTT功能，组呼时单击组名时通知SIP建立筛选成员列表  
	static final int SIP_REQ_ZTE_PTT_MODIFY_USER_NAME = 0 + 111;						//修改用户名消息							
	static final int SIP_REQ_ZTE_PTT_MODIFY_USER_PWD = 0 + 112;                         //修改用户密码消息
	static final int SIP_REQ_ZTE_PTT_QUERY_GROUP_MEMBER_INFO = 0 + 113;                  //查询群组成员信息
	static final int SIP_REQ_ZTE_PTT_DECLINE_CALL = 0+114;
	static final int SIP_REQ_ZTE_PTT_SEND_GBCODE = 0+115;
	static final int SIP_REQ_ZTE_PTT_SEND_EMERGALARM = 0+116;             //发送紧急告警
	/**
	 * No constant here takes 117; the code after 116 is 118.
	 */
	static final int SIP_REQ_ZTE_PTT_CREATE_UE_GROUP = 0 + 118;
	/**
	 * Sits above every request code, so requests occupy 100 to 200, well below the first
	 * unsolicited code at 1000.
	 */
	static final int SIP_REQ_ZTE_LAST  = 200;

	/**
	 * Equal to SIP_UNSOL_NOTIFY_PTT_REG_STATE (1000), the first unsolicited code.
	 */
	static final int SIP_UNSOL_NOTIFY_EVENT 					= 1000;
	static final int SIP_UNSOL_NOTIFY_PTT_REG_STATE = 1000;                             //注册状态	
	static final int SIP_UNSOL_RESPONSE_PTT_READGROUPINFO = 1001;                       //读取组名信息	 
	static final int SIP_UNSOL_NOTIFY_PTT_CALLPROCEED = 1002;                           //呼叫接续	 
	static final int SIP_UNSOL_NOTIFY_PTT_ALERTING = 1003;                              //呼叫拨号	 
	static final int SIP_UNSOL_NOTIFY_PTT_CALLRSP = 1004;                               //应答会话	 
	static final int SIP_UNSOL_NOTIFY_PTT_CALLRLSRSP = 1005;                            //会话释放	 
	static final int SIP_UNSOL_NOTIFY_PTT_CALLRLSIND = 1006;                            //会话挂断	 
	static final int SIP_UNSOL_NOTIFY_PTT_PRIVATECALL_REQ = 1007;                       //私密呼叫请求	 
	static final int SIP_UNSOL_NOTIFY_PTT_DUPLEXCALL_CONNECTED = 1008;                  //全双工会话成功	 
	static final int SIP_UNSOL_NOTIFY_PTT_GROUPCALL_IND = 1009;                         //组呼指示	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_INFO = 1010;                             //上麦信息	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_GRANT = 1011;                           //允许上麦	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_REJECT = 1012;                          //不允许上麦	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_WAIT = 1013;                            //排队等待	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSRSP = 1014;                          //释放麦克风	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_RLSIND = 1015;                          //主动释放麦克风	 
	static final int SIP_UNSOL_NOTIFY_PTT_FLOOR_TIMEOUT = 1016;                         //时限	 
	static final int SIP_UNSOL_NOTIFY_PTT_BUSY_ALERT = 1017;                            //忙	 
	static final int SIP_UNSOL_RESPONSE_PTT_READADDRBOOKINFO = 1018;                    //读取通讯录信息
	/**
	 * Codes jump from 1018 to 1050 here; the values in between are not assigned in this interface.
	 */
	static final int SIP_UNSOL_NOTIFY_PTT_STUN_UPDATE = 1050;							//更新stun信息	 
	static final int SIP_UNSOL_NOTIFY_PTT_STUN_INFO_REPORT = 1051;						//发送stun信息至服务器	 
	static final int SIP_UNSOL_NOTIFY_PTT_GPS_INFO_REPORT = 1052;                       //发送GPS信息至服务器	 
	static final int SIP_UNSOL_NOTIFY_PTT_USER_INFO_UPDATE_RESPONSE = 1053;                  //用户信息响应	 
	static final int SIP_UNSOL_NOTIFY_PTT_GROUP_MEMBER_INFO_RESPONSE = 1054;                 //群组成员列表信息响应	 
	static final int SIP_UNSOL_NOTIFY_PTT_ALARM_MESSAGE_REPORT = 1055;           //接收告警信息	 
	static final int SIP_UNSOL_NOTIFY_LOCATION_REQUEST = 1056;           //位置请求信息
	static final int SIP_UNSOL_NOTIFY_PTT_RECORD_STATE = 1057;
	static final int SIP_UNSOL_NOTIFY_PTT_LOGCAT_START_RESPONSE = 1058;
	static final int SIP_UNSOL_NOTIFY_END_PKG_SENED = 1059;
	/**
	 * Far above the last assigned unsolicited code, 1059.
	 */
	static final int SIP_UNSOL_NOTIFY_END = 10100;
}
