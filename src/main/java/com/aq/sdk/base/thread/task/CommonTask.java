/*
 * Convenience constructors that fill in BaseTask's context, listener, payload class, loading flag
 * or thread. All but the last keep the max-priority thread set by BaseTask().
 */
package com.aq.sdk.base.thread.task;

import android.content.Context;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.thread.BaseThread;

/**
 * 通用的异步线程处理请求操作
 */
@SuppressWarnings("ALL")
public class CommonTask<T> extends BaseTask {

    public CommonTask(Context context, ITaskListener listener) {
        mContext = context;
        mListener = listener;
    }

    public CommonTask(Context context, ITaskListener listener, Class resultDataType) {
        mContext = context;
        mListener = listener;
        this.resultDataType = resultDataType;
    }

    /**
     * showLoading must not be null, because it is unboxed.
     */
    public CommonTask(Context context, ITaskListener listener, Class resultDataType, Boolean showLoading) {
        mContext = context;
        mListener = listener;
        this.resultDataType = resultDataType;
        this.mShowLoading = showLoading;
    }

    /**
     * Without a listener, results are dropped until setListener is called.
     */
    public CommonTask(Context context) {
        mContext = context;
    }

    public CommonTask(Context context, BaseThread thread, ITaskListener listener) {
        super(thread);
        mContext = context;
        mListener = listener;
    }

}
