package com.cyvolio.audioconf.login;

/**
 *
 * 音频会议登录观察者
 */
public interface LoginAConfObserver {

    /**
     * 登录结果通知
     *
     * @param result 登录结果
	 * @param cause 失败原因
     * @return none
     */
    void notifyLoginACResult(int result, int cause);
}
