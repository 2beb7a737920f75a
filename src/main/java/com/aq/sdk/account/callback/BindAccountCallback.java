/*
 * Callback for an account bind result: the updated platform account list on success, or a bare
 * failure signal.
 */
package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.PlatformAccount;

import java.util.List;

public interface BindAccountCallback {

    /**
     * 绑定成功
     *
     * @param platformAccountList
     */
    void bindSuccess(List<PlatformAccount> platformAccountList);

    /**
     * 绑定失败
     */
    void bindFail();
}
