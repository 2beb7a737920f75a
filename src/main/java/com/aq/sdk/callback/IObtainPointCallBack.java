/*
 * Holds one parameterless notification method, obtainPoint, and nothing else.
 */
package com.aq.sdk.callback;

public interface IObtainPointCallBack {
    void obtainPoint();
}
