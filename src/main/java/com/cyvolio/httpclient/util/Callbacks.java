package com.cyvolio.httpclient.util;

/**
 * Result of an asynchronous request, delivered on the main thread: onResponse gets the body as a
 * String, onFailure the HTTP status of an unsuccessful reply, onError the exception of a request
 * that got no reply.
 */
public abstract class Callbacks {
    public abstract void onResponse(Object response);

    public abstract void onFailure(int statusCode);

    public abstract void onError(Exception e);
}
