// Stand-in for the Facebook SDK's LoginManager: the login screen logs in the user a test set, and is cancelled otherwise.
package com.facebook.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import java.util.Collection;

public class LoginManager {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile LoginManager instance;
    /** The token the user logs in with; null = the user cancels. */
    private static volatile AccessToken testAccessToken;

    private FacebookCallback<LoginResult> callback;
    private DefaultAudience defaultAudience = DefaultAudience.FRIENDS;
    private LoginBehavior loginBehavior = LoginBehavior.NATIVE_WITH_FALLBACK;

    LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * For tests: the user's token the next logins give; null makes them cancelled again.
     */
    public static void setTestAccessToken(AccessToken accessToken) {
        testAccessToken = accessToken;
    }

    /**
     * No login screen is started, so its result goes straight to the latest callback.
     */
    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public DefaultAudience getDefaultAudience() {
        return defaultAudience;
    }

    public void setDefaultAudience(DefaultAudience defaultAudience) {
        this.defaultAudience = defaultAudience;
    }

    public LoginBehavior getLoginBehavior() {
        return loginBehavior;
    }

    public void setLoginBehavior(LoginBehavior loginBehavior) {
        this.loginBehavior = loginBehavior;
    }

    /**
     * The activity and the permissions are ignored: the token a test set is used whatever is asked
     * for, whereas the SDK requests the permissions in its login screen.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        finishLogin();
    }

    public void reauthorizeDataAccess(Activity activity) {
        finishLogin();
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    /**
     * The result comes on the main thread; a successful login makes the token the current one.
     */
    private void finishLogin() {
        final FacebookCallback<LoginResult> target = callback;
        final AccessToken token = testAccessToken;
        MAIN.post(() -> {
            if (token != null && !token.isExpired()) {
                AccessToken.setCurrentAccessToken(token);
                if (target != null) {
                    target.onSuccess(new LoginResult(token));
                }
            } else if (target != null) {
                target.onCancel();
            }
        });
    }
}
