/*
 * Callbacks for email verification: sending the email, verifying it with a typed result, and
 * checking whether an account exists. Each step has its own failure method that takes a code and
 * message.
 */
package com.aq.sdk.account.view;

import com.aq.sdk.account.base.view.AbstractView;

public interface IVerifyEmail<T> extends AbstractView {
    void sendEmailSuccess();
    void sendEmailFail(String code, String message);
    void verifyEmailSuccess(T data);
    void verifyEmailFail(String code, String message);
    /**
     * Reports whether the checked account exists. A false value is a successful answer, not a
     * failure.
     */
    void checkAccountExistSuccess(boolean exist);

    /**
     * 失败
     *
     * @param code 错误码
     * @param message 错误信息
     */
    void checkAccountExistFail(String code, String message);
}
