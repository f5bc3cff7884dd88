/*
 * Static helpers that switch audio to communication mode. Opening mutes the microphone and raises
 * the voice-call stream to its maximum. Closing unmutes and restores the saved volume. currVolume
 * is shared between the two calls, so closing should follow an opening.
 */
package com.welmenix.lib_fuse_msg.utils;

import android.content.Context;
import android.media.AudioManager;

/**
 * 类名称：Microphone
 * 类描述：通过AudioManager 开启麦克风 供底层进行添加语音
 */

public class Microphone {

    /**
     * Saved in openMicrophone before the call volume is raised, and restored when closing.
     */
    private static int currVolume; //关闭麦克风时恢复的通话音量

    /**
     * 开启麦克风
     *
     * @param context
     */
    public static void openMicrophone(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

            // -1 is AudioManager.MODE_CURRENT.
            audioManager.setMode(-1);//先重置下  避免有些状态还是属于被占用
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            audioManager.setMicrophoneMute(true);
            // Flags of 0 change the volume without showing the system volume UI.
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭麦克风
     *
     * @param context
     */
    public static void closeMicrophone(Context context) {
        try {
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            // Any exception is printed and swallowed, so callers get no failure signal.
            if (audioManager != null) {
                audioManager.setMicrophoneMute(false);
                // If opening never ran, currVolume is still 0 and the call volume is set to 0.
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, currVolume, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
