/*
 * Holds video call options as boolean flags plus three IP endpoints, and converts them to and from
 * the two bitmasks carried by PubDefine.PttVideoParam. Two shared instances are built when the
 * class loads: one with every flag false except H264, and one that keeps the field defaults.
 * makeDefaultParam instead builds a fresh instance preset to 720P at 15 fps. updateCodecInfo
 * decodes received masks into the flags, negotiationVideoParam narrows them to one codec, one size
 * and one frame rate, and asBTCParam encodes them back using the same bit layout.
 */
package com.cyvolio.minotia.system.lte.call;

import android.util.Log;

import com.cyvolio.common.PubDefine;

public class VideoParam {

    /**
     * Shared, mutable instance built with isSupport false; every caller of getDefaultParam gets
     * this same object, so any update through it is seen by all of them.
     */
    private static VideoParam sDefaultInstance = new VideoParam(false);

    /**
     * Shared instance keeping the field defaults: H264, all four frame rates, and 720P, CIF and
     * VGA; asBTCParam(true) on it yields an h264Param of 0x620F.
     */
    private static VideoParam sSupportedInstance = new VideoParam(true);

    /**
     * Endpoints start from initIPAddrInfo and change only through the update methods; asBTCParam
     * sends only LocalAddr.
     */
    public AudioParam.IPAddrInfo LocalAddr = new AudioParam.IPAddrInfo();

    public AudioParam.IPAddrInfo GroupAddr = new AudioParam.IPAddrInfo();

    public AudioParam.IPAddrInfo PDSAddr = new AudioParam.IPAddrInfo();

    /**
     * Codec flags map to bits 0x01 to 0x08 of the codec mask in both updateCodecInfo and
     * asBTCParam.
     */
    public boolean VIDEO_CODEC_VP8 = false;

    public boolean VIDEO_CODEC_H264 = true;

    public boolean VIDEO_CODEC_MPEG4 = false;

    public boolean VIDEO_CODEC_H263 = false;

    /**
     * Frame rate flags use bits 0x01 to 0x08 of h264Param, and size flags use bits 0x100 to
     * 0x20000; bits 0x10 to 0x80 are not read or written.
     */
    public boolean VIDEO_FPS_15 = true;

    public boolean VIDEO_FPS_20 = true;

    public boolean VIDEO_FPS_25 = true;

    public boolean VIDEO_FPS_30 = true;

    public boolean VIDEO_SIZE_1080P = false;

    public boolean VIDEO_SIZE_720P = true;

    public boolean VIDEO_SIZE_XGA = false;

    public boolean VIDEO_SIZE_SVGA = false;

    public boolean VIDEO_SIZE_QCIF = false;

    public boolean VIDEO_SIZE_CIF = true;

    public boolean VIDEO_SIZE_VGA = true;

    public boolean VIDEO_SIZE_QVGA = false;

    public boolean VIDEO_SIZE_D1 = false;

    public boolean VIDEO_SIZE_4CIF = false;

    public String E2EKEY = "";

    /**
     * Clears the frame rates and most sizes, then turns on one size and one rate; 1080P, QCIF, D1
     * and 4CIF are not touched here and keep their false initializers.
     */
    private VideoParam(){
        VIDEO_FPS_15 = false;
        VIDEO_FPS_20 = false;
        VIDEO_FPS_25 = false;
        VIDEO_FPS_30 = false;
        VIDEO_SIZE_720P = false;
        VIDEO_SIZE_XGA = false;
        VIDEO_SIZE_SVGA = false;
        VIDEO_SIZE_CIF = false;
        VIDEO_SIZE_VGA = false;
        VIDEO_SIZE_QVGA = false;

        int videoQuality = 3072;
        Log.d("VideoParam", "videoQuality = " + videoQuality);

        // videoQuality is the local constant 3072, so this branch runs: FPS_15 and 720P end up as
        // the only rate and size set.
        if (videoQuality == 3072) {
            VIDEO_FPS_15 = true;
            VIDEO_SIZE_720P = true;
        }else if (videoQuality == 1024) {
            VIDEO_FPS_20 = true;
            VIDEO_SIZE_VGA = true;
        }else {
            VIDEO_FPS_25 = true;
            VIDEO_SIZE_CIF  = true;
        }

        initIPAddrInfo();
    }

