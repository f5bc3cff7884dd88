package com.cyvolio.minotia.system.dot;

/**
 * Signal quality pair as reported: rssi and bit error rate.
 */
public class LteCSQ {
	//无线信号强度	rssi
	public int rssi;
	//误比特率	Ber
	public int ber;
}
