/*
 * Payment outcome: a PayResult on success, or a code and tips.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.PayResult;

public interface IPayCallBack {

    void onPaySuccess(PayResult payResult);

    void onPayFail(String code, String tips);
}
