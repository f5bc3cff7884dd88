/*
 * Carries one call's audio settings as capability flags plus four endpoint addresses, and converts
 * the flags to and from bitmasks. Two shared instances are built at class load: the supported one
 * keeps every field default, and the default one clears the 4.75 bitrate, bandwidth format and
 * 20/60/80 ms ptimes; makeDefaultParam builds a fresh copy of the latter. updateCodecInfo fills
 * the flags from masks, negotiationAudioParam narrows each flag group to a single choice, and
 * asBTCParam packs the flags back. The masks use 0x01/0x02 for codec or bitrate, 0x10/0x20 for
 * payload format, 0x0100-0x0800 for ptime and 0x4000 for PDCP.
 */
package com.cyvolio.minotia.system.lte.call;

import android.util.Log;

import com.cyvolio.common.PubDefine;

public class AudioParam {

    public boolean AUDIO_CODEC_EVRC = true;
    public boolean AUDIO_CODEC_AMR = false;
    public boolean AUDIO_CODEC_NVOC = false;

    public boolean AMR_BITRATE_475 = true;
    public boolean AMR_BITRATE_122 = true;

    public boolean PAYLOAD_FORMAT_BYTE = true;
    public boolean PAYLOAD_FORMAT_BAND = true;

    public boolean AUDIO_PTIME_20 = true;
    public boolean AUDIO_PTIME_40 = true;
    public boolean AUDIO_PTIME_60 = true;
    public boolean AUDIO_PTIME_80 = true;

    public boolean AMR_OVER_PDCP = false;


    /**
     * Defaults to 10 and is only read or replaced through the accessor pair below, with no range
     * check.
     */
    public int mACCFrameCnt = 10;


    public IPAddrInfo LocalAddr = new IPAddrInfo();
    public IPAddrInfo GroupAddr = new IPAddrInfo();
    public IPAddrInfo PDSAddr = new IPAddrInfo();
    public IPAddrInfo ACSAddr = new IPAddrInfo();

    /**
     * Shared by every caller, so mutating one of them changes what all later callers see;
     * makeDefaultParam returns an unshared copy instead.
     */
    private static AudioParam sDefaultInstance = new AudioParam(false);
    private static AudioParam sSupportedInstance = new AudioParam(true);

    public int getmACCFrameCnt() {
        return mACCFrameCnt;
    }

    public void updateACCFrameCnt (int frameCnt) {
        mACCFrameCnt = frameCnt;
    }

    /**
     * DEFAULT and EVRC share the value 0, so the two cannot be told apart.
     */
    public static class AudioCodec {
        public static final int DEFAULT = 0;
        public static final int AMR = 1;
        public static final int EVRC = 0;
    }

    public static class IPType {
        public static final int V4 = 1;
        public static final int V6 = 2;
    }

    /**
     * ipType defaults to IPType.V4 (1); the update methods store any value other than V4 as V6.
     */
    public static class IPAddrInfo {
        public String ipAddr;
        public int port;
        public int ipType = 1;
    }

    /**
     * With setSupported false only AMR 12.2, byte-aligned format and 40 ms ptime stay on; with
     * true every field default is kept.
     */
    private AudioParam(boolean setSupported) {
        if (!setSupported) {
            AMR_BITRATE_475 = false;
            PAYLOAD_FORMAT_BAND = false;
            AUDIO_PTIME_20 = false;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = false;
        }

        initIPAddrInfo();
    }

    /**
     * Every instance starts with these fixed IPv4 endpoints until the update methods below
     * overwrite them.
     */
    private void initIPAddrInfo() {
        LocalAddr.ipAddr = "0.0.0.0";
        LocalAddr.port = 20914;
        LocalAddr.ipType = 1;

        GroupAddr.ipAddr = "239.1.1.1";
        GroupAddr.port = 13046;
        GroupAddr.ipType = 1;

        PDSAddr.ipAddr = "172.16.2.250";
        PDSAddr.port = 13502;
        PDSAddr.ipType = 1;

        ACSAddr.ipAddr = "172.16.2.250";
        ACSAddr.port = 13570;
        ACSAddr.ipType = 1;
    }

    /**
     * 4750 when AMR_BITRATE_475 is set, otherwise 12200.
     */
    public int getBitrate() {
        int bitrateMode = 12200;
        if (AMR_BITRATE_475) {
            bitrateMode = 4750;
        }
        return bitrateMode;
    }

    /**
     * Returns 1 when byte-aligned format is flagged and 0 otherwise; the BAND flag is not
     * consulted, so a BAND-only setting and a setting with no format both give 0.
     */
    public int getFormat() {
        int format = 0;
        if (PAYLOAD_FORMAT_BYTE) {
            format = 1;
        }
        Log.d("AudioParam", "getFormat:"+ format);
        return format;
    }

