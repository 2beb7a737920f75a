/*
 * Routes account-and-password sign-in to dialogs: login and switchAccount each open a new
 * PasswordLoginDialog, differing only in the boolean passed (false for login, true for switching),
 * and bind opens a BindGameAccountVerifyEmailDialog. init must run first, since every dialog is
 * built on the stored Activity.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.BindGameAccountVerifyEmailDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 邮箱或账户登录实现
 *
 */
public class GameAccountPlatform extends PlatformAdapter {
    public static PlatformType TYPE = PlatformType.ACCOUNT;
    private static final String TAG = GameAccountPlatform.class.getSimpleName();

    private Activity mContext;
    private AccountParameter mParameter;

    @Override
    public void init(Activity context, AccountParameter parameter) {
        this.mContext = context;
        this.mParameter = parameter;
    }

    @Override
    public void login() {
        LogUtil.iT(TAG, "登录:");
        PasswordLoginDialog passwordLoginDialog = new PasswordLoginDialog(mContext, false);
        passwordLoginDialog.show();

    }

    @Override
    public void bind(boolean isAddAQ) {
        // isAddAQ is handed to the dialog unchanged; this class does not read it.
        BindGameAccountVerifyEmailDialog bindGameAccountVerifyEmailDialog = new BindGameAccountVerifyEmailDialog(mContext, isAddAQ);
        bindGameAccountVerifyEmailDialog.show();
    }

    @Override
    public void switchAccount() {
        PasswordLoginDialog passwordLoginDialog = new PasswordLoginDialog(mContext, true);
        passwordLoginDialog.show();
    }
}
