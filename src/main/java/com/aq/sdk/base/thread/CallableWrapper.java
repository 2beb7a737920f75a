/*
 * Wraps a Callable so the worker thread is renamed to the task name and its uncaught-exception
 * handler reports to a CallbackDelegate built from the Configs. onStart runs before the wrapped
 * call, and onCompleted runs after it.
 */
package com.aq.sdk.base.thread;

import java.util.concurrent.Callable;

final class CallableWrapper<T> implements Callable<T> {

    private Callable<T> proxy;
    private Callback callback;
    private String name;

    CallableWrapper(Configs configs, Callable<T> call) {
        this.name = configs.name;
        this.proxy = call;
        this.callback = new CallbackDelegate(configs.callback, configs.deliver, configs.asyncCallback);
    }

    @Override
    public T call() throws Exception {
        Tools.resetThread(Thread.currentThread(), name, callback);
        if (callback != null) {
            callback.onStart(name);
        }
        // A null proxy yields a null result. An exception from proxy.call() leaves this method
        // before onCompleted, so onCompleted runs only when the call returns normally.
        T result = proxy == null ? null : proxy.call();
        if (callback != null) {
            callback.onCompleted(name);
        }
        return result;
    }
}
