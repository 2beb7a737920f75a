/*
 * Fills a RecyclerView with CenterItem entries, inflating "item_center" for each row and giving
 * CenterViewHolder the row's item plus the adapter's shared item callback. There is one view type,
 * and the items are the base class's copy taken at construction.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.holder.CenterViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class CenterAdapter extends BaseRecyclerViewAdapter<CenterItem, CenterViewHolder> {
    private static final String TAG = LoginAdapter.class.getSimpleName();

    public CenterAdapter(List<CenterItem> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public CenterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), "item_center"), parent, false);
        CenterViewHolder viewHolder = new CenterViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull CenterViewHolder holder, int position) {
        // The callback is null until setItemCallback has been called on the adapter.
        holder.bind(dataList.get(holder.getAbsoluteAdapterPosition()), getItemCallback());
    }
}
