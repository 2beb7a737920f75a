/*
 * Google Play user adapter for the base user layer; its login does nothing.
 */
package com.aq.sdk;

import android.app.Activity;

import com.aq.sdk.adapter.BasePluginUserAdapter;

public class GooglePlayUser extends BasePluginUserAdapter {

    public GooglePlayUser(Activity activity) {
        super();
    }

    @Override
    public void login() {
    }
}
