/*
 * Declares the whole surface a game calls into: initialization, login and account, payment,
 * sharing, ads, customer service, device identity and lifecycle forwarding. Requests that finish
 * later take a callback object, such as prepareInit with ISdkBaseCallBack or purchase with
 * IPayCallBack. Paired onXxx methods such as onInitSuccess, onLoginSuccess and onPaySuccess accept
 * the outcomes. Activity and Application lifecycle events enter through matching methods, one per
 * event. Several setters take one callback each, while unread message listeners come as an add and
 * remove pair.
 */
package com.aq.sdk.itfaces;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.callback.IAdvertisementCallBack;
import com.aq.sdk.callback.ICurrencyCallBack;
import com.aq.sdk.callback.IDeeplinkCallBack;
import com.aq.sdk.callback.IExitAppCallBack;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.callback.IFbPictureCallBack;
import com.aq.sdk.callback.IFirebaseMessageCallBack;
import com.aq.sdk.callback.ILoginCallBack;
import com.aq.sdk.callback.INativeShareCallBack;
import com.aq.sdk.callback.IObtainPointCallBack;
import com.aq.sdk.callback.IPayCallBack;
import com.aq.sdk.callback.IPlayerFinderCallBack;
import com.aq.sdk.callback.ISdkBaseCallBack;
import com.aq.sdk.callback.IShareCallBack;
import com.aq.sdk.callback.IWebActivitiesCallBack;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;

import org.json.JSONObject;

public interface IAbSdk {
    /**
     * Needs both an Activity and a base callback; init outcomes also have their own entry points,
     * onInitSuccess and onInitFail.
     */
    void prepareInit(final Activity activity, final ISdkBaseCallBack sdkBaseCallBack);

    void login(ILoginCallBack loginCallBack);

    void bindAccount(Activity activity);

    boolean isAccountBound(Activity activity);

    void logout();

    /**
     * Returns an int, as do supportShare, supportQq and supportAd, while supportCustomerService,
     * supportScore and the account support checks return boolean.
     */
    int supportForum();

    void showForum(Activity activity);

    void showForumWithControl(Activity activity);

    void onInitSuccess();

    void onInitFail(String message);

    void exit(IExitAppCallBack exitAppCallBack);

    void onLoginSuccess(AbLoginResult abLoginResult);

    void onLoginFail(String code, String message);

    void onPaySuccess(PayInfo payInfo);

    void onRegisterSuccess(String id);

    /**
     * onPayFail is overloaded: this form carries only a message, the next one also carries the
     * PayInfo of the failed order.
     */
    void onPayFail(String message);

    void onPayFail(PayInfo payInfo, String errMsg);

    void onLogout();

    /*********
     * 支付
     *****************/
    void purchase(PayInfo payInfo, IPayCallBack iPayCallBack);

    /**
     * Returns purchase parameters as a single String for the given Context, apart from the
     * purchase calls themselves.
     */
    String getPurchaseParams(Context context);

    /**
     * Takes the same PayInfo and IPayCallBack inputs as purchase; the two differ only by name
     * here.
     */
    void purchaseClientOrder(PayInfo payInfo, IPayCallBack iPayCallBack);

    /*********
     * 分享
     *****************/
    int supportShare();

    int supportQq();

    void share(Activity activity, ShareInfo shareInfo, IShareCallBack iShareCallBack);

    void shareNative(Activity context, NativeShareInfo shareInfo, INativeShareCallBack iShareCallBack);

    /*********
     * 广告
     *****************/

    int supportAd();


    boolean isRewardVideoReady();

    void loadRewardVideo();

    void showRewardVideo();

    /*********
     * 客服
     *****************/
    boolean supportCustomerService();

    void showCustomerServicePage(Activity activity);

    void showNetworkTestPage(Activity activity);

    void showAccountCenter();

    void showWebView(Activity activity, String url);

    boolean supportScore();

    void showCustomizeScoreUi(Activity activity);

    void showPlayStoreScoreUi(Activity activity);

    Application getApplication();

    /**
     * Returns an Activity, not a plain Context, while getApplication returns the Application.
     */
    Activity getContext();

    /*********
     * 用户
     *****************/
    AbLoginResult getLoginResult();

    String getUserId();

