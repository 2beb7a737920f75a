/*
 * Sends each account-server request for the SDK: every static method picks an endpoint from
 * AccountUrl, wraps the caller's Activity and listener in a new CommonTask together with the class
 * the reply should be read as, and calls execute with the URL and the request bean. The methods
 * hold no state and share nothing beyond AccountUrl's endpoint strings, so each call stands alone
 * and they can be made in any order. Login, bind and register calls expect UserInfo; the other
 * calls expect their own response bean, a String, or Object.
 */
package com.aq.sdk.account.network;

import android.app.Activity;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.constants.RegisterType;
import com.aq.sdk.account.network.bean.BindEmailRequestData;
import com.aq.sdk.account.network.bean.BindFacebookRequestData;
import com.aq.sdk.account.network.bean.BindGameRequestData;
import com.aq.sdk.account.network.bean.BindGoogleRequestData;
import com.aq.sdk.account.network.bean.BindLineRequestData;
import com.aq.sdk.account.network.bean.BindTwitterRequestData;
import com.aq.sdk.account.network.bean.ChangePasswordRequestData;
import com.aq.sdk.account.network.bean.ChangePasswordResponseData;
import com.aq.sdk.account.network.bean.CheckAccountExistRequestData;
import com.aq.sdk.account.network.bean.CheckAccountExistResponseData;
import com.aq.sdk.account.network.bean.CreatorCodeRequestData;
import com.aq.sdk.account.network.bean.CreatorCodeResponseData;
import com.aq.sdk.account.network.bean.DeviceAdjustRequestData;
import com.aq.sdk.account.network.bean.DeviceAdjustResponseData;
import com.aq.sdk.account.network.bean.FacebookFriendsRequestData;
import com.aq.sdk.account.network.bean.FacebookFriendsResponseData;
import com.aq.sdk.account.network.bean.FacebookLoginRequestData;
import com.aq.sdk.account.network.bean.GoogleLoginRequestData;
import com.aq.sdk.account.network.bean.LineLoginRequestData;
import com.aq.sdk.account.network.bean.PasswordLoginRequestData;
import com.aq.sdk.account.network.bean.RegisterRequestData;
import com.aq.sdk.account.network.bean.ResetPasswordRequestData;
import com.aq.sdk.account.network.bean.SendEmailRequestData;
import com.aq.sdk.account.network.bean.TokenLoginRequestData;
import com.aq.sdk.account.network.bean.TthLoginRequestData;
import com.aq.sdk.account.network.bean.TwitterLoginRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailRequestData;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.thread.task.CommonTask;

/**
 * Every method creates a fresh CommonTask for its call, so no task object is reused across
 * requests; adding an endpoint means adding its path to AccountUrl and copying one of these
 * methods with the matching request and response types.
 */
public class AccountNetApi {


    /**
     * The login methods differ only in the PlatformType handed to AccountUrl.getLoginUrl, which
     * fills it into the login path; throughout this class the class given to CommonTask is kept
     * equal to the listener's type argument, here UserInfo.
     */
    public static void tokenLogin(Activity activity, TokenLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.TOKEN);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void passwordLogin(Activity activity, PasswordLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.ACCOUNT);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void googleLogin(Activity activity, GoogleLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.GOOGLE);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void facebookLogin(Activity activity, FacebookLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.FACEBOOK);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void lineLogin(Activity activity, LineLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.LINE);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void twitterLogin(Activity activity, TwitterLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.TWITTER);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * Play Games login reuses GoogleLoginRequestData as its body, so only the path segment from
     * PlatformType.PGS sets it apart from googleLogin.
     */
    public static void pgsLogin(Activity activity, GoogleLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.PGS);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void tthLogin(Activity activity, TthLoginRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.TTH);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * The bind methods mirror the logins but go through getBindUrl, so the same PlatformType
     * selects a path under bind/ instead of login/, and the reply is again read as UserInfo.
     */
    public static void bindLine(Activity activity, BindLineRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.LINE);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void bindGoogle(Activity activity, BindGoogleRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.GOOGLE);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void bindFacebook(Activity activity, BindFacebookRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.FACEBOOK);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    public static void bindTwitter(Activity activity, BindTwitterRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.TWITTER);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * Like pgsLogin, binding Play Games sends a BindGoogleRequestData, so both Google-based binds
     * share a body type and differ only by path.
     */
    public static void bindPgs(Activity activity, BindGoogleRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.PGS);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * The reply is read as plain Object, so nothing typed is taken from it; the URL here is a
     * fixed constant rather than a formatted path.
     */
    public static void sendEmailCode(Activity activity, SendEmailRequestData data, ITaskListener<Object> listener) {
        String url = AccountUrl.SEND_EMAIL_CODE;
        CommonTask task = new CommonTask(activity, listener, Object.class);
        task.execute(url, data);
    }

