/*
 * Supplies media parameters to callers: confirmAudioParam and confirmVideoParam ignore their
 * argument and return the default audio and video parameters in BTC form, and onMediaAddrChanged
 * does nothing.
 */
package com.cyvolio.minotia.system.lte.call;

import com.cyvolio.common.PubDefine;

/**音视频相应请求处理接口**/
public class MediaParamTalker  {
    
    /**
     * 定位高全局host地址变化(暂不实现)
     * @param addr
     */
    public static void onMediaAddrChanged(String addr)
    {
    }
    
    /**
     * 要求上层提供音频参数
     * @param otherParam 透传参数，呼叫方在上层的表示
     */
    public static PubDefine.PttAudioParam confirmAudioParam(AudioParam otherParam)
    {
        return AudioParam.getDefaultParam().asBTCParam();
    }
    
    /**
     * 要求上层提供视频参数
     * @param otherParam 透传参数，呼叫方在上层的表示
     */
    public static PubDefine.PttVideoParam confirmVideoParam(VideoParam otherParam)
    {
        return VideoParam.getDefaultParam().asBTCParam(true);
    }
}
