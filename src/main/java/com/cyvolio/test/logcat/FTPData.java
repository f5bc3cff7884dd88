/*
 * Holds an upload server's address, login and remote path together with the timing of one log
 * capture; LogcatPullManager saves and reloads the whole object under the preferences key
 * log_ftp_info.
 */
package com.cyvolio.test.logcat;

import android.text.TextUtils;

import java.io.Serializable;

public class FTPData implements Serializable
{
	public String ftpIp;
	public int ftpPort;
	public String ftpUser;
	public String ftpPwd;
	public String ftpPath;
    public String privateKey;
    public static String passphrase;
	/**
	 * startTime and stopTime hold System.currentTimeMillis values, while logTime counts seconds.
	 */
	public long startTime;
	public long stopTime;
	public int logType;
	public long logTime;

	public FTPData() {
	}

	FTPData(String ip, int port, String userName, String password,
                   String remote, String key, String passPhrase, long startTime, long stopTime) {
		ftpIp = ip;
		ftpPort = port;
		ftpUser = userName;
		ftpPwd = password;
		ftpPath = remote;
        privateKey = key;
        passphrase = passPhrase;
        this.startTime = startTime;
        this.stopTime = stopTime;
	}

	boolean isValid() {
		return !TextUtils.isEmpty(ftpIp) && ftpPort != 0
				&& !TextUtils.isEmpty(ftpUser) && !TextUtils.isEmpty(ftpPwd);
	}

}
