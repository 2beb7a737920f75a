/*
 * Drives Facebook login through the Facebook SDK and hands the outcome to PlatformManager. init
 * must run first: it initialises the SDK if needed and registers a callback through a new
 * CallbackManager, and the host must forward onActivityResult so that manager can deliver the
 * login result. login, bind and switchAccount all start the same read-permission login; success
 * reports the user id and token as a PlatformBean, while cancel and non-authorisation errors
 * report authoriseFail with code A0001.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.login.DefaultAudience;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * facebook登录实现
 *
 */
public class FaceBookPlatform extends PlatformAdapter {
    public static PlatformType TYPE = PlatformType.FACEBOOK;
    private static final String TAG = FaceBookPlatform.class.getSimpleName();
    private static final String PERMISSION_DEFAULT = "gaming_profile";
    private static final String PERMISSION_USER_FRIENDS = ",user_friends";
    private static final String PERMISSION_GAMING_USER_PICTURE = ",gaming_user_picture";

    private Activity mContext;
    /**
     * Created anew on every init; onActivityResult forwards only to the one init created last.
     */
    private CallbackManager callbackManager;
    private AccountParameter mParameter;

    @Override
    public void init(Activity context, AccountParameter parameter) {
        this.mContext = context;
        this.mParameter = parameter;
        // 设置appId并初始化
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(parameter.facebookAppId);
            FacebookSdk.sdkInitialize(context);
        }
        // 回调
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // Success passes the Facebook user id and access token as a PlatformBean;
                        // the token value itself is kept out of the log.
                        AccessToken accessToken = loginResult.getAccessToken();
                        String userId = accessToken.getUserId();
                        String token = accessToken.getToken();
                        LogUtil.iT(TAG, "userId:" + userId);
                        LogUtil.iT(TAG, "token received");
                        // 埋点
                        AccountEventManager.getInstance().submitEvent(132);
                        // 鉴权成功
                        PlatformManager.getInstance().authoriseSuccess(PlatformType.FACEBOOK,
                                new PlatformBean(userId, token));
                    }

                    @Override
                    public void onCancel() {
                        LogUtil.iT(TAG, "onCancel:");
                        // 授权取消
                        AccountEventManager.getInstance().submitEvent(134);
                        // Cancelling is reported as a failure with code A0001 and a localised
                        // message from resources.
                        PlatformManager.getInstance().authoriseFail("A0001",
                                ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        LogUtil.iT(TAG, "onError:" + e);
                        // 授权失败
                        AccountEventManager.getInstance().submitEvent(134, "A0001", e.getMessage());
                        // For an authorisation error the session is cleared and data access is
                        // requested again on the Activity given to init; this branch does not call
                        // authoriseFail, while other errors pass the exception message to it.
                        if (e instanceof FacebookAuthorizationException) {// 授权异常时登出并重新授权
                            LogUtil.iT(TAG, "fb授权失败，登出=" + e.toString());
                            LoginManager.getInstance().logOut();
                            LoginManager.getInstance().reauthorizeDataAccess(context);
                        } else {
                            // 鉴权失败
                            String msg = e.getMessage();
                            PlatformManager.getInstance().authoriseFail("A0001",
                                    msg);
                        }
                    }
                });
    }

    @Override
    public void login() {
        // If the SDK is not initialised or has no application id, login returns without sending an
        // event or reporting any result to PlatformManager.
        if (!FacebookSdk.isInitialized()||TextUtils.isEmpty(FacebookSdk.getApplicationId())) {
            LogUtil.iT(TAG, "facebook未初始化:");
            return;
        }
        try {
            // 埋点
            AccountEventManager.getInstance().submitEvent(130);
            // 流程
            LoginManager instance = LoginManager.getInstance();
            DefaultAudience defaultAudience = instance.getDefaultAudience();
            instance.setDefaultAudience(defaultAudience);
            LoginBehavior loginBehavior = instance.getLoginBehavior();
            instance.setLoginBehavior(loginBehavior);
            // Permissions are joined into one comma-separated string: with both flags on it
            // becomes gaming_profile,user_friends,gaming_user_picture, with neither just
            // gaming_profile.
            String permission = PERMISSION_DEFAULT;
            if (mParameter.openFbUserFriends) {//若开启获取好友，则拼接
                permission += PERMISSION_USER_FRIENDS;
            }
            if (mParameter.fbTypeGaming) {//若开启gaming
                permission += PERMISSION_GAMING_USER_PICTURE;
            }

            LogUtil.iT(TAG, "fb-permission:" + permission);
            // The joined string goes as a single list element; the result arrives later through
            // the callback registered in init.
            instance.logInWithReadPermissions(mContext, Arrays.asList(permission));
        } catch (Exception e) {
            // Any exception here is only logged; no failure reaches PlatformManager.
            LogUtil.iT(TAG, "FB登录:" + e.getMessage());
        }
    }

    /**
     * Binding and switching reuse the plain login flow; isAddAQ is not read.
     */
    @Override
    public void bind(boolean isAddAQ) {
        login();
    }

    @Override
    public void switchAccount() {
        login();
    }

    @Override
    public void logout() {
        // Clears the LoginManager session; any exception is printed and swallowed.
        try {
            LogUtil.iT(TAG, "logout:");
            LoginManager.getInstance().logOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must receive the host Activity's results so CallbackManager can route the login outcome to
     * the callback; before init they are ignored because callbackManager is still null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (callbackManager != null) {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }
}
