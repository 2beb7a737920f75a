/*
 * Receives the application proxy's create event and only logs it; no other startup work happens
 * here.
 */
package com.aq.sdk;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.itfaces.IApplicationListener;

/**
 *  插件 Application 示例代码
 */
public class OfficialApplication implements IApplicationListener {

    private static final String TAG = OfficialApplication.class.getSimpleName();
    @Override
    public void onProxyCreate() {
        LogUtil.iT(TAG,"onProxyCreate");
    }
}
