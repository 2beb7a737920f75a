/*
 * Holds two shared pools created when the class loads, both built with createFixed(4). They differ
 * in thread priority: Thread.MAX_PRIORITY (10) versus 3. Each pool gets a no-op Callback, and the
 * getters always return these same two instances.
 */
package com.aq.sdk.base.thread;

/**
 * 线程池管理，提供高、低两种优先级的线程
 */


public final class ThreadManager {

    //即时操作,高优先级线程
    private static BaseThread maxPriority = BaseThread.Builder
            .createFixed(4)
            .setName("maxPriority")
            .setPriority(Thread.MAX_PRIORITY)
            .setCallback(new DefaultCallback())
            .build();

    //非及时操作，低优先级线程
    private static BaseThread minPriority = BaseThread.Builder
            .createFixed(4)
            .setName("minPriority")
            .setPriority(3)
            .setCallback(new DefaultCallback())
            .build();

    //返回高优先级线程
    public static BaseThread getMaxPriority() {
        return maxPriority;
    }

    //返回低优先级线程
    public static BaseThread getMinPriority() {
        return minPriority;
    }

    /**
     * Ignores every event, giving the pools a non-null callback that does no work.
     */
    private static class DefaultCallback implements Callback {
        @Override
        public void onStart(String id) {
        }

        @Override
        public void onError(String name, Throwable e) {
        }

        @Override
        public void onCompleted(String id) {
        }
    }

}
