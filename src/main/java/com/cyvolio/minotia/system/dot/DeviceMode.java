package com.cyvolio.minotia.system.dot;

/**
 * Holds the terminal mode value, documented as 0 to 2, and the device type string.
 */
public class DeviceMode {
	//终端模式的值（0~2）	Modevalue
	public int modeValue;
	//终端类型字符串	devType
	public String devType;
}