    /**
     * Field initializers run before this body, so true leaves them as declared; false clears every
     * rate and size that starts out true, leaving H264 as the only flag set.
     */
    private VideoParam(boolean isSupport){
        if (! isSupport) {
            VIDEO_FPS_15 = false;
            VIDEO_FPS_20 = false;
            VIDEO_FPS_25 = false;
            VIDEO_FPS_30 = false;
            VIDEO_SIZE_720P = false;
            VIDEO_SIZE_XGA = false;
            VIDEO_SIZE_SVGA = false;
            VIDEO_SIZE_CIF = false;
            VIDEO_SIZE_VGA = false;
            VIDEO_SIZE_QVGA = false;
        }
        initIPAddrInfo();
    }

    private void initIPAddrInfo() {
        LocalAddr.ipAddr = "0.0.0.0";
        LocalAddr.port = 10916;
        LocalAddr.ipType = 1;

        GroupAddr.ipAddr = "239.1.1.1";
        GroupAddr.port = 13506;
        GroupAddr.ipType = 1;

        PDSAddr.ipAddr = "172.16.2.250";
        PDSAddr.port = 13506;
        PDSAddr.ipType = 1;
    }

    /**
     * Maps an exact width and height to a single size and rate. Any other pair, for example
     * 800x600, falls through to CIF at 25 fps. XGA, SVGA, D1 and 4CIF are not cleared here, so
     * earlier values of those flags survive.
     */
    public void setVideoSize(int w, int h) {
        VIDEO_FPS_15 = false;
        VIDEO_FPS_20 = false;
        VIDEO_FPS_25 = false;
        VIDEO_FPS_30 = false;
        VIDEO_SIZE_1080P = false;
        VIDEO_SIZE_720P = false;
        VIDEO_SIZE_QCIF = false;
        VIDEO_SIZE_CIF = false;
        VIDEO_SIZE_VGA = false;
        VIDEO_SIZE_QVGA = false;

        if (w == 1920 && h == 1080) {
            VIDEO_FPS_15 = true;
            VIDEO_SIZE_1080P = true;
        } else if (w == 1280 && h == 720) {
            VIDEO_FPS_15 = true;
            VIDEO_SIZE_720P = true;
        } else if (w == 176 && h == 144) {
            VIDEO_FPS_30 = true;
            VIDEO_SIZE_QCIF = true;
        } else if (w == 352 && h == 288) {
            VIDEO_FPS_25 = true;
            VIDEO_SIZE_CIF = true;
        } else if (w == 640 && h == 480) {
            VIDEO_FPS_20 = true;
            VIDEO_SIZE_VGA = true;
        } else if (w == 320 && h == 240) {
            VIDEO_FPS_30 = true;
            VIDEO_SIZE_QVGA = true;
        } else {
            VIDEO_FPS_25 = true;
            VIDEO_SIZE_CIF = true;
        }
    }

    /**
     * Checks sizes in the order 720P, VGA, CIF and returns the first match; every other case,
     * including 1080P alone or no size at all, also gives 384.
     */
    public int getVideoSize(){
        int vsize;
        if (VIDEO_SIZE_720P){
            vsize = 3072;
        }else if (VIDEO_SIZE_VGA){
            vsize = 1024;
        }else if (VIDEO_SIZE_CIF){
            vsize = 384;
        }else{
            vsize = 384;
        }
        return vsize;
    }

    public static VideoParam getDefaultParam(){
        return sDefaultInstance;
    }

    public static VideoParam getSupportedParam(){
        return sSupportedInstance;
    }

    /**
     * Unlike the two getters, this returns a new instance each time, so changes to it stay local.
     */
    public static VideoParam makeDefaultParam(){
        return new VideoParam();
    }

    public void updateLocalAddr(String address){
        LocalAddr.ipAddr = address;
    }

    public void updatePDSAddr(String address, int port, int type) {
        PDSAddr.ipAddr = address;
        PDSAddr.port = port;
        PDSAddr.ipType = type;
    }

    public void updateGroupAddr(String address, int port, int type){
        GroupAddr.ipAddr = address;
        GroupAddr.port   = port;
        GroupAddr.ipType = type;
    }

