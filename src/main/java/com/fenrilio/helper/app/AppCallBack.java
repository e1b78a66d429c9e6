package com.fenrilio.helper.app;

/**
 * A callback one activity registers with AppV4Activity.setAppCallBack so that another screen can
 * hand data back to it. Implementers add their own onData overloads as they need.
 */
public interface AppCallBack {
    default void onData() {
    }
}
