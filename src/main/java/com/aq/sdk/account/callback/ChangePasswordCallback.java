/*
 * Single callback that reports a successful password change with an email string.
 */
package com.aq.sdk.account.callback;

public interface ChangePasswordCallback {

    void success(String email);
}
