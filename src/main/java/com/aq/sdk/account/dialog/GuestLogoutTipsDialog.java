/*
 * Warns a guest before logging out and offers three exits. Each exit dismisses the dialog and
 * submits its own event. Confirm runs AccountManager.onLogout, bind opens account binding, and
 * close either just dismisses or, when built with fromSwitch true, opens a SwitchAccountDialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;

/**
 * 功能描述：游客退出提示对话框
 */
public class GuestLogoutTipsDialog extends BaseAccountDialog implements View.OnClickListener {

    /**
     * Read only by the close button's branch.
     */
    private final boolean mFromSwitch;

    public GuestLogoutTipsDialog(Activity context, boolean fromSwitch) {
        super(context);
        this.mFromSwitch = fromSwitch;
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_guest_logout_tips";
    }

    @Override
    protected void initView() {
        Button mBtnLogoutTipBind;
        Button mBtnLogoutConfirm;
        ImageView mIvLogoutTipsClose;
        mBtnLogoutConfirm = getView("btn_logout_tip_confirm");
        mBtnLogoutTipBind = getView("btn_logout_tips_bind");
        mIvLogoutTipsClose = getView("iv_logout_tips_close");
        mBtnLogoutConfirm.setOnClickListener(this);
        mBtnLogoutTipBind.setOnClickListener(this);
        mIvLogoutTipsClose.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // Submitted on every show, so showing one instance twice counts twice.
        AccountEventManager.getInstance().submitEvent(606);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_logout_tip_confirm")) {
            dismiss();
            AccountEventManager.getInstance().submitEvent(608);
            // Dismissal and event 608 both happen before logout runs.
            AccountManager.getInstance().onLogout();
        } else if (id == getViewId("btn_logout_tips_bind")) {
            dismiss();
            AccountEventManager.getInstance().submitEvent(643);
            AccountCenterManager.getInstance().bindAccount(mContext, true);
        } else if (id == getViewId("iv_logout_tips_close")) {
            dismiss();
            AccountEventManager.getInstance().submitEvent(607);
            if (mFromSwitch) {
                // A fresh SwitchAccountDialog is created each time, after this one is already
                // dismissed.
                new SwitchAccountDialog(mContext).show();
            }
        }
    }
}
