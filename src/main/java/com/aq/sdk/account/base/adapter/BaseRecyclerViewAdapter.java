/*
 * Base for RecyclerView adapters whose holders bind items of type T; it keeps its own ArrayList
 * and one item callback that subclasses hand to each holder.
 */
package com.aq.sdk.account.base.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.callback.ItemCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T, VH extends BaseLoginHolder<T>> extends RecyclerView.Adapter<VH> {

    public final List<T> dataList = new ArrayList<>();

    private ItemCallback<T> mItemCallback;

    /**
     * Copies the caller's items into the adapter's list, so later changes to the caller's list are
     * not seen here.
     */
    public BaseRecyclerViewAdapter(List<T> dataList) {
        this.dataList.clear();
        this.dataList.addAll(dataList);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setItemCallback(ItemCallback<T> itemCallback) {
        this.mItemCallback = itemCallback;
    }

    public ItemCallback<T> getItemCallback() {
        return mItemCallback;
    }

}
