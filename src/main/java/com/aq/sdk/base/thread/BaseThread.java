/*
 * Runs tasks on a fixed pool of named threads and routes their results through a deliver executor.
 * Per-task settings live in a thread-local Configs: setDelay and setDeliver fill it, and the next
 * execute or async on the same thread takes it and clears it. Settings made on one thread
 * therefore never reach tasks submitted from another. The Builder fixes pool size, thread name,
 * priority, lifecycle callback and the default deliver when build is called.
 */
package com.aq.sdk.base.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程池：任务在池中执行，结果通过 deliver 分发。
 * setDelay/setDeliver 只对当前线程接下来的一次 execute/async 生效。
 */
public final class BaseThread {

    /**
     * Fixed-size pool: at most size tasks run at once, and the rest wait in its queue.
     */
    private final ExecutorService pool;
    private final String defName;
    private final Callback defCallback;
    private final Executor defDeliver;

    /**
     * Settings made by the calling thread for its next task only.
     */
    private final ThreadLocal<Configs> local = new ThreadLocal<>();

    private BaseThread(int size, final int priority, String name, Callback callback, Executor deliver) {
        this.defName = name;
        this.defCallback = callback;
        this.defDeliver = deliver;
        // Shared by every thread the factory makes, so names run name-1, name-2 and so on, for
        // example BaseThread-1 with the default name.
        final AtomicInteger index = new AtomicInteger(0);
        this.pool = Executors.newFixedThreadPool(size, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, defName + "-" + index.incrementAndGet());
                thread.setPriority(priority);
                return thread;
            }
        });
    }

    /**
     * 设置下一个任务的延迟时间
     */
    public BaseThread setDelay(long time, TimeUnit unit) {
        // Stored in milliseconds: setDelay(2, TimeUnit.SECONDS) stores 2000, and anything under
        // one millisecond truncates to 0, so the task runs at once.
        getLocalConfigs().delay = unit.toMillis(time);
        return this;
    }

    /**
     * 设置下一个任务的结果分发环境
     */
    public BaseThread setDeliver(Executor deliver) {
        getLocalConfigs().deliver = deliver;
        return this;
    }

    public void execute(Runnable runnable) {
        // Taking the settings clears them, so a later execute with no setDelay before it starts
        // again from the defaults.
        Configs configs = takeLocalConfigs();
        dispatch(new RunnableWrapper(configs).setRunnable(runnable), configs.delay);
    }

    /**
     * 异步执行 callable，结果通过 callback 在 deliver 上回调
     */
    public <T> void async(Callable<T> callable, AsyncCallback<T> callback) {
        Configs configs = takeLocalConfigs();
        // The callback goes into the same Configs the wrapper receives, which binds it to this one
        // task.
        configs.asyncCallback = callback;
        dispatch(new RunnableWrapper(configs).setCallable(callable), configs.delay);
    }

    private void dispatch(final Runnable runnable, final long delay) {
        if (delay <= 0) {
            pool.execute(runnable);
            return;
        }
        // The delay is a sleep inside a worker, so the task holds a pool thread the whole time;
        // with size 1, a 2000 ms delay holds back every queued task for that long.
        pool.execute(new Runnable() {
            @Override
            public void run() {
                Tools.sleepThread(delay);
                runnable.run();
            }
        });
    }

    private Configs getLocalConfigs() {
        Configs configs = local.get();
        // Created on first use and seeded with the defaults, so setDelay followed by setDeliver on
        // one thread edit the same Configs.
        if (configs == null) {
            configs = new Configs();
            configs.name = defName;
            configs.callback = defCallback;
            configs.deliver = defDeliver;
            local.set(configs);
        }
        return configs;
    }

    /**
     * Hands the pending settings to one task and clears them for the next.
     */
    private Configs takeLocalConfigs() {
        Configs configs = getLocalConfigs();
        local.remove();
        return configs;
    }

    public static class Builder {
        private final int size;
        private int priority = Thread.NORM_PRIORITY;
        private String name = "BaseThread";
        private Callback callback;

        private Builder(int size) {
            this.size = size;
        }

        public static Builder createFixed(int size) {
            return new Builder(size);
        }

        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setPriority(int priority) {
            this.priority = priority;
            return this;
        }

        public Builder setCallback(Callback callback) {
            this.callback = callback;
            return this;
        }

        public BaseThread build() {
            // The default deliver is chosen once here: the main-looper deliver when
            // Tools.isAndroid is true, otherwise JavaDeliver, which runs results inline.
            Executor deliver = Tools.isAndroid ? new MainDeliver() : JavaDeliver.getInstance();
            return new BaseThread(size, priority, name, callback, deliver);
        }
    }

    /**
     * Default deliver: results come back on the main looper.
     */
    private static final class MainDeliver implements Executor {
        /**
         * Bound to the main looper, so results post to the main thread whichever thread calls
         * execute.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            handler.post(runnable);
        }
    }
}
