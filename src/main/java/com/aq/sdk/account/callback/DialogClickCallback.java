/*
 * Two-button dialog listener with one method per button, left and right.
 */
package com.aq.sdk.account.callback;

public interface DialogClickCallback {

    void left();

    void right();
}
