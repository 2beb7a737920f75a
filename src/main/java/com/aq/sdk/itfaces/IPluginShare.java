/*
 * Share plugin, type 4: init takes no arguments, while share gets an Activity, ShareInfo and
 * result callback.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;

import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.model.ShareInfo;

public interface IPluginShare {

    int PLUGIN_TYPE = 4;

    void init();

    void share(Activity activity, ShareInfo shareInfo, IShareCallBack iShareCallBack);
}
