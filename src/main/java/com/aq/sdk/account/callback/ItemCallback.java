package com.aq.sdk.account.callback;

/**
 * @Description: Item回调
 */
public interface ItemCallback<T> {
    /**
     * 点击事件
     *
     * @param data 绑定的数据
     */
    void onItemClick(T data);
}
