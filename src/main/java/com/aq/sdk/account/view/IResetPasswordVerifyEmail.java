/*
 * Callbacks for the two email steps of a password reset: sending the email, which carries no data,
 * and then verifying it, which returns typed data.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;

public interface IResetPasswordVerifyEmail<T> extends AbstractView {
    void sendEmailSuccess();
    void sendEmailFail(String code, String message);
    void verifyEmailSuccess(T data);
    void verifyEmailFail(String code, String message);
}
