/*
 * Lists saved game accounts in a ListView adapter, each row showing the account name, an optional
 * last-login time and a delete icon. Tapping the icon opens a confirmation dialog; confirming
 * removes the account from the same list the base class counts, reports it through the base delete
 * callback, refreshes the rows and, once the list is empty, signals that as well.
 */
package com.aq.sdk.account.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.adapter.BaseListAdapter;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.dialog.AccountTipsDialog;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

public class GameAccountAdapter extends BaseListAdapter<GameAccount> {
    private Activity mContext;
    private List<GameAccount> mListData;

    /**
     * Caches the four row views so recycled rows skip the lookups; it reads mContext from the
     * enclosing adapter.
     */
    class ViewHolder {
        public ViewHolder(View rootView) {
            this.mTvItemAccount = ResUtil.getViewByRootView(rootView, mContext, "tv_item_account");
            this.mTvItemTime = ResUtil.getViewByRootView(rootView, mContext, "tv_item_time");
            this.mTvTimeLogin = ResUtil.getViewByRootView(rootView, mContext, "tv_time_login");
            this.mIvItemAccount = ResUtil.getViewByRootView(rootView, mContext, "iv_item_account");
        }

        TextView mTvItemAccount;
        TextView mTvItemTime;
        TextView mTvTimeLogin;
        ImageView mIvItemAccount;
    }

    public GameAccountAdapter(Activity context, List<GameAccount> listData) {
        super(context, listData);
        mContext = context;
        mListData = listData;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row is inflated and its holder stored as the tag; a recycled row reuses the holder
        // stored earlier.
        if (convertView == null) {
            convertView = View.inflate(mContext, ResUtil.getLayoutId(mContext, "item_account"), null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        GameAccount gameAccount = getItem(position);
        holder.mTvItemAccount.setText(gameAccount.getAccount());
        // Visibility is set in both branches because a recycled row may still carry the previous
        // item's state.
        if (TextUtils.isEmpty(gameAccount.getLastLoginTime())) {
            holder.mTvItemTime.setVisibility(View.GONE);
            holder.mTvTimeLogin.setVisibility(View.GONE);
        } else {
            holder.mTvItemTime.setVisibility(View.VISIBLE);
            holder.mTvTimeLogin.setVisibility(View.VISIBLE);
            String timer = AccountTimesUtil.formatTime(mContext, gameAccount.getLastLoginTime());
            holder.mTvItemTime.setText(timer);
        }

        // The listener is set again on every call so a recycled row deletes the account it now
        // shows.
        holder.mIvItemAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onDeleteUser(gameAccount);

            }
        });
        return convertView;
    }

    private void onDeleteUser(GameAccount gameAccount) {
        AccountTipsDialog accountTipsDialog = new AccountTipsDialog(mContext, ResUtil.getStringValue(mContext, "account_string_delete_account_tips"));
        accountTipsDialog.setClickCallback(new DialogClickCallback() {
            @Override
            public void left() {
                // mListData is the same list given to the base class, so this removal already
                // shrinks getCount before the refresh.
                mListData.remove(gameAccount);
                onDelete(gameAccount);

                notifyDataSetChanged();
                if (mListData.isEmpty()) {
                    empty();
                }
            }

            @Override
            public void right() {
            }
        });
        accountTipsDialog.show();
    }
}
