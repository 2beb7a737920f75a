// Stand-in for Twitter Kit's TwitterAuthClient: authorising gives the session a test set, and is cancelled otherwise.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {
    private static final String TAG = "TwitterAuthClient";
    private static final int REQUEST_CODE = 140;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The session the user authorises; null = the user cancels. */
    private static volatile TwitterSession testSession;

    public TwitterAuthClient() {
    }

    /**
     * For tests: the session the next authorisations give; null makes them cancelled again.
     */
    public static void setTestSession(TwitterSession session) {
        testSession = session;
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    /**
     * The stand-in starts no authorisation screen, so no result is waited for here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * The result comes on the main thread.
     */
    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        final TwitterSession session = testSession;
        Twitter.log(TAG, "authorize: " + (session == null ? "cancelled" : "user " + session.getUserId()));
        MAIN.post(() -> {
            if (session == null) {
                callback.failure(new TwitterException("Authorization failed, request was canceled."));
            } else {
                callback.success(new Result<>(session));
            }
        });
    }
}