    /**
     * Each flag is set or cleared from its own bit, so every flag is overwritten and none keeps an
     * earlier value. For example, codec 0x02 with h264Param 0x201 leaves only H264, FPS_15 and
     * 720P set.
     */
    public void updateCodecInfo(int codec, int h264Param){
        if ((codec & 0x01) == 0x01){
            VIDEO_CODEC_VP8 = true;
        }else{
            VIDEO_CODEC_VP8 = false;
        }
        if ((codec & 0x02) == 0x02){
            VIDEO_CODEC_H264 = true;
        }else{
            VIDEO_CODEC_H264 = false;
        }
        if ((codec & 0x04) == 0x04){
            VIDEO_CODEC_MPEG4 = true;
        }else{
            VIDEO_CODEC_MPEG4 = false;
        }
        if ((codec & 0x08) == 0x08){
            VIDEO_CODEC_H263 = true;
        }else{
            VIDEO_CODEC_H263 = false;
        }

        if ((h264Param & 0x01) == 0x01){
            VIDEO_FPS_15 = true;
        }else{
            VIDEO_FPS_15 = false;
        }
        if ((h264Param & 0x02) == 0x02){
            VIDEO_FPS_20 = true;
        }else{
            VIDEO_FPS_20 = false;
        }
        if ((h264Param & 0x04) == 0x04){
            VIDEO_FPS_25 = true;
        }else{
            VIDEO_FPS_25 = false;
        }
        if ((h264Param & 0x08) == 0x08){
            VIDEO_FPS_30 = true;
        }else{
            VIDEO_FPS_30 = false;
        }
        if ((h264Param & 0x100) == 0x100){
            VIDEO_SIZE_1080P = true;
        }else{
            VIDEO_SIZE_1080P = false;
        }
        if ((h264Param & 0x200) == 0x200){
            VIDEO_SIZE_720P = true;
        }else{
            VIDEO_SIZE_720P = false;
        }
        if ((h264Param & 0x400) == 0x400){
            VIDEO_SIZE_XGA = true;
        }else{
            VIDEO_SIZE_XGA = false;
        }
        if ((h264Param & 0x800) == 0x800){
            VIDEO_SIZE_SVGA = true;
        }else{
            VIDEO_SIZE_SVGA = false;
        }
        if ((h264Param & 0x1000) == 0x1000){
            VIDEO_SIZE_QCIF = true;
        }else{
            VIDEO_SIZE_QCIF = false;
        }
        if ((h264Param & 0x2000) == 0x2000){
            VIDEO_SIZE_CIF = true;
        }else{
            VIDEO_SIZE_CIF = false;
        }
        if ((h264Param & 0x4000) == 0x4000){
            VIDEO_SIZE_VGA = true;
        }else{
            VIDEO_SIZE_VGA = false;
        }
        if ((h264Param & 0x8000) == 0x8000){
            VIDEO_SIZE_QVGA = true;
        }else{
            VIDEO_SIZE_QVGA = false;
        }
        if ((h264Param & 0x10000) == 0x10000){
            VIDEO_SIZE_D1 = true;
        }else{
            VIDEO_SIZE_D1 = false;
        }
        if ((h264Param & 0x20000) == 0x20000){
            VIDEO_SIZE_4CIF = true;
        }else{
            VIDEO_SIZE_4CIF = false;
        }
    }

    /**
     * When not sending, every numeric field is -1 and the address is empty, and no flags are read.
     */
    public PubDefine.PttVideoParam asBTCParam(boolean isSending){

        PubDefine.PttVideoParam retVideoParam = new PubDefine.PttVideoParam();

        if (!isSending) {
            retVideoParam.videoIpType = -1;
            retVideoParam.videoIpAddr = "";
            retVideoParam.videoIpPort = -1;
            retVideoParam.videoCodec = -1;
            retVideoParam.h264Param = -1;
            return retVideoParam;
        }

        retVideoParam.videoIpAddr = LocalAddr.ipAddr;
        retVideoParam.videoIpPort = LocalAddr.port;
        // An ipType of 1 passes through, and any other value, including 0, is sent as 2.
        retVideoParam.videoIpType = (LocalAddr.ipType == 1) ? 1 : 2;

        // Rebuilds both masks with the bit layout that updateCodecInfo reads, so decoding and then
        // encoding gives back the same bits for every position that has a flag.
        int codec = 0x00;
        int vp    = 0x00;

        if (VIDEO_CODEC_VP8 == true) {
            codec = codec | 0x01;
        }
        if (VIDEO_CODEC_H264 == true) {
            codec = codec | 0x02;
        }
        if (VIDEO_CODEC_MPEG4 == true) {
            codec = codec | 0x04;
        }
        if (VIDEO_CODEC_H263 == true) {
            codec = codec | 0x08;
        }
        retVideoParam.videoCodec = codec;

        if (VIDEO_FPS_15 == true){
            vp = vp | 0x01;
        }
        if (VIDEO_FPS_20 == true){
            vp = vp | 0x02;
        }
        if (VIDEO_FPS_25 == true){
            vp = vp | 0x04;
        }
        if (VIDEO_FPS_30 == true){
            vp = vp | 0x08;
        }
        if (VIDEO_SIZE_1080P == true){
            vp = vp | 0x100;
        }
        if (VIDEO_SIZE_720P == true){
            vp = vp | 0x200;
        }
        if (VIDEO_SIZE_XGA == true){
            vp = vp | 0x400;
        }
        if (VIDEO_SIZE_SVGA == true){
            vp = vp | 0x800;
        }
        if (VIDEO_SIZE_QCIF == true){
            vp = vp | 0x1000;
        }
        if (VIDEO_SIZE_CIF == true){
            vp = vp | 0x2000;
        }
        if (VIDEO_SIZE_VGA == true){
            vp = vp | 0x4000;
        }
        if (VIDEO_SIZE_QVGA == true){
            vp = vp | 0x8000;
        }
        if (VIDEO_SIZE_D1 == true){
            vp = vp | 0x10000;
        }
        if (VIDEO_SIZE_4CIF == true){
            vp = vp | 0x20000;
        }
        retVideoParam.h264Param = vp;
        return retVideoParam;
    }

