/*
 * Listener with one no-argument method, logoffClose, for the logoff flow.
 */
package com.aq.sdk.account.callback;

public interface LogoffCallback {

    void logoffClose();
}
