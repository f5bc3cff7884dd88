package com.welmenix.mvvm.http;

/**
 * 请求出错时带错误码与提示的异常
 */
public class ResponseThrowable extends Exception {
    public int code;
    public String message;

    public ResponseThrowable(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }
}
