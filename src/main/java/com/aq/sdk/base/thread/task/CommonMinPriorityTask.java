/*
 * Task preset with ThreadManager's low-priority thread, a context and a listener; resultDataType
 * stays unset, so data parses as Object.
 */
package com.aq.sdk.base.thread.task;

import android.content.Context;

import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.thread.ThreadManager;

/**
 * 低优先级的任务线程
 */
@SuppressWarnings("ALL")
public class CommonMinPriorityTask<T> extends BaseTask {

    public CommonMinPriorityTask(Context context, ITaskListener listener) {
        // Replaces the max-priority thread set by the implicit BaseTask() call.
        mThread = ThreadManager.getMinPriority();
        mContext = context;
        mListener = listener;
    }

}
