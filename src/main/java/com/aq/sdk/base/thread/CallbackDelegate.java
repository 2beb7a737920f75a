/*
 * Sits between a task and its two listeners. Lifecycle events go straight to callback on the
 * calling thread, while success and failure are wrapped in a Runnable and handed to deliver, so
 * the AsyncCallback can run on a different thread from the task.
 */
package com.aq.sdk.base.thread;

import java.util.concurrent.Executor;

/**
 * Passes task events on: lifecycle hooks to the Callback, results to the AsyncCallback through
 * the deliver. An error also counts as a failed result.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
final class CallbackDelegate implements Callback, AsyncCallback {

    private final Callback callback;
    private final Executor deliver;
    private final AsyncCallback async;

    CallbackDelegate(Callback callback, Executor deliver, AsyncCallback async) {
        this.callback = callback;
        this.deliver = deliver;
        this.async = async;
    }

    @Override
    public void onSuccess(final Object o) {
        // With no AsyncCallback the result is dropped, while lifecycle hooks still run.
        if (async == null) {
            return;
        }
        // o is final so the Runnable can carry it to whichever thread the deliver uses.
        deliver(new Runnable() {
            @Override
            public void run() {
                async.onSuccess(o);
            }
        });
    }

    @Override
    public void onFailed(final Throwable e) {
        if (async == null) {
            return;
        }
        deliver(new Runnable() {
            @Override
            public void run() {
                async.onFailed(e);
            }
        });
    }

    @Override
    public void onStart(String id) {
        if (callback != null) {
            callback.onStart(id);
        }
    }

    @Override
    public void onError(String id, Throwable e) {
        if (callback != null) {
            callback.onError(id, e);
        }
        // After the lifecycle hook, the same error goes to onFailed, so one error reaches both
        // listeners in that order.
        onFailed(e);
    }

    @Override
    public void onCompleted(String id) {
        if (callback != null) {
            callback.onCompleted(id);
        }
    }

    /**
     * Without a deliver the result is given on the worker thread.
     */
    private void deliver(Runnable runnable) {
        if (deliver == null) {
            runnable.run();
        } else {
            deliver.execute(runnable);
        }
    }
}
