package com.aq.sdk.account.callback;

import com.aq.sdk.account.network.bean.CreatorCodeResponseData;

/**
 * 创作者码的回调
 */
public interface CreatorCodeCallback {

    /**
     * 未绑定
     */
    void unBound(CreatorCodeResponseData responseData);

    /**
     * 失败
     */
    void error(String errorCode, String errorMsg);

    /**
     * 已绑定
     */
    void alreadyBound(CreatorCodeResponseData responseData);
}
