/*
 * Binds one CenterItem row of the account center list: an optional logo, a red marker, the label
 * text and a click listener that passes the item to the ItemCallback. The label's start padding
 * from the layout is saved in the constructor. It is then switched between a fixed 20dp when an
 * item has no logo and the saved value when it has one, so recycled rows keep their alignment. The
 * red marker is only shown on the BIND item while AccountManager reports a guest user.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class CenterViewHolder extends BaseLoginHolder<CenterItem> {
    private static final String TAG = CenterViewHolder.class.getSimpleName();
    private final Context mContext;
    private final LinearLayout mLlCenterItem;
    private final ImageView mIvCenterItemLogo;
    private final ImageView mIvCenterItemRed;
    private final TextView mTvCenterItemDes;
    /**
     * The start padding as it was inflated from the layout, read once before any bind changes it.
     */
    private final int mDesPaddingStart;

    public CenterViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mLlCenterItem = ResUtil.getViewByRootView(itemView, mContext, "ll_center_item");
        mIvCenterItemLogo = ResUtil.getViewByRootView(itemView, mContext, "iv_center_item_logo");
        mIvCenterItemRed = ResUtil.getViewByRootView(itemView, mContext, "iv_center_item_red");
        mTvCenterItemDes = ResUtil.getViewByRootView(itemView, mContext, "tv_center_item_des");
        mDesPaddingStart = mTvCenterItemDes.getPaddingStart();
    }

    @Override
    public void bind(final CenterItem centerItem, final ItemCallback<CenterItem> itemCallback) {
        //判断是否有icon
        if (TextUtils.isEmpty(centerItem.logoName)) {
            mIvCenterItemLogo.setVisibility(View.GONE);
            // 20dp is converted to pixels for the screen density; for example, at density 2.0 this
            // is 40px. Top, end and bottom padding are set to 0.
            mTvCenterItemDes.setPaddingRelative(DensityUtil.dip2px(mContext, 20), 0, 0, 0);
        } else {
            // The logo visibility and text padding are restored here, so a row recycled from an item
            // without an icon shows its logo again.
            mIvCenterItemLogo.setVisibility(View.VISIBLE);
            // Only the start padding goes back to the saved value. Top, end and bottom keep
            // whatever the view has now, which is 0 if this row last showed an item without a
            // logo.
            mTvCenterItemDes.setPaddingRelative(mDesPaddingStart, mTvCenterItemDes.getPaddingTop(),
                    mTvCenterItemDes.getPaddingEnd(), mTvCenterItemDes.getPaddingBottom());
            mIvCenterItemLogo.setImageResource(ResUtil.getDrawableId(mContext, centerItem.logoName));
        }
        // The user info is read again on every bind, so the marker follows the current account
        // each time the list is redrawn.
        if (centerItem == CenterItem.BIND) {
            UserInfo userInfo = AccountManager.getInstance().getUserInfo();
            mIvCenterItemRed.setVisibility(userInfo.guest() ? View.VISIBLE : View.INVISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether
            // or not the marker shows.
            mIvCenterItemRed.setVisibility(View.INVISIBLE);
        }
        mTvCenterItemDes.setText(ResUtil.getStringValue(mContext, centerItem.desName));
        // A new listener replaces the one from the previous bind, so a recycled row always reports
        // the item it shows now.
        mLlCenterItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, "点击:" + centerItem.desName);
                if (itemCallback != null) {
                    itemCallback.onItemClick(centerItem);
                }
            }
        });
    }
}
