package com.mirivia.hzlapp.rxbus;

/**
 * <p>描述：事件</p>
 */
public class EventBean<T> {

    public static final int SEND_LOCATION=1;//发送坐标改变fragment
    public static final int CHANGE_USER_TYPE=2;//发送用户改变
    public static final int SHOW_BACK=3;//显示悬浮球
    public static final int BIND_ECHAT=4;//绑定E信通用户
    public static final int REFRESH_HOME=5;//刷新主页
    public static final int REFRESH_USER_INFO=6;//刷新个人信息
    public static final int SEND_NIKE_NAME=7;//发送昵称给E信
    /**
     * Subscribers cast data by this code: SEND_LOCATION carries a SubmitLocalBean and
     * CHANGE_USER_TYPE a ChangeUserBean. REFRESH_HOME and REFRESH_USER_INFO are posted with null
     * data.
     */
    public int what ;

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public EventBean(int what, T data) {
        this.what = what;
        this.data = data;
    }
}
