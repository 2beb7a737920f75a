/*
 * Exposes customer-service features of AbMixSdk and AppService through a lazily created singleton.
 * It adapts the app's unread-message listener to the SDK's listener type. Only the most recent
 * adapter is kept, and removal always hands that stored adapter back to AbMixSdk.
 */
package com.a.q.aq.plugins;

import android.app.Activity;

import com.aq.sdk.AbMixSdk;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.plug.AppService;

public class AQService {

    private static AQService sInstance;
    /**
     * Holds only the latest adapter created by addUnReadServiceMessageListener; removal does not
     * clear it.
     */
    private UnReadServiceMessageListener mUnReadServiceMessageListener;
    private static final String TAG = AQService.class.getSimpleName();

    private AQService() {
    }

    public static AQService getInstance() {
        if (sInstance == null) {
            sInstance = new AQService();
        }
        return sInstance;
    }


    /**
     * Empty body, so calling it has no effect.
     */
    public void init(Activity context) {
    }

    public boolean supportService() {
        return AbMixSdk.getInstance().supportCustomerService();
    }

    public void showService(Activity activity) {
        AbMixSdk.getInstance().showCustomerServicePage(activity);
    }

    public void userLogout() {
        AppService.getInstance().userLogout();
    }

    public void setPushToken(String token) {
        AppService.getInstance().setPushToken(token);
    }

    public void addUnReadServiceMessageListener(final com.a.q.aq.interfaces.UnReadServiceMessageListener listener) {

        if (listener == null) {
            return;
        }

        // The adapter passes the unread count through unchanged, and it replaces any adapter
        // stored by an earlier call.
        mUnReadServiceMessageListener = new UnReadServiceMessageListener() {

            @Override
            public void onUnreadServiceMessages(int count) {
                listener.onUnreadServiceMessages(count);
            }
        };

        AbMixSdk.getInstance().addUnReadServiceMessageListener(mUnReadServiceMessageListener);
    }

    /**
     * The argument is only checked for null. The adapter removed is whichever one was stored last,
     * not one matched to this listener.
     */
    public void removeUnReadServiceMessageListener(com.a.q.aq.interfaces.UnReadServiceMessageListener listener) {

        if (listener == null) {
            return;
        }

        if (mUnReadServiceMessageListener != null) {
            AbMixSdk.getInstance().removeUnReadServiceMessageListener(mUnReadServiceMessageListener);
        }

    }


    public int getUnReadServiceMessageCount() {
        return AbMixSdk.getInstance().getUnReadServiceMessageCount();
    }
}
