/*
 * Contract for a login platform: init with the Activity and parameters comes first, and Activity
 * results must be forwarded to onActivityResult.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;

public interface IPlatform {
    void init(final Activity context, AccountParameter parameter);


    void login();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void switchAccount();

    void logout();

    void bind(boolean back);
}
