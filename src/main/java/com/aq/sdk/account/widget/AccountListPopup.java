/*
 * Shows a list of saved game accounts in a popup of a given width and height. The constructor
 * inflates the layout and finds the list view. setUsernamesPop then binds an adapter, sizes the
 * list and wires up clicks and deletes. A click dismisses the popup and passes the account, cast
 * to T, to the callback set through setItemCallback. Deletes reported by the adapter re-run the
 * height rule on the same list object and are forwarded to the caller's DeleteCallback.
 */
package com.aq.sdk.account.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.aq.sdk.account.adapter.GameAccountAdapter;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.callback.DeleteCallback;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;

/**
 * 打开最近游戏账号
 */
public class AccountListPopup<T> extends PopupWindow {
    private final static String TAG = AccountListPopup.class.getSimpleName();
    /**
     * Optional. If it is unset, an item click only dismisses the popup.
     */
    private ItemCallback<T> mItemCallback;
    public void setItemCallback(ItemCallback<T> itemCallback) {
        this.mItemCallback = itemCallback;
    }

    private RoundCornerListView mLvList;

    public AccountListPopup(Activity context, int width, int height) {
        View view = View.inflate(context, ResUtil.getLayoutId(context,"layout_account_list"), null);
        mLvList = ResUtil.getViewByRootView(view, context,"lv_list");
        setContentView(view);
        setWidth(width);
        setHeight(height);
        // The popup does not take focus from the window beneath it, and with a background set,
        // touches outside it dismiss it.
        setFocusable(false);
        setTouchable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(0xF1F1F1));
    }

    public void setUsernamesPop(Activity context, List<GameAccount> gameAccounts
            , DeleteCallback<GameAccount> deleteCallback) {
        resetHeight(context,gameAccounts);
        GameAccountAdapter gameAccountAdapter = new GameAccountAdapter(context,gameAccounts);
        mLvList.setAdapter(gameAccountAdapter);
        mLvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dismiss();
                LogUtil.iT(TAG,"position:" + position);
                GameAccount gameAccount = (GameAccount) gameAccountAdapter.getItem(position);
                if (mItemCallback != null) {
                    // The cast to T is unchecked, so T must be GameAccount or one of its
                    // supertypes.
                    mItemCallback.onItemClick((T) gameAccount);
                }
            }
        });

        gameAccountAdapter.setOnDeleteListener(new DeleteCallback<GameAccount>() {
            @Override
            public void onDelete(GameAccount gameAccount) {
                // The height is recomputed from the list passed to setUsernamesPop, so the new
                // count is seen only if that same list object has changed.
                resetHeight(context,gameAccounts);
                if (deleteCallback != null) {
                    deleteCallback.onDelete(gameAccount);
                }
            }

            @Override
            public void empty() {
                if (deleteCallback != null) {
                    deleteCallback.empty();
                }
            }
        });
    }

    private void resetHeight(Activity context, List<GameAccount> gameAccounts) {
        // The cast requires the list view's parent to be a LinearLayout, or it throws
        // ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mLvList.getLayoutParams();
        LogUtil.iT(TAG,"gameAccounts.size():" + gameAccounts.size());
        // Three or more accounts fix the list at 168dp so it scrolls, and fewer let it wrap its
        // rows. For example, 5 accounts give 168dp and 2 give wrap_content.
        if (gameAccounts.size() >= 3) {
            params.height = DensityUtil.dip2px(context, 168);
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        mLvList.setLayoutParams(params);
    }
}
