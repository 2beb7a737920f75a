/*
 * Reports a completed share, identifying the platform by an integer.
 */
package com.aq.sdk.callback;

public interface INativeShareCallBack {
    void onShareComplete(int platform);
}
