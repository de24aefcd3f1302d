// Stand-in for the NetEase IM SDK (NIM, an IM service that can't be had here): only the members the app calls.
package com.netease.nimlib.sdk;

/**
 * The outcome of a request, handed to the callback on the main thread once the IM server has
 * answered (at once when the request was finished already).
 */
public class InvocationFuture<T> {
    private boolean done;
    private T result;
    private int failCode;
    private RequestCallback<T> callback;

    /** A request still waiting for the server. */
    public InvocationFuture() {
    }

    /** A request finished with result. */
    public InvocationFuture(T result) {
        succeed(result);
    }

    public void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        deliver();
    }

    public void succeed(T result) {
        this.result = result;
        done = true;
        deliver();
    }

    /** code: the server's failure code (ResponseCode). */
    public void fail(int code) {
        failCode = code;
        done = true;
        deliver();
    }

    private void deliver() {
        if (done && callback != null) {
            RequestCallback<T> c = callback;
            callback = null;
            if (failCode == 0) {
                c.onSuccess(result);
            } else {
                c.onFailed(failCode);
            }
        }
    }
}
