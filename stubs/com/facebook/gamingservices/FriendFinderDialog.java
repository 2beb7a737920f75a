// Stand-in for the Facebook SDK's FriendFinderDialog: the player finder opens for a signed-in user and is closed again.
package com.facebook.gamingservices;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

public class FriendFinderDialog {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private FacebookCallback<Result> callback;

    public FriendFinderDialog(Activity activity) {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        // The callback manager is ignored here and the result goes straight to the callback, while
        // in the Facebook SDK it arrives through that manager's onActivityResult.
        this.callback = callback;
    }

    /**
     * The result comes on the main thread; without a valid current token the finder cannot open.
     */
    public void show() {
        final FacebookCallback<Result> target = callback;
        MAIN.post(() -> {
            if (target == null) {
                return;
            }
            AccessToken token = AccessToken.getCurrentAccessToken();
            if (token != null && !token.isExpired()) {
                target.onSuccess(new Result());
            } else {
                target.onError(new FacebookException("no signed-in Facebook user"));
            }
        });
    }

    public static class Result {
        Result() {
        }
    }
}
