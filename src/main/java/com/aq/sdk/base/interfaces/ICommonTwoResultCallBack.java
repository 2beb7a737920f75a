/*
 * Generic callback that receives either typed data on success or an int code and a message on
 * failure.
 */
package com.aq.sdk.base.interfaces;

public interface ICommonTwoResultCallBack<T> {
    void onSuccess(T data);
    void onFail(int code, String message);
}
