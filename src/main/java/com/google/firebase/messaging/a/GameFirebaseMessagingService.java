/*
 * Receives Firebase Cloud Messaging callbacks and forwards them to the game SDK. A refreshed push
 * token goes to both the user and the service singletons. An incoming message whose data map has
 * "elva" equal to "yes" raises the unread service-message count by one.
 */
package com.google.firebase.messaging.a;

import android.content.Intent;
import android.util.Log;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.plug.AppService;
import com.aq.sdk.plug.AppUser;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GameFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = GameFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i("test", "GameFirebaseMessagingServiceonCreate");
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        LogUtil.iT(TAG, "GameFirebaseMessagingService onNewToken token:" + token);
        // The token is passed to the user singleton first and then stored as the push token on the
        // service singleton.
        AppUser.getInstance().onFirebaseNewToken(token);
        AppService.getInstance().setPushToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        LogUtil.iT(TAG, "onMessageReceived:" +message);
        if (message.getData() != null) {
            String elva = message.getData().get("elva");
            // Comparing against the literal means a missing "elva" key, which yields null, is
            // simply ignored. The "body" value is read only for logging and is not passed on.
            if ("yes".equals(elva)) {
                String msg = message.getData().get("body");
                LogUtil.iT(TAG, "onMessageReceived:" + msg);
                AppService.getInstance().onUnReadServiceMessages(1);
            }
        }
    }
}
