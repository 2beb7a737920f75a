/*
 * Static helpers for the thread wrappers: per-task thread setup, guarded sleeping and a
 * null-or-empty string check.
 */
package com.aq.sdk.base.thread;

final class Tools {

    static boolean isAndroid = true;

    /**
     * Installs a handler that forwards any uncaught throwable to callback.onError under the task
     * name, then renames the thread. A reused pool thread gets the current task's handler and name
     * each time this runs.
     */
    static void resetThread(Thread thread, final String name, final Callback callback) {
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                if (callback != null) {
                    callback.onError(name, e);
                }
            }
        });
        thread.setName(name);
    }

    /**
     * Returns immediately for zero or negative millis. An interruption is rethrown as a
     * RuntimeException wrapping the InterruptedException.
     */
    static void sleepThread(long millis) {
        if (millis <= 0) {
            return;
        }
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException("Thread has been interrupted", e);
        }
    }

    /**
     * Treats null and zero-length input as empty; " " is not empty.
     */
    static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

}