    public static void verifyEmail(Activity activity, VerifyEmailRequestData data, ITaskListener<VerifyEmailResponseData> listener) {
        String url = AccountUrl.VALIDATE_EMAIL_CODE;
        CommonTask task = new CommonTask(activity, listener, VerifyEmailResponseData.class);
        task.execute(url, data);
    }

    /**
     * Registration formats its path from RegisterType rather than PlatformType; ACCOUNT here and
     * GUEST below select the two register paths.
     */
    public static void registerAccount(Activity activity, RegisterRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getRegisterUrl(RegisterType.ACCOUNT);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * No request bean is passed, so execute gets only the URL; this and guestLogin are the only
     * calls in this class sent without a body object.
     */
    public static void registerGuestAccount(Activity activity, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getRegisterUrl(RegisterType.GUEST);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url);
    }

    public static void guestLogin(Activity activity, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getLoginUrl(PlatformType.GUEST);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url);
    }

    /**
     * Reset password and the creator-code bind and unbind all read the reply as a String rather
     * than a bean.
     */
    public static void resetPassword(Activity activity, ResetPasswordRequestData data, ITaskListener<String> listener) {
        String url = AccountUrl.RESET_PASSWORD;
        CommonTask task = new CommonTask(activity, listener, String.class);
        task.execute(url, data);
    }

    public static void changePassword(Activity activity, ChangePasswordRequestData data, ITaskListener<ChangePasswordResponseData> listener) {
        String url = AccountUrl.CHANGE_PASSWORD;
        CommonTask task = new CommonTask(activity, listener, ChangePasswordResponseData.class);
        task.execute(url, data);
    }

    public static void bindEmail(Activity activity, BindEmailRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.EMAIL);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * PlatformType.ACCOUNT serves both this bind and passwordLogin, giving bind/ and login/ paths
     * ending in the same segment.
     */
    public static void bindGameAccount(Activity activity, BindGameRequestData data, ITaskListener<UserInfo> listener) {
        String url = AccountUrl.getBindUrl(PlatformType.ACCOUNT);
        CommonTask task = new CommonTask(activity, listener, UserInfo.class);
        task.execute(url, data);
    }

    /**
     * Reports friend data to the fixed facebookUser path; unlike facebookLogin, its URL is a
     * constant and is not built from PlatformType.FACEBOOK.
     */
    public static void facebookFriends(Activity activity, FacebookFriendsRequestData data, ITaskListener<FacebookFriendsResponseData> listener) {
        String url = AccountUrl.FACEBOOK_FRIENDS;
        CommonTask task = new CommonTask(activity, listener, FacebookFriendsResponseData.class);
        task.execute(url, data);
    }

    public static void checkAccountExist(Activity activity, CheckAccountExistRequestData data, ITaskListener<CheckAccountExistResponseData> listener) {
        String url = AccountUrl.CHECK_ACCOUNT_EXIST;
        CommonTask task = new CommonTask(activity, listener, CheckAccountExistResponseData.class);
        task.execute(url, data);
    }

    /**
     * The three creator-code calls share CreatorCodeRequestData and use fixed paths under the app
     * base instead of the user base; only getBindCreatorCode reads a typed reply.
     */
    public static void bindCreatorCode(Activity activity, CreatorCodeRequestData data, ITaskListener<String> listener) {
        String url = AccountUrl.BIND_CREATOR_CODE;
        CommonTask task = new CommonTask(activity, listener, String.class);
        task.execute(url, data);
    }

    public static void unBindCreatorCode(Activity activity, CreatorCodeRequestData data, ITaskListener<String> listener) {
        String url = AccountUrl.UNBIND_CREATOR_CODE;
        CommonTask task = new CommonTask(activity, listener, String.class);
        task.execute(url, data);
    }

    public static void getBindCreatorCode(Activity activity, CreatorCodeRequestData data, ITaskListener<CreatorCodeResponseData> listener) {
        String url = AccountUrl.GET_CREATOR_CODE_INFO;
        CommonTask task = new CommonTask(activity, listener, CreatorCodeResponseData.class);
        task.execute(url, data);
    }

    /**
     * Sends device data to the fixed deviceAdjust path; like the other constant URLs, this one was
     * computed once when AccountUrl was loaded.
     */
    public static void deviceAdjust(Activity activity, DeviceAdjustRequestData data, ITaskListener<DeviceAdjustResponseData> listener) {
        String url = AccountUrl.CHECK_DEVICE_ADJUST;
        CommonTask task = new CommonTask(activity, listener, DeviceAdjustResponseData.class);
        task.execute(url, data);
    }

}
