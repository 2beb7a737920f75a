/*
 * Shows the current user's account, formatted by AccountUtil.formatEmail, with a single close
 * button that dismisses the dialog and opens the account center on the SECURITY page.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.utils.AccountUtil;

public class BindEmailTisDialog extends BaseAccountDialog implements View.OnClickListener {

    private ImageView mIvBindEmailTipsClose;
    private TextView mTvBindEmailTipsUid;

    public BindEmailTisDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        mIvBindEmailTipsClose = getView("iv_bind_email_tips_close");
        mTvBindEmailTipsUid = getView("tv_bind_email_tips_uid");
        mIvBindEmailTipsClose.setOnClickListener(this);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_email_tips";
    }

    @Override
    public void onClick(View v) {
        // Only the close icon has a listener, so this is the only id handled here.
        if (v.getId() == (getViewId("iv_bind_email_tips_close"))) {
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.SECURITY);
        }
    }

    @Override
    public void show() {
        super.show();
        // The text is filled from AccountManager on each show(), so it reflects the user loaded at
        // that moment, and it needs a loaded UserInfo.
        mTvBindEmailTipsUid.setText(AccountUtil.formatEmail(getUserInfo().getAccount()));
    }

    private UserInfo getUserInfo(){
        return AccountManager.getInstance().getUserInfo();
    }
}
