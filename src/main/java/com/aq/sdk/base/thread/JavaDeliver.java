/*
 * Executor that runs each Runnable at once on the thread calling execute; one instance is shared
 * because it holds no state.
 */
package com.aq.sdk.base.thread;

import java.util.concurrent.Executor;

/**
 * 在当前线程直接分发结果
 */
public final class JavaDeliver implements Executor {

    private static final JavaDeliver INSTANCE = new JavaDeliver();

    private JavaDeliver() {
    }

    public static JavaDeliver getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable runnable) {
        runnable.run();
    }
}
