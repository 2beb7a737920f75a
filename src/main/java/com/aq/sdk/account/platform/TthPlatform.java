/*
 * Shows a TthLoginDialog for game-account login, built on the Activity stored by init; login
 * passes false and switchAccount passes true. The parameters saved in init are not read in this
 * class.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.TthLoginDialog;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;

/**
 * @类名 TthPlatform.java
 * @功能描述 游戏账号登录平台
 */
public class TthPlatform extends PlatformAdapter {

    private static final String TAG = GameAccountPlatform.class.getSimpleName();
    public static PlatformType TYPE = PlatformType.TTH;

    private Activity mContext;

    private AccountParameter parameter;
    @Override
    public void init(final Activity context, AccountParameter parameter) {
        mContext = context;
        this.parameter = parameter;

    }

    @Override
    public void login(){
        LogUtil.iT(TAG, "\u767b\u5f55:");
        TthLoginDialog dialog = new TthLoginDialog(mContext, false);
        dialog.show();

    }

    @Override
    public void switchAccount() {
        // Each call builds and shows a new dialog and keeps no reference to it, so nothing here
        // dismisses an earlier dialog.
        TthLoginDialog dialog = new TthLoginDialog(mContext, true);
        dialog.show();
    }


}