    String getToken();

    void release();

    JSONObject deviceInfo(Context context);

    String getImei(Context context);

    String getAdId(Context context);

    String getAndroidId();

    /**
     * Signs content and returns the result as a String; IPluginAppProtect declares the same
     * vmpSign signature.
     */
    String vmpSign(String content);

    /**
     * eventId is an int code paired with a user id and role data; IPluginUser.submitExtraData and
     * IPluginAppEvents.setEvent take the same kind of int id.
     */
    void setEvent(int eventId, String userId, UserRoleInfo userRoleInfo);

    /**
     * The hooks from onCreate to onBackPressed mirror those in IActivityCallback; onAppCreate and
     * onTerminate are the Application side.
     */
    void onCreate();

    void onStart();

    void onAppCreate(Application application);

    void onTerminate();

    void onResume();

    void onPause();

    void onStop();

    void onRestart();

    void onDestroy();

    void onBackPressed();

    /**
     * Accepts a Runnable meant for the Android main (UI) thread.
     */
    void runOnMainThread(Runnable runnable);

    void showAgreement(Activity activity, String url);

    /**
     * 是否支持账号中心
     */
    boolean supportAccountCenter();

    /**
     * 是否支持帐号绑定
     */
    boolean supportBind();

    /**
     * 是否支持账号注销
     */
    boolean supportLogout();

    /**
     * 获取帐号绑定状态
     */
    boolean getZmg();

    /**
     * 设置帐号绑定状态
     */
    void setZmg(boolean isZmg);

    int getCurrChannel();

    /**
     * getSdkAppId, getSubSdkAppId and getSefSdkAppId are three separate int ids next to the
     * channel id from getCurrChannel.
     */
    int getSdkAppId();

    int getSubSdkAppId();

    int getSefSdkAppId();

    String getHost();

    SdkConfig getSdkParams();

    void setDeeplinkCallback(IDeeplinkCallBack callBack);

    void onConfigurationChanged(Configuration newConfig);

    void setPlayerFinderCallback(IPlayerFinderCallBack iPlayerFinderCallback);

    void showPlayerFinder(Activity activity);

    /**
     * Takes one IActivityCallback, whose methods all default to no-ops, so an implementer
     * overrides only the events it needs.
     */
    void setActivityCallback(IActivityCallback activityCallback);

    /**
     * Receives both the Application and the base Context being attached.
     */
    void onAppAttachBaseContext(Application application, Context base);

    void onNewIntent(Intent intent);

    /**
     * Android权限申请回调
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 允许结果
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    /**
     * onActivityResult回调
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 展示活动
     */
    void showWebActivities(Activity activity, WebActivitiesInfo webActivitiesInfo,
                           IWebActivitiesCallBack iWebActivitiesCallBack);

    void setObtainPointCallBack(IObtainPointCallBack obtainPointCallBack);

    /**
     * 设置货币信息
     */
    void setCurrencyCallback(ICurrencyCallBack payCallBack);

    void openServiceWithUrl(Activity activity, String productServiceLink);

    /**
     * 获取facebook上的好友
     */
    void getFbFriends(IFbFriendsCallBack iFbFriendsCallBack);

    /**
     * 获取facebook上我的照片
     */
    void getFbPicture(IFbPictureCallBack iFbPictureCallBack);

    /**
     * 设置Firebase token监听
     */
    void setFirebaseTokenListener(IFirebaseMessageCallBack firebaseTokenListener);

    /**
     * 添加SDK未读消息监听
     */
    void addUnReadServiceMessageListener(UnReadServiceMessageListener serviceListener);

    /**
     * 移除SDK未读消息监听
     */
    void removeUnReadServiceMessageListener(UnReadServiceMessageListener serviceListener);

    /**
     * 获取SDK未读消息数量
     */
    int getUnReadServiceMessageCount();

    /**
     * The reward video result arrives through this callback, since loadRewardVideo and
     * showRewardVideo return void.
     */
    void setRewardVideoCallback(IAdvertisementCallBack advertisementCallBack);

    /**
     * Application counterpart of onConfigurationChanged, taking the Application as well as the new
     * Configuration.
     */
    void onAppConfigurationChanged(Application application, Configuration newConfig);
}