    /**
     * Returns a constant 80; the AUDIO_PTIME flags do not affect it.
     */
    public int getPtime() {
        return 80;
    }

    public static AudioParam getDefaultParam() {
        return sDefaultInstance;
    }

    public static AudioParam getSupportedParam() {
        return sSupportedInstance;
    }

    /**
     * Same flags as sDefaultInstance, but a new object, so changes to it do not reach the shared
     * default.
     */
    public static AudioParam makeDefaultParam() {
        return new AudioParam(false);
    }

    /**
     * Packs the flags into the same bit layout that updateCodecInfo reads; EVRC has no bit and is
     * reported as codec 0. Example: the supported instance gives codec 0 and ap
     * 0x01|0x02|0x10|0x20|0x0F00 = 0x0F33, and the default instance gives ap 0x02|0x10|0x0200 =
     * 0x0212.
     */
    public PubDefine.PttAudioParam asBTCParam() {

        PubDefine.PttAudioParam retAudioParam = new PubDefine.PttAudioParam();

        retAudioParam.audioIpAddr = this.LocalAddr.ipAddr;
        retAudioParam.audioIpPort = this.LocalAddr.port;
        // Any ipType other than V4 is reported as V6.
        retAudioParam.audioIpType = (this.LocalAddr.ipType == IPType.V4) ? IPType.V4 : IPType.V6;

        int codec = 0;
        if (AUDIO_CODEC_AMR) {
            codec |= 0x01;
        }
        if (AUDIO_CODEC_NVOC) {
            codec |= 0x02;
        }
        retAudioParam.audioCodec = codec;

        int ap = 0;
        if (AMR_BITRATE_475) {
            ap |= 0x01;
        }
        if (AMR_BITRATE_122) {
            ap |= 0x02;
        }

        if (PAYLOAD_FORMAT_BYTE) {
            ap |= 0x10;
        }
        if (PAYLOAD_FORMAT_BAND) {
            ap |= 0x20;
        }

        if (AUDIO_PTIME_20) {
            ap |= 0x0100;
        }
        if (AUDIO_PTIME_40) {
            ap |= 0x0200;
        }
        if (AUDIO_PTIME_60) {
            ap |= 0x0400;
        }
        if (AUDIO_PTIME_80) {
            ap |= 0x0800;
        }

        if (AMR_OVER_PDCP) {
            ap |= 0x4000;
        }

        retAudioParam.audioParam = ap;
        return retAudioParam;

    }

    /**
     * Overwrites each flag from its own bit, so a cleared bit clears the flag; AUDIO_CODEC_EVRC is
     * left untouched. Example: audioCodec 0x01 with amrParam 0x0212 gives AMR, 12.2 only,
     * byte-aligned format, 40 ms only and PDCP off.
     */
    public void updateCodecInfo(int audioCodec, int amrParam) {
        if ((audioCodec & 0x01) == 0x01) {
            AUDIO_CODEC_AMR = true;
        }else {
            AUDIO_CODEC_AMR = false;
        }
        if ((audioCodec & 0x02) == 0x02) {
            AUDIO_CODEC_NVOC = true;
        }else {
            AUDIO_CODEC_NVOC = false;
        }

        if ((amrParam & 0x01) == 0x01) {
            AMR_BITRATE_475 = true;
        }else {
            AMR_BITRATE_475 = false;
        }
        if ((amrParam & 0x02) == 0x02) {
            AMR_BITRATE_122 = true;
        }else {
            AMR_BITRATE_122 = false;
        }
        if ((amrParam & 0x10) == 0x10) {
            PAYLOAD_FORMAT_BYTE = true;
        }else {
            PAYLOAD_FORMAT_BYTE = false;
        }
        if ((amrParam & 0x20) == 0x20) {
            Log.d("AudioParam","PAYLOAD_FORMAT_BAND true");
            PAYLOAD_FORMAT_BAND = true;
        }else {
            PAYLOAD_FORMAT_BAND = false;
        }

        /*
        ptime表示每个包中包含的声音的时长，单位为ms，分别有4种，20、40、60和80ms。
        未设置任何ptime位时默认使用20ms。
        */
        if ((amrParam & 0x0F00) == 0) {
            // Reached when no ptime bit is set, e.g. amrParam 0x0012, so 20 ms is turned on alone.
            AUDIO_PTIME_20 = true;
            AUDIO_PTIME_40 = false;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = false;
        }else {
            // At least one ptime bit is present, so each ptime flag mirrors its own bit exactly.
            if ((amrParam & 0x0100) == 0x0100) {
                AUDIO_PTIME_20 = true;
            }else {
                AUDIO_PTIME_20 = false;
            }
            if ((amrParam & 0x0200) == 0x0200) {
                AUDIO_PTIME_40 = true;
            }else {
                AUDIO_PTIME_40 = false;
            }
            if ((amrParam & 0x0400) == 0x0400) {
                AUDIO_PTIME_60 = true;
            }else {
                AUDIO_PTIME_60 = false;
            }
            if ((amrParam & 0x0800) == 0x0800) {
                AUDIO_PTIME_80 = true;
            }else {
                AUDIO_PTIME_80 = false;
            }
        }

        if ((amrParam & 0x4000) == 0x4000) {
            AMR_OVER_PDCP = true;
        }else {
            AMR_OVER_PDCP = false;
        }
    }

