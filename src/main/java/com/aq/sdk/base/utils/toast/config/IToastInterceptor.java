package com.aq.sdk.base.utils.toast.config;

/**
 * desc   : 吐司拦截器接口
 */
public interface IToastInterceptor {

    /**
     * 拦截吐司的显示
     *
     * @param text          显示的内容
     *
     * @return              返回 true 的时候代表此吐司不会被显示
     */
    boolean intercept(CharSequence text);
}
