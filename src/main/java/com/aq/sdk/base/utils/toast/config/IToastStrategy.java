package com.aq.sdk.base.utils.toast.config;

import android.app.Application;

/**
 * desc   : 吐司显示策略
 */
public interface IToastStrategy {

    /**
     * 获取 Toast 对象
     */
    IToast createToast(Application application);

    /**
     * 绑定样式
     */
    void bindStyle(IToastStyle<?> style);

    /**
     * 显示 Toast
     *
     * @param text     显示文本
     * @param duration 显示时长
     */
    void showToast(CharSequence text, long duration);

    /**
     * 取消吐司显示
     */
    void cancelToast();

    /**
     * 注册显示策略
     */
    void registerStrategy(Application application);
}
