package com.a.q.aq.interfaces;

/**
 * Reports the outcome of a native share as an integer.
 */
public interface INativeShareCallback {

    /**
     * Called when a native share has finished.
     *
     * @param shareResult result of the share
     */
    void onShareComplete(int shareResult);
}
