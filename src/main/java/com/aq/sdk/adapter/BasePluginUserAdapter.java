/*
 * Base user plugin whose default exit only calls showExit on the callback.
 */
package com.aq.sdk.adapter;

import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.itfaces.IPluginUser;

public abstract class BasePluginUserAdapter implements IPluginUser {

    @Override
    public void exit(final IExitAppCallBack exitCallBack) {
        exitCallBack.showExit();
    }
}
