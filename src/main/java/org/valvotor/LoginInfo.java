package org.valvotor;

/**
 * XMPP login parameters handed to the native client.
 */
public class LoginInfo {
    String strDomain;
    String strIp;
    String strPort;
    String strJid;
    String strPassword;

    public LoginInfo(String domain, String ip, String port, String jid, String password) {
        this.strDomain = domain;
        this.strIp = ip;
        this.strPort = port;
        this.strJid = jid;
        this.strPassword = password;
    }

    public void setDomain(String domain) {
        this.strDomain = domain;
    }

    public void setServer(String ip, String port) {
        this.strIp = ip;
        this.strPort = port;
    }

    public void setUserInfo(String jid, String password) {
        this.strJid = jid;
        this.strPassword = password;
    }

    public String getIp() {
        return strIp;
    }

    public String getPort() {
        return strPort;
    }

    public String getJid() {
        return strJid;
    }

    public String getPassword() {
        return strPassword;
    }

    @Override
    public String toString() {
        // The password is left out of the log line.
        return "domain:" + strDomain + ",ip:" + strIp + ",port:" + strPort + ",jid:" + strJid;
    }
}
