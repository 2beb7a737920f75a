/*
 * Lists login methods as RecyclerView rows where each PlatformType picks its own layout and holder
 * through LoginTypeFactory, keyed by the view type the platform carries. The switch-account flag
 * given at construction goes to every holder the factory creates, and binding hands each holder
 * its platform and the shared item callback.
 */
package com.aq.sdk.account.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.aq.sdk.account.base.adapter.BaseRecyclerViewAdapter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.factory.LoginTypeFactory;
import com.aq.sdk.account.holder.LoginViewHolder;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class LoginAdapter extends BaseRecyclerViewAdapter<PlatformType, LoginViewHolder> {
    private static final String TAG = LoginAdapter.class.getSimpleName();
    private final boolean mSwitchAccount;

    public LoginAdapter(List<PlatformType> dataList, boolean switchAccount) {
        super(dataList);
        mSwitchAccount = switchAccount;
    }

    @NonNull
    @Override
    public LoginViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The viewType from getItemViewType drives both the layout lookup and the holder creation
        // below.
        String layoutName = LoginTypeFactory.getInstance().getLayoutName(viewType);
        View root = LayoutInflater.from(parent.getContext())
                .inflate(ResUtil.getLayoutId(parent.getContext(), layoutName), parent, false);
        return LoginTypeFactory.getInstance().createViewHolder(root, viewType, mSwitchAccount);
    }

    @Override
    public void onBindViewHolder(@NonNull LoginViewHolder holder, int position) {
        holder.bind(dataList.get(holder.getAbsoluteAdapterPosition()), getItemCallback());
    }

    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).mLoginViewHolderType.viewType;
    }
}