    /**
     * 更新本地地址
     * @param localIP
     */
    public void updateLocalAddr(String localIP) {
        // Only the address changes; port and ipType keep their previous values.
        this.LocalAddr.ipAddr = localIP;
    }

    /**
     * 更新PDS通话地址
     */
    public void updatePDSAddr(String pdsAddr, int port, int ipType) {
        PDSAddr.ipAddr = pdsAddr;
        PDSAddr.port = port;
        PDSAddr.ipType = (ipType == IPType.V4) ? IPType.V4 : IPType.V6;
    }

    /**
     * Same normalisation as updatePDSAddr, applied to the group endpoint.
     */
    public void updateGroupAddr(String pdsAddr, int port, int ipType) {
        GroupAddr.ipAddr = pdsAddr;
        GroupAddr.port = port;
        GroupAddr.ipType = (ipType == IPType.V4) ? IPType.V4 : IPType.V6;
    }

    /**
     * 更新ACS服务器地址
     */
    public void updateACSAddr(String acsAddr, int port, int ipType) {
        ACSAddr.ipAddr = acsAddr;
        ACSAddr.port = port;
        ACSAddr.ipType = (ipType == IPType.V4) ? IPType.V4 : IPType.V6;
    }

    /**
     * 将各项参数协商为唯一的取值。
     */
    public void negotiationAudioParam() {

        /** AMR / NVOC / EVRC 三选一 */
        if (AUDIO_CODEC_AMR) {
            // Priority is AMR, then NVOC, else EVRC; the old EVRC flag is ignored, so EVRC is
            // chosen only when neither of the other two is set.
            AUDIO_CODEC_AMR = true;
            AUDIO_CODEC_NVOC = false;
            AUDIO_CODEC_EVRC = false;
        }
        else if (AUDIO_CODEC_NVOC) {
            AUDIO_CODEC_AMR = false;
            AUDIO_CODEC_NVOC = true;
            AUDIO_CODEC_EVRC = false;
        }
        else {
            AUDIO_CODEC_AMR = false;
            AUDIO_CODEC_NVOC = false;
            AUDIO_CODEC_EVRC = true;
        }

        // 4.75 wins when flagged; otherwise 12.2 is forced on even if it was off, so exactly one
        // bitrate remains set.
        if (AMR_BITRATE_475) {
            AMR_BITRATE_475 = true;
            AMR_BITRATE_122 = false;
        }
        else {
            AMR_BITRATE_475 = false;
            AMR_BITRATE_122 = true;
        }

        /** BYTE: byte-align; BAND:bandwidth */
        if (PAYLOAD_FORMAT_BYTE) {
            // Byte-aligned wins when flagged, and it is also the fallback when neither format is
            // set.
            PAYLOAD_FORMAT_BYTE = true;
            PAYLOAD_FORMAT_BAND = false;
        }else if (PAYLOAD_FORMAT_BAND){
            PAYLOAD_FORMAT_BYTE = false;
            PAYLOAD_FORMAT_BAND = true;
        }
        else {
            PAYLOAD_FORMAT_BYTE = true;
            PAYLOAD_FORMAT_BAND = false;
        }

        // The shortest flagged ptime wins, with 20 ms as the fallback. Example: the default
        // profile (40 only) stays at 40, while the supported profile (all four) becomes 20.
        if (AUDIO_PTIME_20) {
            AUDIO_PTIME_20 = true;
            AUDIO_PTIME_40 = false;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = false;
        }
        else if (AUDIO_PTIME_40) {
            AUDIO_PTIME_20 = false;
            AUDIO_PTIME_40 = true;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = false;
        }
        else if (AUDIO_PTIME_60) {
            AUDIO_PTIME_20 = false;
            AUDIO_PTIME_40 = false;
            AUDIO_PTIME_60 = true;
            AUDIO_PTIME_80 = false;
        }
        else if (AUDIO_PTIME_80) {
            AUDIO_PTIME_20 = false;
            AUDIO_PTIME_40 = false;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = true;
        }
        else {
            AUDIO_PTIME_20 = true;
            AUDIO_PTIME_40 = false;
            AUDIO_PTIME_60 = false;
            AUDIO_PTIME_80 = false;
        }

        // Negotiation always ends with PDCP transport off, whatever was flagged before.
        if (AMR_OVER_PDCP) {
            AMR_OVER_PDCP = false;
        }
    }
}
