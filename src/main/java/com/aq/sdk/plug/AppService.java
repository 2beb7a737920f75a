/*
 * Wraps a customer-service plugin that is loaded by class name, and tracks unread service
 * messages. init loads the plugin and initialises it. After that, each operation forwards to the
 * plugin, and when no plugin was loaded it does nothing or returns false. Incoming unread counts
 * are accumulated on the main thread, and the running total is pushed to every registered
 * listener.
 */
package com.aq.sdk.plug;

import android.app.Activity;

import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IPluginService;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;

import java.util.ArrayList;
import java.util.List;

public class AppService {

    private static final String TAG = AppService.class.getSimpleName();
    private static AppService sInstance;
    private IPluginService plugin;
    /**
     * Holds no null or duplicate entries; it is iterated on the main thread when counts arrive.
     */
    private final List<UnReadServiceMessageListener> mUnreadServiceMessageListeners = new ArrayList<>();

    /**
     * Running total of unread messages, reset to 0 by any non-positive report.
     */
    private int mCount;

    private AppService() {
    }

    public static AppService getInstance() {
        if (sInstance == null) {
            sInstance = new AppService();
        }
        return sInstance;
    }

    public void init(Activity activity) {
        // If the class cannot be loaded and plugin stays null, init stops here and every later
        // forwarding call becomes a no-op.
        plugin = (IPluginService) PluginFactory.getInstance().loadObject("com.aq.sdk.AiHelpService",activity);
        if (isNullPlugin()) {
            return;
        }
        plugin.init(activity);
    }

    public boolean supportService() {
        if (isNullPlugin()) {
            return false;
        }
        return plugin.supportService();
    }

    public void updateUserInfo() {
        if (isNullPlugin()) {
            return;
        }
        plugin.updateUserInfo();
    }

    public void showService(Activity activity) {
        if (isNullPlugin()) {
            return;
        }
        plugin.showService(activity);
    }

    public void userLogout(){
        if (isNullPlugin()) {
            return;
        }
        plugin.userLogout();
    }

    public void setPushToken(String token){
        if (isNullPlugin()) {
            return;
        }
        plugin.setPushToken(token);
    }
    IPluginService service;

    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        // Duplicates are detected with contains, so registering the same listener twice keeps one
        // entry.
        if (listener != null && !mUnreadServiceMessageListeners.contains(listener)) {
            mUnreadServiceMessageListeners.add(listener);
        }
    }

    /*
     * 移除未读消息监听
     * */
    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        if (listener != null && mUnreadServiceMessageListeners.contains(listener)) {
            mUnreadServiceMessageListeners.remove(listener);
        }
    }


    public void onUnReadServiceMessages(int count) {

        // Both the count update and the notifications run on the main thread, so listeners are
        // always called there.
        AbSdkImpl.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                setCount(count);
                for (final UnReadServiceMessageListener listener : mUnreadServiceMessageListeners) {
                    // Each listener receives the accumulated total, not the increment just
                    // reported.
                    listener.onUnreadServiceMessages(getCount());
                }
            }
        });

    }

    private void setCount(int count) {
        // With mCount 3, count 2 gives 5; a later count of 0 or -1 resets mCount to 0.
        mCount = count > 0 ? getCount() + count : 0;
    }

    private int getCount() {
        return mCount;
    }

    public int getUnReadServiceMessageCount() {
        return getCount();
    }

    private boolean isNullPlugin() {
        if (plugin == null) {
           LogUtil.iT(TAG, "AppService plugin is null");
            return true;
        }
        return false;
    }
}
