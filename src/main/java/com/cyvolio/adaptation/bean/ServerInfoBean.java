/*
 * Holds server settings: ServerInfo carries ten strings covering whether server data comes from
 * this configuration, the login type, the LMS domain and port, the PDS address and port, and
 * unicast and multicast addresses for LMS and PDS. Its constructor logs all ten and then
 * overwrites every field, so defaults such as "13001" for mPDSPort are replaced even by null or
 * empty arguments. The constants give the section name and one key name per field.
 */
package com.cyvolio.adaptation.bean;

import com.cyvolio.adaptation.configure.ReadIniFile;

public class ServerInfoBean {
    private static final String TAG = "ServerInfoBean";
    // DNW服务器相关配置信息
    public final static String section = "ServerInfo";

    // 是否使用ini配置服务器信息,不使用的话,需要从7d拿服务器信息
    public final static String useIniServerCfg = "UseIniServerCfg";

    public static class ServerInfo {
        // 是否使用ini配置服务器信息,不使用的话,需要从7d拿服务器信息
        public String mIsuseIniServerCfg = "0";
        // 0 为nfsu包 1位zte认证登录
        public String mLoginType = "0";
        // lmc服务器域名
        public String mLmsDomain = "";
        // lmc服务器端口
        public String mLmsPort = "";
        // PDS 服务器IP
        public String mPDSIp = "";
        // PDS 服务器端口
        public String mPDSPort = "13001";
        // 组播的server地址
        public String mMultiLms = "";
        // 单播的server地址
        public String mLms = "";
        // 轨迹组播 服务器ip
        public String mMultiPds = "";
        // 轨迹单播服务器ip
        public String mPds = "";

        /**
         * Arguments pair with fields in declaration order, from mIsuseIniServerCfg through mPds;
         * with ten adjacent String parameters a shifted argument still compiles and lands in the
         * wrong field, for example a port stored as the domain.
         */
        public ServerInfo(String isUseIniServerCfgTMP, String loginTypeTMP, String lmsDomainTMP,
                          String lmsPortTMP, String pdsIpTMP, String pdsPortTMP, String multiLms,
                          String lms, String multiPds, String pds) {
            ReadIniFile.log(
                    TAG,
                    "isUseIniServerCfg=" + isUseIniServerCfgTMP + " loginType="
                            + loginTypeTMP + " lmsIp=" + lmsDomainTMP + " lmsPort=" + lmsPortTMP
                            + " pdsIp=" + pdsIpTMP + " pdsPort=" + pdsPortTMP
                            + " multiLms=" + multiLms + " lms=" + lms
                            + " multiPds=" + multiPds + " pds=" + pds);
            // 是否使用ini配置服务器
            mIsuseIniServerCfg = isUseIniServerCfgTMP;
            // 登录type类型
            mLoginType = loginTypeTMP;
            // lmc服务器域名
            mLmsDomain = lmsDomainTMP;
            // lmc服务器端口
            mLmsPort = lmsPortTMP;
            // 轨迹服务器Ip
            mPDSIp = pdsIpTMP;
            // 轨迹服务器端口
            mPDSPort = pdsPortTMP;
            // 组播的server地址
            mMultiLms = multiLms;
            // 单播的server地址
            mLms = lms;
            // 轨迹组播 服务器ip
            mMultiPds = multiPds;
            // 轨迹单播服务器ip
            mPds = pds;
        }
    }



    /**
     * Key names for every field except mIsuseIniServerCfg, whose key useIniServerCfg is declared
     * above next to the section name.
     */
    public final static String loginType = "LoginType";

    public final static String LMSDomain = "LMSDomain";

    public final static String LMSPort = "LMSPort";

    public final static String PDSIp = "PDSIp";

    public final static String PDSPort = "PDSPort";

    public final static String MultiLMS = "MultiLMS";

    public final static String MultiPDS = "MultiPDS";


    public final static String LMS = "LMS";
    public final static String PDS = "PDS";

}