    /**
     * Forces H264 as the only codec, then keeps exactly one size and one frame rate; this is
     * usually called after updateCodecInfo has loaded the received masks.
     */
    public void negotiationVideoParam(){
        VIDEO_CODEC_H264 = true;
        VIDEO_CODEC_VP8 = false;
        VIDEO_CODEC_MPEG4 = false;
        VIDEO_CODEC_H263 = false;

        // Size priority is 720P, then VGA, then CIF for everything else; so a mask offering only
        // 1080P or QVGA ends up as CIF.
        if (VIDEO_SIZE_720P == true){
            VIDEO_SIZE_1080P = false;
            VIDEO_SIZE_720P = true;
            VIDEO_SIZE_XGA = false;
            VIDEO_SIZE_SVGA = false;
            VIDEO_SIZE_QCIF = false;
            VIDEO_SIZE_CIF = false;
            VIDEO_SIZE_VGA = false;
            VIDEO_SIZE_QVGA = false;
            VIDEO_SIZE_D1 = false;
            VIDEO_SIZE_4CIF = false;
        }else if (VIDEO_SIZE_VGA == true){
            VIDEO_SIZE_1080P = false;
            VIDEO_SIZE_720P = false;
            VIDEO_SIZE_XGA = false;
            VIDEO_SIZE_SVGA = false;
            VIDEO_SIZE_QCIF = false;
            VIDEO_SIZE_CIF = false;
            VIDEO_SIZE_VGA = true;
            VIDEO_SIZE_QVGA = false;
            VIDEO_SIZE_D1 = false;
            VIDEO_SIZE_4CIF = false;
        }else{
            VIDEO_SIZE_1080P = false;
            VIDEO_SIZE_720P = false;
            VIDEO_SIZE_XGA = false;
            VIDEO_SIZE_SVGA = false;
            VIDEO_SIZE_QCIF = false;
            VIDEO_SIZE_CIF = true;
            VIDEO_SIZE_VGA = false;
            VIDEO_SIZE_QVGA = false;
            VIDEO_SIZE_D1 = false;
            VIDEO_SIZE_4CIF = false;
        }

        // 720P always uses 15 fps. Otherwise the lowest enabled rate is kept, for example FPS_20
        // and FPS_30 leave FPS_20, and when no rate is set the result is 30 fps.
        if (VIDEO_SIZE_720P) {
            VIDEO_FPS_15 = true;
            VIDEO_FPS_20 = false;
            VIDEO_FPS_25 = false;
            VIDEO_FPS_30 = false;
        }else {
            if (VIDEO_FPS_15) {
                VIDEO_FPS_15 = true;
                VIDEO_FPS_20 = false;
                VIDEO_FPS_25 = false;
                VIDEO_FPS_30 = false;
            }else{
                if (VIDEO_FPS_20) {
                    VIDEO_FPS_15 = false;
                    VIDEO_FPS_20 = true;
                    VIDEO_FPS_25 = false;
                    VIDEO_FPS_30 = false;
                }else{
                    if (VIDEO_FPS_25) {
                        VIDEO_FPS_15 = false;
                        VIDEO_FPS_20 = false;
                        VIDEO_FPS_25 = true;
                        VIDEO_FPS_30 = false;
                    }else{
                        VIDEO_FPS_15 = false;
                        VIDEO_FPS_20 = false;
                        VIDEO_FPS_25 = false;
                        VIDEO_FPS_30 = true;
                    }
                }
            }
        }
    }

}
