/*
 * Signs the user in with Twitter Kit and reports the session's token and secret to
 * PlatformManager. init configures and initializes the Twitter SDK from the key and secret in the
 * parameters. login, bind and switchAccount all start authorization through one lazily created
 * TwitterAuthClient. The host Activity must pass results to onActivityResult, which forwards those
 * carrying the client's request code so that the authorize callback fires with success or failure.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.DefaultLogger;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterConfig;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * @类名 TwitterPlatform.java
 * @功能描述 推特登录
 */
public class TwitterPlatform extends PlatformAdapter {

    private static final String TAG = TwitterPlatform.class.getSimpleName();
    private Activity mContext;

    public static PlatformType TYPE = PlatformType.TWITTER;

    /* init Twitter SDK.*/
    @Override
    public void init(Activity context, AccountParameter parameter) {
        mContext = context;


        // Key and secret come straight from AccountParameter and form the TwitterAuthConfig used
        // by every later authorization.
        String mTwitterKey = parameter.twitterKey;
        String mTwitterSecret = parameter.twitterSecret;

        // The debug logger and debug flag are set here regardless of build type.
        final TwitterConfig config = new TwitterConfig.Builder(context)
                .logger(new DefaultLogger(Log.DEBUG))
                .twitterAuthConfig(new TwitterAuthConfig(mTwitterKey, mTwitterSecret)).debug(true)
                .build();
        // init has to run before getTwitterAuthClient first creates the client.
        Twitter.initialize(config);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results with the auth client's own request code are handed to it; this call can
        // create the client if login has never run.
        if (requestCode == getTwitterAuthClient().getRequestCode()) {
            getTwitterAuthClient().onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void login() {
        AccountEventManager.getInstance().submitEvent(136);
        // The callback runs later, once onActivityResult forwards the result; nothing is returned
        // synchronously.
        getTwitterAuthClient().authorize(mContext, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {

                // id, userId and userName are only logged; the PlatformBean is built from the
                // OAuth secret and token.
                final TwitterSession twitterSession = result.data;
                final TwitterAuthToken authToken = twitterSession.getAuthToken();
                long id = twitterSession.getId();
                long userId = twitterSession.getUserId();
                String token = authToken.token;
                String secret = authToken.secret;
                String userName = twitterSession.getUserName();
                LogUtil.iT(TAG, "id:" + id);
                LogUtil.iT(TAG, "userId:" + userId);
                LogUtil.iT(TAG, "userName:" + userName);
                AccountEventManager.getInstance().submitEvent(137);
                // The secret goes in the first constructor argument, where the other platforms
                // pass the user id, and the token goes in the second.
                PlatformBean platformBean = new PlatformBean(secret, token);
                PlatformManager.getInstance().authoriseSuccess(PlatformType.TWITTER, platformBean);

            }


            @Override
            public void failure(TwitterException e) {
                // The SDK's message goes into the event, but PlatformManager receives the
                // localized authorize-fail string, always with code "A0001".
                e.printStackTrace();
                LogUtil.iT(TAG, "e:" + e.getMessage());
                AccountEventManager.getInstance().submitEvent(138, "A0001", e.getMessage());
                PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
            }
        });
    }


    /**
     * 绑定
     */

    @Override
    public void bind(boolean back) {
        // back is ignored; binding is a plain authorization through login.
        login();
    }

    @Override
    public void switchAccount() {
        // Switching just authorizes again; this class clears no session first.
        login();
    }


    /**
     * Shared by login and onActivityResult so the result reaches the client that started
     * authorization; volatile lets the double-checked locking in getTwitterAuthClient publish the
     * instance correctly.
     */
    volatile TwitterAuthClient authClient;


    TwitterAuthClient getTwitterAuthClient() {
        if (authClient == null) {
            // The lock is on the class while the field is per instance, so each TwitterPlatform
            // object still gets its own client.
            synchronized (TwitterPlatform.class) {
                if (authClient == null) {
                    authClient = new TwitterAuthClient();

                }
            }
        }
        return authClient;
    }


}
