/*
 * SDK-wide events: init success, init failure with response text, logout, account binding.
 */
package com.aq.sdk.callback;

import com.aq.sdk.model.ThirdAccount;

import java.util.List;

/**
 * sdk需要使用回调的事件
 */
public interface ISdkBaseCallBack {
    /**
     * sdk初始化成功
     */
    void onInitSuccess();

    /**
     * sdk初始化失败
     */
    void onInitFail(String response);

    /**
     * 登出
     */
    void onLogout();


    /**
     * Delivers the bound third-party accounts as a list.
     */
    void onBindResult(List<ThirdAccount> result);

}
