/*
 * Pairs an int code in the public what field with a typed payload. The constants are the known
 * codes, and all four are distinct (0x0b is 11).
 */
package com.welmenix.common.rxbus;

/**
* @Description: 事件类
*/
public class EventBean <T>{

    public static final int ALL_SG_CONNECT = 12;

    public static final int ALL_SG_CONNECT_CLOSE = 13;

    public static final int REFRESH_CONTACT = 14;

    public static final int SEND_ECHAT_LOGIN = 0x0b;

    private T data;
    public int what;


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
