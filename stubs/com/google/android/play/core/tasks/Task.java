// Stand-in for Play Core's tasks.Task: a task that is already complete with its result.
package com.google.android.play.core.tasks;

/**
 * Has no failed state: getResult never throws, and there is no isSuccessful or getException as in
 * Play Core.
 */
public class Task<ResultT> {
    private final ResultT result;

    public Task(ResultT result) {
        this.result = result;
    }

    public ResultT getResult() {
        return result;
    }

    /**
     * The task is already complete, so the listener is called at once.
     */
    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
