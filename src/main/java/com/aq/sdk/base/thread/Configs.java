/*
 * Per-task settings: the name becomes the thread name, and the callback, async callback and
 * deliver executor feed the CallbackDelegate.
 */
package com.aq.sdk.base.thread;

import java.util.concurrent.Executor;

final class Configs {

    /**
     *  延迟执行时间。
     */
    long delay;

    /**
     * 线程、任务名称，通常用于识别目的
     */
    String name;

    /**
     * 执行任务的回调信息，在任务执行的前后有效。
     */
    Callback callback;

    /**
     * 数据访问异步回调
     */
    AsyncCallback asyncCallback;

    /**
     * 在什么环境分发结果。提供Executor则在该环境下接收结果回调，不设置则在谁调用谁接收。
     */
    Executor deliver;
}
