/*
 * Prompts the user before switching accounts. It submits one event when shown and one for each
 * button. Confirm opens SwitchAccountDialog, bind starts account binding through the account
 * center, and close reopens the account center. Every button dismisses this dialog after acting.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;

/**
 * 切换账号提示对话框
 */
public class SwitchAccountTipsDialog extends BaseAccountDialog implements View.OnClickListener {
    
    public SwitchAccountTipsDialog(Activity context) {
        super(context);
    }
    
    @Override
    protected void initView() {
        Button btnSwitchTipConfirm = getView("btn_switch_tip_confirm");
        Button btnSwitchTipsBind = getView("btn_switch_tips_bind");
        ImageView ivSwitchTipsClose = getView("iv_switch_tips_close");
        btnSwitchTipConfirm.setOnClickListener(this);
        btnSwitchTipsBind.setOnClickListener(this);
        ivSwitchTipsClose.setOnClickListener(this);
    }
    
    @Override
    public void show() {
        super.show();
        AccountEventManager.getInstance().submitEvent(602);
    }
    
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_switch_tip_confirm")) {
            // The switch dialog is shown before this one is dismissed, so the screen never goes
            // without an account dialog.
            new SwitchAccountDialog(mContext).show();
            AccountEventManager.getInstance().submitEvent(604);
            dismiss();
        } else if (id == getViewId("btn_switch_tips_bind")) {
            AccountEventManager.getInstance().submitEvent(642);
            // Passes true to bindAccount; this dialog does not itself return anywhere after
            // binding.
            AccountCenterManager.getInstance().bindAccount(mContext, true);
            dismiss();
        } else if (id == getViewId("iv_switch_tips_close")) {
            AccountCenterManager.getInstance().openAccountCenter(mContext);
            AccountEventManager.getInstance().submitEvent(603);
            dismiss();
        }
    }
    
    @Override
    protected String getLayoutName() {
        return "account_dialog_switch_tips";
    }
}
