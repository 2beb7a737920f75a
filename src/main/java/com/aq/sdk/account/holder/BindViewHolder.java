/*
 * Binds one BindType row in the list of linkable platforms: icon, background, label, label color
 * and the linked account text. Bound rows are disabled. Unbound rows get a click listener that
 * passes the BindType to the ItemCallback. For an unbound PGS row, refreshPgs asks
 * GooglePgsPlatform for its account and overwrites the account text when PgsCallback reports it.
 * Label colors come from getTextColor, which checks the bind status first and the platform second.
 */
package com.aq.sdk.account.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.holder.BaseLoginHolder;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PgsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.GooglePgsPlatform;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class BindViewHolder extends BaseLoginHolder<BindType> {

    private static final String TAG = LoginViewHolder.class.getSimpleName();
    private final Context mContext;
    public LinearLayout mLlBindItem;
    public ImageView mIvBindItemIcon;
    private final TextView mTvBindItemPlatform;
    private final TextView mTvBoundAccount;

    /**
     * Child views are looked up by resource name through ResUtil, so the row layout must define
     * all four names.
     */
    public BindViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        mLlBindItem = ResUtil.getViewByRootView(itemView, mContext, "ll_bind_item");
        mIvBindItemIcon = ResUtil.getViewByRootView(itemView, mContext, "iv_bind_item_icon");
        mTvBindItemPlatform = ResUtil.getViewByRootView(itemView, mContext, "tv_bind_item_platform");
        mTvBoundAccount = ResUtil.getViewByRootView(itemView, mContext, "tv_bound_account");
    }

    @Override
    public void bind(final BindType bindType, final ItemCallback<BindType> itemCallback) {
        mTvBoundAccount.setText(bindType.getBoundAccount());
        // TextUtils.isEmpty treats both null and "" as empty, so a row with no bound account
        // collapses that line with GONE instead of leaving a blank gap.
        mTvBoundAccount.setVisibility(TextUtils.isEmpty(bindType.getBoundAccount()) ? View.GONE : View.VISIBLE);
        // This color is set before the branch so bound rows also get it; the unbound branch sets
        // the same value again.
        mTvBindItemPlatform.setTextColor(getTextColor(mContext, bindType));
        mIvBindItemIcon.setImageResource(ResUtil.getDrawableId(mContext, bindType.getIconName()));
        PlatformType platFormType = bindType.getPlatFormType();
        mLlBindItem.setBackgroundResource(ResUtil.getDrawableId(mContext, platFormType.backgroundName));
        // Bound rows are only disabled, with no new listener. A listener left from an earlier
        // unbound item on a recycled row stays attached, but a disabled view does not react to
        // taps.
        if (bindType.getBindStatus()) {
            mTvBindItemPlatform.setText(ResUtil.getStringValue(mContext, bindType.getBoundDesName()));
            mTvBoundAccount.setTextColor(mContext.getResources().getColor(ResUtil.getColorId(mContext, "account_color_text_bound")));
            mLlBindItem.setEnabled(false);
        } else {
            //未绑定情况下的Pgs需要查询账户
            refreshPgs(platFormType);
            // refreshPgs runs before the label is set. When the PGS callback fires, it replaces
            // the account text from bindType.getBoundAccount() shown above.
            mTvBindItemPlatform.setText(ResUtil.getStringValue(mContext, bindType.getBindDesName()));
            mTvBindItemPlatform.setTextColor(getTextColor(mContext, bindType));
            mLlBindItem.setEnabled(true);
            mLlBindItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.iT(TAG, "onClick: " + bindType);
                    if (itemCallback != null) {
                        itemCallback.onItemClick(bindType);
                    }
                }
            });
        }
    }

    /**
     * Only acts for PlatformType.PGS. The cast assumes PlatformManager returns a GooglePgsPlatform
     * for that type.
     */
    private void refreshPgs(PlatformType platFormType) {
        if (platFormType == PlatformType.PGS) {
            GooglePgsPlatform loginPlatform = (GooglePgsPlatform) PlatformManager.getInstance().getLoginPlatform(platFormType);
            loginPlatform.getAccount(new PgsCallback() {
                @Override
                public void onAccount(String account) {
                    mTvBoundAccount.setText(account);
                    // The account line is white here, while the bound branch uses
                    // account_color_text_bound.
                    mTvBoundAccount.setTextColor(mContext.getResources().getColor(ResUtil.getColorId(mContext, "account_color_text_white")));
                    mTvBoundAccount.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                }
            });
        }
    }

    /**
     * Example: a bound row of any platform gets account_color_bound_text. An unbound row whose
     * platform name equals GOOGLE's gets gray. Any other unbound row gets white.
     */
    private int getTextColor(Context context, BindType bindType) {
        if (bindType.getBindStatus()) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_bound_text"));
        }
        PlatformType platFormType = bindType.getPlatFormType();
        if (PlatformType.GOOGLE.name.equals(platFormType.name)) {
            return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_gray"));
        }
        return context.getResources().getColor(ResUtil.getColorId(context, "account_color_text_white"));
    }
}
