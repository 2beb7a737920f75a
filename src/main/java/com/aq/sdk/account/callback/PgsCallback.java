/*
 * Listener with one method, onAccount, which receives a closeMsg string.
 */
package com.aq.sdk.account.callback;

public interface PgsCallback {

    void onAccount(String closeMsg);
}
