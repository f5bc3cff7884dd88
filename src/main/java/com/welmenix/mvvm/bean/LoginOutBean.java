package com.welmenix.mvvm.bean;

/**
 * 退出登录事件，经RxBus发送
 */
public class LoginOutBean {
    private boolean isOut;

    public LoginOutBean(boolean isOut) {
        this.isOut = isOut;
    }

    public boolean isOut() {
        return isOut;
    }
}
