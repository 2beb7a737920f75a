/*
 * Share outcome without data: either success or cancellation.
 */
package com.aq.sdk.callback;

public interface IShareCallBack {
    /**
     * 分享成功
     */
    void onSuccess();

    /**
     * 取消分享
     */
    void onCancel();

}
