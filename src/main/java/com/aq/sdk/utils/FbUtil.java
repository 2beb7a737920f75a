/*
 * Wraps the Facebook SDK for two features: the gaming friend-finder dialog and fetching the
 * current user's profile picture. A lazily created singleton registers an activity-result callback
 * with AbSdkImpl when constructed, and that callback forwards results into a CallbackManager
 * created on the first showPlayerFinder call, which lets the dialog deliver its outcome. Dialog
 * outcomes are reported through the IPlayerFinderCallBack set with setPlayerFinderCallback;
 * picture results go to the callback passed to getFbPicture.
 */
package com.aq.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.plug.AppUser;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.gamingservices.FriendFinderDialog;

public class FbUtil {

    private static final String TAG = FbUtil.class.getSimpleName();

    private static FbUtil instance;

    /**
     * Created lazily in showPlayerFinder; until then activity results are ignored.
     */
    private CallbackManager callbackManager;

    private IPlayerFinderCallBack mPlayerFinderCallback;

    /**
     * Creates the single instance on first call, which also registers the activity-result
     * callback.
     */
    public static FbUtil getInstance() {
        if (instance == null) {
            instance = new FbUtil();
        }
        return instance;
    }

    private FbUtil() {
        // The callback field is already initialized here, because field initializers run before
        // the constructor body.
        AbSdkImpl.getInstance().setActivityCallback(callback);
    }

    IActivityCallback callback = new IActivityCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            LogUtil.iT(TAG, "onActivityResult requestCode:" + requestCode);
            if (callbackManager != null) {
                callbackManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    };

    /**
     * Initializes the Facebook SDK once, using the app id read from the SDK config key
     * "FackBooKAappId"; later calls only log.
     */
    public static void initFb(Activity activity) {
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.setApplicationId(AbSdkImpl.getInstance().getStringConfig("FackBooKAappId"));
            FacebookSdk.sdkInitialize(activity.getApplication());
        } else {
            LogUtil.iT(TAG, "FBSDK 已经初始化");
        }
    }


    /**
     * Ensures the SDK and CallbackManager exist, then opens the friend finder only when
     * canShowFriendDialog passes; otherwise the listener's notFbUser is called. Success maps to
     * dialogClose, while both cancel and error map to dialogOpenFailed.
     */
    public void showPlayerFinder(final Activity activity) {
        initFb(activity);
        if (callbackManager == null) {
            callbackManager = CallbackManager.Factory.create();
        }
        if (canShowFriendDialog(activity)) {
            FriendFinderDialog friendFinderDialog = new FriendFinderDialog(activity);
            FacebookCallback<FriendFinderDialog.Result> facebookCallback = new FacebookCallback<FriendFinderDialog.Result>() {
                public void onSuccess(FriendFinderDialog.Result result) {
                    LogUtil.iT(TAG, "Player Finder Dialog closed:" + result);
                    dialogClose();
                }

                public void onCancel() {
                    LogUtil.iT(TAG, "openFriend onCancel");
                    dialogOpenFailed();
                }

                public void onError(FacebookException error) {
                    LogUtil.iT(TAG, error.toString());
                    dialogOpenFailed();
                }
            };
            // Registering with callbackManager is what lets the activity-result callback deliver
            // this dialog's result.
            friendFinderDialog.registerCallback(callbackManager, facebookCallback);
            friendFinderDialog.show();
        } else {
            notFbUser();
        }
    }


    /**
     * Requires a current, unexpired access token whose graph domain is "gaming", and then a bound
     * Facebook account on the app user; for example an expired gaming token returns false.
     */
    private boolean canShowFriendDialog(Activity activity) {
        AccessToken currentToken = AccessToken.getCurrentAccessToken();

        if (currentToken == null) {
            return false;
        } else {
            LogUtil.iT(TAG, "currentAccessToken.getGraphDomain():" + currentToken.getGraphDomain());
            if (!currentToken.isExpired() && "gaming".equals(currentToken.getGraphDomain())) {
                return isBindFacebook(activity);
            } else {
                return false;
            }
        }
    }

    public boolean isBindFacebook(Context context) {
        if (AppUser.getInstance().bindFb()) {
            return true;
        } else {
            return false;
        }
    }


    private long getBindState(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("sp_ckaccount", Context.MODE_PRIVATE);
        long bindState = preferences.getLong("bind_state", 0);
        return bindState;
    }



    /**
     * Listener for dialog outcomes; each notify method below does nothing while it is null.
     */
    public void setPlayerFinderCallback(IPlayerFinderCallBack iPlayerFinderCallback) {
        mPlayerFinderCallback = iPlayerFinderCallback;
    }

    public void notFbUser() {
        if (mPlayerFinderCallback != null) {
            mPlayerFinderCallback.notFbUser();
        }
    }

    public void dialogClose() {
        if (mPlayerFinderCallback != null) {
            mPlayerFinderCallback.dialogClose();
        }
    }

    public void dialogOpenFailed() {
        if (mPlayerFinderCallback != null) {
            mPlayerFinderCallback.dialogOpenFailed();
        }
    }


    /**
     * Reports failure synchronously when there is no access token; otherwise sends an asynchronous
     * GET to /me/picture with redirect 0 so the Graph API returns JSON rather than redirecting to
     * the image, and reports the outcome from onCompleted.
     */
    public void getFbPicture(final IFbPictureCallBack ifbPictureCallBack) {
        LogUtil.iT(TAG, "getFbPicture");
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            LogUtil.iT(TAG, "fb accessToken 为空");
            if (ifbPictureCallBack != null) {
                ifbPictureCallBack.fbPictureFail("fb accessToken 为空");
            }
            return;
        }
        Bundle params = new Bundle();
        params.putInt("redirect", 0);
        LogUtil.iT(TAG, "开始请求头像");
        new GraphRequest(AccessToken.getCurrentAccessToken(), "/me/picture?type=large", params, HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        LogUtil.iT(TAG, "getError信息:" + response.getError());
                        LogUtil.iT(TAG, "picture信息:" + response.getJSONObject());
                        if (ifbPictureCallBack != null) {
                            // Success needs both a JSON body and no error; otherwise the error's
                            // string form is sent, which reads "null" when the error is null but
                            // the body is missing.
                            if (response.getJSONObject() != null && response.getError() == null) {
                                ifbPictureCallBack.fbPictureSuccess(response.getJSONObject());
                            } else {
                                ifbPictureCallBack.fbPictureFail(response.getError() + "");
                            }
                        } else {
                            LogUtil.iT(TAG, "ifbPictureCallBack 对象为空，请重新接入");
                        }
                    }
                }).executeAsync();
    }
}
