package com.welmenix.common.bean;

/**
 * E信(PTT)服务器地址
 */
public class EChatIpBean {
    private String ip;
    private String port;

    public String getIp() {
        return ip;
    }

    public String getPort() {
        return port;
    }
}
