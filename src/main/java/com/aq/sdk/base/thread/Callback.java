/*
 * Lifecycle hooks that a task reports under its name: start, error and completion.
 */
package com.aq.sdk.base.thread;

public interface Callback {

    void onStart(String id);

    void onError(String id, Throwable e);

    void onCompleted(String id);
}
