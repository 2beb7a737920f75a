/*
 * Shows a two-button prompt and forwards the choice to an optional DialogClickCallback: cancel
 * maps to left() and confirm maps to right(). The dialog always dismisses itself before it
 * notifies the callback, so setDialogClickCallback must be called before the user clicks if the
 * choice is to reach anyone.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.aq.sdk.account.base.dialog.BaseAccountDialog;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.base.utils.LogUtil;

public class BindAccountTipsDialog extends BaseAccountDialog implements View.OnClickListener {

    private static final String TAG = BindAccountTipsDialog.class.getSimpleName();

    private DialogClickCallback mDialogClickCallback;

    public BindAccountTipsDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        Button btnBindAccountTipsConfirm = getView("btn_bind_account_tips_confirm");
        Button btnBindAccountTipsCancel = getView("btn_bind_account_tips_cancel");
        btnBindAccountTipsCancel.setOnClickListener(this);
        btnBindAccountTipsConfirm.setOnClickListener(this);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_account_tips";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Buttons are matched by resolving their resource names at click time. A click on any
        // other view does nothing.
        if (id == (getViewId("btn_bind_account_tips_cancel"))) {
            LogUtil.iT(TAG, "取消:");
            dismiss();
            if (mDialogClickCallback != null) {
                mDialogClickCallback.left();
            }
        } else if (id == (getViewId("btn_bind_account_tips_confirm"))) {
            LogUtil.iT(TAG, "绑定账号:");
            dismiss();
            if (mDialogClickCallback != null) {
                mDialogClickCallback.right();
            }
        }
    }

    /**
     * Passing null clears the callback, and clicks then only dismiss the dialog.
     */
    public void setDialogClickCallback(DialogClickCallback dialogClickCallback) {
        mDialogClickCallback = dialogClickCallback;
    }
}
