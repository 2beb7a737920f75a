/*
 * Base for BaseAdapter lists backed by a caller-supplied list that is used directly, not copied,
 * so a subclass changing that list changes the count and items seen here. An optional
 * DeleteCallback receives each deleted item and the empty notice; both forwarders do nothing when
 * no callback is set.
 */
package com.aq.sdk.account.base.adapter;

import android.app.Activity;
import android.widget.BaseAdapter;

import com.aq.sdk.account.callback.DeleteCallback;

import java.util.List;

/**
 * 自定义Adapter基类
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    private Activity mContext;
    private List<T> mListData;
    private DeleteCallback<T> mDeleteCallback;

    public void setOnDeleteListener(DeleteCallback<T> deleteCallback) {
        mDeleteCallback = deleteCallback;
    }

    public void onDelete(T gameAccount) {
        if (mDeleteCallback != null) {
            mDeleteCallback.onDelete(gameAccount);
        }
    }

    public void empty() {
        if (mDeleteCallback != null) {
            mDeleteCallback.empty();
        }
    }

    public BaseListAdapter(Activity context, List<T> listData) {
        mContext = context;
        mListData = listData;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return mListData == null ? 0 : mListData.size();
    }

    @Override
    public T getItem(int position) {
        return mListData == null ? null : mListData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
