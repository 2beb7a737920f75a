/*
 * Binds the PGS login row through its own views (ll_pgs_item and the others), not through the
 * views LoginViewHolder binds. The parent constructor still runs first on the same itemView. For
 * the icon and colors, bind builds a local unbound BindType. It then asks GooglePgsPlatform for
 * the account and fills the account line when PgsCallback reports it. A recent tag follows the
 * same stored-login-type rule as the parent, and tapping reports the PlatformType to the
 * ItemCallback. Because the parent's fields and helpers are private, this class keeps its own
 * copies of the switch flag, context and helper methods.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class PgsViewHolder extends LoginViewHolder {

    private static final String TAG = LoginViewHolder.class.getSimpleName();
    /**
     * Kept again here because LoginViewHolder's mSwitchAccount is private; both hold the same
     * constructor argument.
     */
    private final boolean mSwitchAccount;
    private final Context mContext;
    public LinearLayout mLlPgsItem;
    public ImageView mIvPgsItemIcon;
    private final TextView mTvPgsItemPlatform;
    private final TextView mTvPgsAccount;
    private final TextView mTvPgsItemRecent;

    public PgsViewHolder(View itemView, boolean switchAccount) {
        super(itemView, switchAccount);
        mSwitchAccount = switchAccount;
        mContext = itemView.getContext();
        mLlPgsItem = ResUtil.getViewByRootView(itemView, mContext, "ll_pgs_item");
        mIvPgsItemIcon = ResUtil.getViewByRootView(itemView, mContext, "iv_pgs_item_icon");
        mTvPgsItemPlatform = ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_item_platform");
        mTvPgsAccount = ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_account");
        mTvPgsItemRecent = ResUtil.getViewByRootView(itemView, mContext, "tv_pgs_item_recent");
    }

    @Override
    public void bind(final PlatformType platformType, final ItemCallback<PlatformType> itemCallback) {
        // Any type other than PGS returns at once and leaves the row's views as they were.
        if (platformType != PlatformType.PGS) return;
        // Built fresh on every bind with bind status false. Only its icon name is read for
        // display; it is also what gets logged on click.
        final BindType bindType = new BindType(platformType, "account_string_continue_pgs", "account_string_bound_pgs", "account_game_bound_icon", false);
        GooglePgsPlatform loginPlatform = (GooglePgsPlatform) PlatformManager.getInstance().getLoginPlatform(platformType);
        // The account text, color and visibility are set only inside this callback, so until it
        // reports, the row shows whatever the account view held before.
        loginPlatform.getAccount(new PgsCallback() {
            @Override
            public void onAccount(String account) {
                mTvPgsAccount.setText(account);
                // This resolves to the private getTextColor(Context, BindType) below, which
                // returns white for any BindType.
                mTvPgsAccount.setTextColor(getTextColor(mContext, bindType));
                mTvPgsAccount.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
            }
        });
        mTvPgsItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mIvPgsItemIcon.setImageResource(ResUtil.getDrawableId(mContext, bindType.getIconName()));
        mLlPgsItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platformType.backgroundName));
        mTvPgsItemPlatform.setText(ResUtil.getStringValue(mContext, platformType.desName));
        // Forces the normal typeface on every bind, whatever style the layout declares.
        mTvPgsItemPlatform.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Sets the same white already applied above, so the label color never depends on bindType.
        mTvPgsItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mLlPgsItem.setEnabled(true);
        // Uses this class's private copy; LoginViewHolder's version is private, so it cannot be
        // called from here.
        mTvPgsItemRecent.setVisibility(getRecentVisibility(platformType));

        mLlPgsItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The log shows the local BindType, but the callback receives the PlatformType,
                // matching the ItemCallback<PlatformType> contract.
                LogUtil.iT(TAG, "onClick: " + bindType);
                if (itemCallback != null) {
                    itemCallback.onItemClick(platformType);
                }
            }
        });
    }

    private int getRecentVisibility(PlatformType item) {
        if (mSwitchAccount) {
            return View.INVISIBLE;
        }
        String loginType = AccountDao.getInstance().getLoginType(mContext);
        return item.name.equals(loginType) ? View.VISIBLE : View.INVISIBLE;
    }

    /**
     * Not an override, since the parent's helper takes a PlatformType and is private. The bindType
     * argument is ignored and the result is always account_color_text_white.
     */
    private int getTextColor(Context context, BindType bindType) {
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
