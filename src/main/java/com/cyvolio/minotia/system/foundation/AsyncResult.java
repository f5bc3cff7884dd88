package com.cyvolio.minotia.system.foundation;

/**
 * The result a Registrant delivers in Message.obj: the registrant's (or sender's) user object,
 * the result and the exception, if any.
 */
public class AsyncResult {

    public Object userObj;
    public Throwable exception;
    public Object result;

    public AsyncResult(Object uo, Object r, Throwable ex) {
        userObj = uo;
        result = r;
        exception = ex;
    }
}
