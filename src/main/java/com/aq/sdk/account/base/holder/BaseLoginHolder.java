/*
 * Abstract RecyclerView view holder that passes the item view to the superclass. Subclasses
 * implement bind, which takes one item and an ItemCallback for that item.
 */
package com.aq.sdk.account.base.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.callback.ItemCallback;

/**
 * @Description: holder基类
 */
public abstract class BaseLoginHolder<T> extends RecyclerView.ViewHolder {

    public BaseLoginHolder(View itemView) {
        super(itemView);
    }

    /**
     * 绑定数据
     *
     * @param data
     */
    public abstract void bind(T data, ItemCallback<T> callback);
}
