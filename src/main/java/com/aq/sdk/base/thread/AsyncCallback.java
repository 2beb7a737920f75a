/*
 * Receives a task's result through onSuccess, or its failure through onFailed.
 */
package com.aq.sdk.base.thread;

public interface AsyncCallback<T> {

    void onSuccess(T t);

    void onFailed(Throwable e);
}
