/*
 * Runs either a Runnable or a Callable on a worker thread. Before running, it renames the thread
 * and routes lifecycle events through a CallbackDelegate built from the Configs. For a Callable,
 * only a non-null JSONObject result reaches onSuccess; any other outcome becomes onError.
 */
package com.aq.sdk.base.thread;

import com.aq.sdk.base.utils.LogUtil;

import java.util.concurrent.Callable;

import org.json.JSONObject;

final class RunnableWrapper implements Runnable {

    private static final String TAG = RunnableWrapper.class.getSimpleName();
    private CallbackDelegate delegate;
    private Runnable runnable;
    private Callable callable;
    private String name;

    RunnableWrapper(Configs configs) {
        this.name = configs.name;
        this.delegate = new CallbackDelegate(configs.callback, configs.deliver, configs.asyncCallback);
    }

    /**
     * The setters return this so they can be chained. If both are set, run() executes the Runnable
     * and ignores the Callable.
     */
    RunnableWrapper setRunnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    RunnableWrapper setCallable(Callable callable) {
        this.callable = callable;
        return this;
    }

    @Override
    public void run() {
        Tools.resetThread(Thread.currentThread(), name, delegate);
        delegate.onStart(name);
        // Exceptions from runnable.run() are not caught here, so they leave run() before
        // onCompleted.
        if (runnable != null) {
            runnable.run();
        } else if (callable != null) {
            try {
                Object o = callable.call();
                // Classifies the result: a JSONObject goes to onSuccess, any other object such as
                // a String is logged and sent to onError, and null becomes a network-lost error.
                if (o != null) {
                    if (o instanceof JSONObject) {
                        delegate.onSuccess(o);
                    } else {
                        LogUtil.iT(TAG, "响应的数据不是json,请检查服务器接口");
                        delegate.onError(name, new Exception("响应的数据不是json,请检查服务器接口"));
                    }
                } else {
                    //对象为空返回异常
                    delegate.onError(name, new Exception("你的网络走丢啦，再试一次吧~"));
                }
            } catch (Exception e) {
                // Exceptions thrown by callable.call() are caught here, so onCompleted still runs
                // after onError.
                delegate.onError(name, e);
            }
        }
        // Reached after the Callable path and when neither task was set; in that case the only
        // events are onStart and onCompleted.
        delegate.onCompleted(name);
    }

}
