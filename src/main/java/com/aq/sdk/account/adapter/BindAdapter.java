/*
 * Shows bindable account types in a RecyclerView, one "item_bind" row per BindType, drawn by
 * BindViewHolder with the adapter's shared item callback. Callers either replace the whole list or
 * mark one platform as bound, which redraws only the affected rows.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.holder.BindViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class BindAdapter extends BaseRecyclerViewAdapter<BindType, BindViewHolder> {

    public BindAdapter(List<BindType> dataList) {
        super(dataList);
    }

    @NonNull
    @Override
    public BindViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), "item_bind"), parent, false);
        BindViewHolder viewHolder = new BindViewHolder(root);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindViewHolder holder, int position) {
        // Takes the item from the holder's current absolute position rather than the position
        // parameter, so the item matches where the holder sits now.
        holder.bind(dataList.get(holder.getAbsoluteAdapterPosition()), getItemCallback());
    }

    /**
     * Replaces every entry and redraws all rows; the passed list is copied into dataList, not
     * kept.
     */
    public void refreshData(List<BindType> list) {
        dataList.clear();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Every entry whose platform equals type gets the display name and bound status, so duplicates
     * are all updated; with no match nothing changes or redraws.
     */
    public void refreshData(PlatformType type, UserInfo userInfo) {
        for (int i = 0; i < dataList.size(); i++) {
            BindType bindType = dataList.get(i);
            if (bindType.getPlatFormType() == type) {
                bindType.setBoundAccount(userInfo.getDisPlayName(type));
                bindType.setBindStatus(true);
                notifyItemChanged(i);
            }
        }
    }
}
