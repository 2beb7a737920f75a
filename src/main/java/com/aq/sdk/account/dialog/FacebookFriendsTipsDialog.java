/*
 * Shows one of two sets of Facebook-related tips and offers one follow-up action, chosen by the
 * bindAccount flag given at construction. When the flag is true, the texts come from the binding
 * resources and confirm opens account binding. When it is false, the texts come from the
 * login-invalid resources and confirm opens the account center's SWITCH page. Cancel only
 * dismisses.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.base.utils.ResUtil;

public class FacebookFriendsTipsDialog extends BaseAccountDialog implements View.OnClickListener {

    private TextView mTvFbFriendsRedTips;
    private TextView mTvFbFriendsNormalTips;
    private Button mBtnFbFriendsConfirm;
    /**
     * Fixed at construction. It selects all three texts in show() and the confirm action in
     * onClick, so the wording and the action always match.
     */
    private final boolean bindAccount;

    public FacebookFriendsTipsDialog(Activity activity, boolean bindAccount) {
        super(activity);
        this.bindAccount = bindAccount;
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_facebook_friends_tips";
    }

    @Override
    protected void initView() {
        mTvFbFriendsRedTips = getView("tv_fb_friends_red_tips");
        mTvFbFriendsNormalTips = getView("tv_fb_friends_normal_tips");
        Button mBtnFbFriendsCancel = getView("btn_fb_friends_cancel");
        mBtnFbFriendsConfirm = getView("btn_fb_friends_confirm");
        mBtnFbFriendsCancel.setOnClickListener(this);
        mBtnFbFriendsConfirm.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Strings are looked up by resource name through ResUtil each time the dialog is shown.
        mTvFbFriendsRedTips.setText(ResUtil.getStringValue(mContext, bindAccount ? "account_string_fb_ever_login_tips" : "account_string_fb_login_invalid_tips"));
        mTvFbFriendsNormalTips.setText(ResUtil.getStringValue(mContext, bindAccount ? "account_string_fb_bind_or_logout_tips" : "account_string_fb_login_tips"));
        mBtnFbFriendsConfirm.setText(ResUtil.getStringValue(mContext, bindAccount ? "account_string_bind_account" : "account_string_switch_account"));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_fb_friends_cancel")) {
            dismiss();
        } else if (id == getViewId("btn_fb_friends_confirm")) {
            // The dialog is dismissed before the next page opens, in both branches.
            dismiss();
            if (bindAccount) {
                // Passes false as the second argument, whereas GuestLogoutTipsDialog passes true
                // to the same call.
                AccountCenterManager.getInstance().bindAccount(mContext, false);
            } else {
                AccountCenterManager.getInstance().openPage(mContext, CenterItem.SWITCH);
            }
        }
    }
}
