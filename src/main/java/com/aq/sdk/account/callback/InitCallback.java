/*
 * Initialization outcome listener: success with no data, or failure with a code and a message.
 */
package com.aq.sdk.account.callback;

public interface InitCallback {
    void onSuccess();

    void onFailed(String code, String errorMsg);


}
