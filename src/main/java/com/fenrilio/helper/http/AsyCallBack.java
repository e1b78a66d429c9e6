package com.fenrilio.helper.http;

/**
 * Result of one request, called on the main thread: onSuccess or onFail, then onEnd. type is the
 * value given to execute (0 when none is given).
 */
public abstract class AsyCallBack<T> {

    public void onSuccess(String toast, int type, T t) throws Exception {
    }

    public void onFail(String toast, int type) throws Exception {
    }

    public void onEnd(String toast, int type) throws Exception {
    }
}
