/*
 * Keeps one shared instance, created on first use, that passes signing, URL-support checks and
 * account updates to a protection plugin. The plugin comes from PluginFactory in init. Until init
 * has run, or if the factory returns null, the calls fall back: vmpSign returns an empty string,
 * supportProtect returns false and setAccount does nothing.
 */
package com.aq.sdk.base.thread.protect;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.thread.protect.plugin.IAppProtect;
import com.aq.sdk.base.utils.LogUtil;

public class AppProtect {

    private static final String TAG = AppProtect.class.getSimpleName();
    private IAppProtect mPlugin;
    private static AppProtect sInstance;

    private AppProtect() {

    }

    /**
     * Creation is unsynchronized and lazy, and every later caller gets the same instance and
     * plugin.
     */
    public static AppProtect getInstance() {
        if (sInstance == null) {
            sInstance = new AppProtect();
        }
        return sInstance;
    }

    /**
     * The cast requires the plugin returned for this type to implement IAppProtect, or a
     * ClassCastException is thrown.
     */
    public void init(Activity activity){
        // 10 为防护插件的类型编号
        mPlugin = (IAppProtect)PluginFactory.getInstance().initPlugin(activity, 10);
    }

    public void setAccount(String account){
        if (mPlugin != null){
            mPlugin.setAccount(account);
        }
    }

    /**
     * 获得请求头标记
     */
    public String vmpSign(String data) {
        LogUtil.iT(TAG, "vmpSign mPlugin is null?  " + (mPlugin==null));
        if (mPlugin != null){
            return mPlugin.vmpSign(data);
        }
        return "";
    }

    public boolean supportProtect(String requestUrl) {
        if (mPlugin != null){
            return mPlugin.supportProtect(requestUrl);
        }
        return false;
    }
}
