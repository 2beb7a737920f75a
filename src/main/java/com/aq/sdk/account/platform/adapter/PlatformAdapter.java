/*
 * Gives an IPlatform implementation in which init, login, switchAccount, logout, onActivityResult
 * and bind all do nothing, so a caller holding it can run any platform step with no effect.
 */
package com.aq.sdk.account.platform.adapter;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.platform.IPlatform;

/**
 * The class is not final, so a subclass can override only the steps it needs and leave the rest
 * empty.
 */
public class PlatformAdapter implements IPlatform {

    @Override
    public void init(Activity mActivity, AccountParameter parameter) {

    }

    @Override
    public void login() {

    }

    @Override
    public void switchAccount() {

    }

    @Override
    public void logout() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void bind(boolean isForce) {

    }
}
