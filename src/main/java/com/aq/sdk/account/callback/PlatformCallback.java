package com.aq.sdk.account.callback;

import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;

/**
 * 平台登录回调，主要返回数据
 */
public interface PlatformCallback {

    /**
     * 成功回调
     */
    void success(PlatformType platformType, PlatformBean bean);

    /**
     * 失败回调
     *
     * @param errorMsg
     */
    void fail(String errorCode, String errorMsg);

}
