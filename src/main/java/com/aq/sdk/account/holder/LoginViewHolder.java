/*
 * Binds one PlatformType row of the login list. The label text, icon and background come from the
 * platform's resource names, and the label color from getTextColor. A "recent" tag is shown when
 * the platform name equals the login type that AccountDao stored, except in switch-account mode,
 * where it is always hidden. Tapping the row passes the platform to the ItemCallback.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class LoginViewHolder extends BaseLoginHolder<PlatformType> {
    private static final String TAG = LoginViewHolder.class.getSimpleName();
    /**
     * Fixed at construction; in switch-account mode no row ever shows the recent tag.
     */
    private final boolean mSwitchAccount;
    private Context mContext;
    private TextView mTvLoginItem;
    private LinearLayout mLlLoginItem;
    private ImageView mIvLoginItem;
    private TextView mTvLoginItemRecent;

    public LoginViewHolder(View view, boolean switchAccount) {
        super(view);
        mSwitchAccount = switchAccount;
        mContext = view.getContext();
        mTvLoginItem = ResUtil.getViewByRootView(view, mContext, "tv_login_item");
        mLlLoginItem = ResUtil.getViewByRootView(view, mContext, "ll_login_item");
        mIvLoginItem = ResUtil.getViewByRootView(view, mContext, "iv_login_item");
        mTvLoginItemRecent = ResUtil.getViewByRootView(view, mContext, "tv_login_item_recent");
    }

    @Override
    public void bind(final PlatformType platformType, final ItemCallback<PlatformType> itemCallback) {
        mTvLoginItem.setText(ResUtil.getStringValue(mContext, platformType.desName));
        mTvLoginItem.setTextColor(getTextColor(mContext, platformType));
        mIvLoginItem.setImageResource(ResUtil.getDrawableId(mContext, platformType.iconName));
        mLlLoginItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platformType.backgroundName));
        // INVISIBLE rather than GONE, so rows keep the same height whether or not the tag shows.
        mTvLoginItemRecent.setVisibility(getRecentVisibility(platformType));

        mLlLoginItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.iT(TAG, "onClick: " + platformType);
                if (itemCallback != null) {
                    itemCallback.onItemClick(platformType);
                }
            }
        });
    }

    /**
     * If AccountDao returns null or any other name, equals gives false and the tag stays
     * invisible. The method calls equals on item.name, so it assumes that name is non-null.
     */
    private int getRecentVisibility(PlatformType item) {
        if (mSwitchAccount) {
            return View.INVISIBLE;
        }
        String loginType = AccountDao.getInstance().getLoginType(mContext);
        return item.name.equals(loginType) ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Rows whose platform name equals GOOGLE's get gray text; every other platform gets white.
     */
    private int getTextColor(Context context, PlatformType platformType) {
        if (PlatformType.GOOGLE.name.equals(platformType.name)) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_gray"));
        }
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
