/*
 * Acts as the SDK's central entry point. It loads the config and application listeners from the
 * Application hooks, runs activity-level initialization, and forwards the game's calls to the
 * plugin singletons AppUser, AppPay, AppShare, AppAd and AppService. Platform results such as
 * init, login, pay, logout and bind arrive through the on* methods, which record events, update
 * shared state and then notify the game through its ISdkBaseCallBack or a plugin's game-facing
 * method. Order matters: onAppAttachBaseContext must load developInfo and register listeners
 * before onAppCreate notifies them, and prepareInit must store the Activity and callback before
 * init results come in. Activity lifecycle events are passed on to each registered
 * IActivityCallback.
 */
package com.aq.sdk.internal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

import com.aq.sdk.base.BaseLibManager;
import com.aq.sdk.base.factory.PluginFactory;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.networkcheck.NetDetectUtil;
import com.aq.sdk.base.thread.protect.AppProtect;
import com.aq.sdk.base.update.UpdateApi;
import com.aq.sdk.base.utils.DeviceInfoUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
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
import com.aq.sdk.itfaces.IAbSdk;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.itfaces.IApplicationListener;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.PayResult;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.plug.AppAd;
import com.aq.sdk.plug.AppCrash;
import com.aq.sdk.plug.AppEvents;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.plug.AppService;
import com.aq.sdk.plug.AppShare;
import com.aq.sdk.plug.AppUser;
import com.aq.sdk.utils.AbEventUtil;
import com.aq.sdk.utils.InitUtil;
import com.aq.sdk.utils.PermissionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AbSdkImpl implements IAbSdk {

    private static String TAG = AbSdkImpl.class.getSimpleName();
    private SdkConfig developInfo;
    private static AbSdkImpl instance;
    private Activity context;
    private AbLoginResult mLoginResult;
    private Application application;

    /**
     * Creates the shared instance on the first call and returns it afterwards; the constructor is
     * public, so an instance made with new does not share this one's state.
     */
    public static AbSdkImpl getInstance() {
        if (instance == null) {
            instance = new AbSdkImpl();
        }
        return instance;
    }

    /**
     * Bound to the main looper when the object is built, so runOnMainThread can post from any
     * thread; because it starts non-null, the runOnUiThread fallback is reached only if this field
     * is later set to null.
     */
    private Handler mainThreadHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled through setActivityCallback, which skips nulls and duplicates; each lifecycle method
     * below walks it in registration order.
     */
    private final List<IActivityCallback> mActivityCallbacks = Collections.synchronizedList(new ArrayList<>());

    /**
     * Filled by InitUtil.addApplicationListeners during onAppAttachBaseContext; onAppCreate,
     * onAppConfigurationChanged and onTerminate forward to each entry in list order.
     */
    private List<IApplicationListener> applicationListeners = new ArrayList<>(2);

    /**
     * channelInit makes the plugin setup in onInitSuccess run once, and cpInit makes the ad-id
     * branch of prepareInit run once; release and onDestroy reset both, so a recreated Activity
     * can initialize again.
     */
    private boolean channelInit = false, cpInit;

    /**
     * Game callback stored by prepareInit; every use checks it for null, because init or logout
     * results can arrive before prepareInit has set it.
     */
    private ISdkBaseCallBack mISdkBaseCallBacks;

    /**
     * Set from the login token in onLoginSuccess; getToken returns null until the first successful
     * login.
     */
    private String mToken;

    public AbSdkImpl() {
    }


    /**
     * Runs after onAppAttachBaseContext, so applicationListeners is already filled when
     * onProxyCreate is called on each listener.
     */
    @Override
    public void onAppCreate(Application app) {
        this.application = app;
        LogUtil.iT(TAG, "onAppCreate applicationListeners.size=" +applicationListeners.size());
        InitUtil.dealAndroid28Warning();
        AppCrash.getInstance().init();
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyCreate();
        }
    }

    /**
     * Multidex setup comes first, before other SDK classes are used. The config is then loaded
     * from context and handed to BaseLibManager before the listeners are added, so the config is
     * in place when they are created.
     */
    @Override
    public void onAppAttachBaseContext(Application application, Context context) {
        // 第一个执行的方法
        LogUtil.iT(TAG, "onAppAttachBaseContext:" + application + ",context:" + context);
        this.application = application;
        InitUtil.initMutiDex(application);
        developInfo = InitUtil.initConfigData(context);
        LogUtil.iT(TAG, "developInfo:" + developInfo.toString());
        // 初始化lib的配置信息
        BaseLibManager.getInstance().init(application, developInfo);
        LogUtil.iT(TAG, "初始化ApplicationListeners:");
        InitUtil.addApplicationListeners(context, applicationListeners);
    }

    /**
     * Stores the Activity and game callback, then chooses how init finishes. If plugin 1 is not
     * supported, or isCpDebug is 1, the game is told of success at once through initGames.
     * Otherwise, on the first call since the last reset, it only starts ad-id setup and does not
     * call initGames here.
     */
    @Override
    public void prepareInit(Activity activity, ISdkBaseCallBack callBack) {
        this.context = activity;
        BaseLibManager.getInstance().setActivity(activity);
        LogUtil.iT(TAG, "prepareInit");
        //cp初始化入口
        setSdkCallback(callBack);
        AbEventUtil.submitEvent(0);
        //大SDK
        if (PluginFactory.getInstance().isSupportPlugin(1)) {
            if (isCpDebug()) {
                LogUtil.iT(TAG, "这是白包");
                initGames();
            } else {
                // A repeated prepareInit returns here, but only after the Activity and callback
                // above have been replaced, so the newest callback still receives later results.
                if (cpInit) {
                    LogUtil.iT(TAG, "cp 已经初始化过了");
                    return;
                }
                cpInit = true;
                InitUtil.initAdId(activity);
            }
        } else {
            //白包分支
            LogUtil.iT(TAG, "这是白包");
            initGames();
        }
    }


    /**
     * 平台初始化成功
     */
    @Override
    public void onInitSuccess() {
        // 只执行一次
        LogUtil.iT(TAG, "onInitSuccess");
        if (!channelInit) {
            channelInit = true;
            //这里要处理一些初始化的操作
            InitUtil.initOtherPlugin(context);

        }
    }

    /**
     * Posts the success notification to the main thread; if no callback is set when it runs, the
     * event is dropped rather than queued.
     */
    public void initGames() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mISdkBaseCallBacks != null) {
                    mISdkBaseCallBacks.onInitSuccess();
                }
            }
        });
    }

    @Override
    public void onInitFail(final String msg) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (mISdkBaseCallBacks != null) {
                    mISdkBaseCallBacks.onInitFail(msg);
                }
            }
        });
    }

    /**
     * 发起登录
     */
    @Override
    public void login(ILoginCallBack callBack) {
        clearRoleData();
        AppUser.getInstance().login(callBack);
    }

    @Override
    public void purchase(PayInfo payParams, IPayCallBack callBack) {
        AppPay.getInstance().purchase(payParams, callBack);
    }

    @Override
    public void purchaseClientOrder(PayInfo payParams, IPayCallBack callBack) {
        AppPay.getInstance().purchaseClientOrder(payParams, callBack);
    }

    @Override
    public void logout() {
        AppUser.getInstance().logout();
    }

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess(final PayInfo payParams) {
        if (payParams.getPayType() <= 0) {
            payParams.setPayType(141);
        }
        AbEventUtil.submitPayEvent(402, payParams, null, null);
        AppEvents.getInstance().paySuccess(payParams);
        //清空缓存
        AppPay.getInstance().setPayParams(null);
        AppUser.getInstance().showBindAccountTips(getContext());

        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                AppPay.getInstance().onPaySuccessToCp(PayResult.getPayResult(payParams));
            }
        });

    }

    /**
     * 登录失败
     */
    @Override
    public void onLoginFail(String error_code, String message) {
        AbEventUtil.submitEvent(208, error_code, message);
        AppUser.getInstance().onLoginFailToCp(error_code, message);
    }

    /**
     * 注册成功
     */
    @Override
    public void onRegisterSuccess(String userId) {
        AbEventUtil.submitEvent(247);
        AppEvents.getInstance().register(userId);

    }

    /**
     * 登录成功
     */
    @Override
    public void onLoginSuccess(AbLoginResult loginResult) {
        // 这个是最终的登录接口
        this.mLoginResult = loginResult;
        LogUtil.iT(TAG, "onLoginResult  SDK最终登录成功" + loginResult);
        if (BaseLibManager.getInstance().saveUserId(context, loginResult.getUid())) {
            SpUtil.setUserToken(context, loginResult.getToken());
            AppEvents.getInstance().login(loginResult.getUid());
            AbEventUtil.submitEvent(248);
            NetDetectUtil.updateUser(loginResult.getUid());
            AppUser.getInstance().setAccountList(loginResult.getAccountList());
            refreshToken(loginResult.getToken());
            // The game learns of the login only inside this callback; if the update check never
            // invokes it, neither onLoginSuccessToCp nor updateUserInfo runs.
            UpdateApi.getInstance().checkUpdateWhenEnterGame(context, () -> {
                LogUtil.iT(TAG, "继续游戏:");
                AppUser.getInstance().onLoginSuccessToCp(loginResult);
                AppService.getInstance().updateUserInfo();
            });

            // Requested right after the update check starts, without waiting for it to finish.
            PermissionUtil.requestNotificationPermission(context);
        } else {
            onLoginFail("5", "保存userId失败");

        }

    }


    @Override
    public void onLogout() {
        clearRoleData();
        if (mISdkBaseCallBacks != null) {
            mISdkBaseCallBacks.onLogout();
        }
        AppService.getInstance().userLogout();
    }


    /**
     * Updates AppUser's account list before notifying the game, so a call back into AppUser from
     * inside the callback already sees the new list.
     */
    public void onBindResult(List<ThirdAccount> accountList) {
        AppUser.getInstance().setAccountList(accountList);
        if (mISdkBaseCallBacks != null) {
            mISdkBaseCallBacks.onBindResult(accountList);
        }
    }

    /**
     * Used by both login and onLogout to drop the extra data and game role info held by AppUser
     * and BaseLibManager.
     */
    private void clearRoleData() {
        AppUser.getInstance().setExtraData(null);
        BaseLibManager.getInstance().setGameRoleInfo(null);
    }


    @Override
    public void onPayFail(String msg) {
        PayInfo payParams = AppPay.getInstance().getPayParams();
        onPayFail(payParams, msg);

    }

    @Override
    public void onPayFail(final PayInfo poolOrder, String msg) {
        AbEventUtil.submitPayEvent(403, poolOrder, "11", msg);
        AppPay.getInstance().onPayFailToCp(poolOrder, "11", msg);
        AppEvents.getInstance().payFail(poolOrder);

    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(runnable);
        } else if (context != null) {
            context.runOnUiThread(runnable);
        }
    }

    @Override
    public Activity getContext() {
        return this.context;
    }

    @Override
    public void release() {
        cpInit = false;
        channelInit = false;
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onDestroy();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onBackPressed();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }

    }

    @Override
    public void onCreate() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onCreate();
            }
        }

    }

    @Override
    public void onStart() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onStart();
            }
        }
    }

    @Override
    public void onResume() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onResume();
            }
        }
    }

    @Override
    public void onPause() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onPause();
            }
        }
    }

    @Override
    public void onStop() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onStop();
            }
        }
    }

    @Override
    public void onDestroy() {
        cpInit = false;
        channelInit = false;
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onDestroy();
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onNewIntent(intent);
            }
        }
    }

    @Override
    public void onRestart() {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onRestart();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (mActivityCallbacks != null) {
            for (IActivityCallback callback : mActivityCallbacks) {
                callback.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void exit(IExitAppCallBack callBack) {
        AppUser.getInstance().exit(callBack);
    }

    @Override
    public String getHost() {
        return getSdkParams().getHost(this.context);
    }

    @Override
    public int getCurrChannel() {
        return getSdkParams().getChannelId();
    }

    public String getStringConfig(String key) {
        return getSdkParams().getString(key);
    }

    public String getStringConfig(String key, String defaultValue) {
        return getSdkParams().getString(key, defaultValue);
    }

    /**
     * Uses a default of 0, so a missing IS_TEST or isCpDebug entry reads as off in isTest and
     * isCpDebug.
     */
    public int getIntConfig(String key) {
        return getIntConfig(key, 0);
    }

    private int getIntConfig(String key, int defaultValue) {
        return getSdkParams().getIntConfig(key, defaultValue);
    }

    @Override
    public int getSdkAppId() {
        if (developInfo != null && developInfo.contains("SDK_APPID_To_CP")) {
            return getSdkParams().getIntConfig("SDK_APPID_To_CP", 1);
        }
        return getSefSdkAppId();
    }

    @Override
    public int getSefSdkAppId() {
        return getSdkParams().getGameId();
    }

    @Override
    public int getSubSdkAppId() {
        return getSdkParams().getChildGameId();
    }

    public boolean isTest() {
        return getIntConfig("IS_TEST") == 1;
    }

    public boolean isCpDebug() {
        return getIntConfig("isCpDebug") == 1;
    }

    private void setSdkCallback(ISdkBaseCallBack callBack) {
        this.mISdkBaseCallBacks = callBack;
    }

    @Override
    public void setActivityCallback(IActivityCallback callback) {
        if (!mActivityCallbacks.contains(callback) && callback != null) {
            mActivityCallbacks.add(callback);
        }
    }


    @Override
    public Application getApplication() {
        return application;
    }

    @Override
    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onTerminate() {
        for (IApplicationListener listener : applicationListeners) {
            listener.onProxyTerminate();
        }
    }


    @Override
    public SdkConfig getSdkParams() {
        if (developInfo == null) {
            developInfo = PluginFactory.getInstance().getSdkConfig(context, "developer_config.properties");
            if (developInfo == null) {
                developInfo = new SdkConfig();
            }
        }
        return developInfo;
    }


    @Override
    public void showAccountCenter() {
        AppUser.getInstance().showAccountCenter();
    }


    @Override
    public AbLoginResult getLoginResult() {
        return this.mLoginResult;
    }

    @Override
    public void share(Activity activity, ShareInfo info, IShareCallBack callback) {
        AppShare.getInstance().share(activity, info, callback);
    }

    @Override
    public void shareNative(Activity activity, NativeShareInfo info, INativeShareCallBack callback) {
        AppShare.getInstance().shareNative(activity, info, callback);
    }

    @Override
    public void setEvent(int eventId, String name, UserRoleInfo roleData) {
        AppUser.getInstance().setEvent(eventId, name, roleData);
    }

    @Override
    public void loadRewardVideo() {
        // Uses the Activity stored by prepareInit, so the ad is loaded against a null context
        // before it.
        AppAd.getInstance().loadRewardVideo(context);
    }

    @Override
    public void showRewardVideo() {
        AppAd.getInstance().showRewardVideo();
    }

    @Override
    public boolean isRewardVideoReady() {
        return AppAd.getInstance().isRewardVideoReady();
    }

    @Override
    public void setRewardVideoCallback(IAdvertisementCallBack callback) {
        AppAd.getInstance().setRewardVideoCallback(callback);
    }


    @Override
    public void showWebActivities(Activity activity, WebActivitiesInfo webActivitiesInfo, IWebActivitiesCallBack callback) {
        AppUser.getInstance().showWebActivities(activity, webActivitiesInfo, callback);
    }

    @Override
    public String getAndroidId() {
        // Reads the id through the stored Activity, unlike getImei and getAdId, which take the
        // caller's context.
        return DeviceInfoUtil.getAndroidId(context);
    }

    @Override
    public String getImei(Context context) {
        return DeviceInfoUtil.getRealImei(context);
    }

    @Override
    public String getAdId(Context context) {
        return DeviceInfoUtil.getAdId(context);
    }

    @Override
    public String vmpSign(String raw) {
        return AppProtect.getInstance().vmpSign(raw);
    }

    @Override
    public void showCustomerServicePage(Activity mContext) {
        AppService.getInstance().showService(mContext);
    }

    @Override
    public boolean supportCustomerService() {
        return AppService.getInstance().supportService();
    }

    @Override
    public void bindAccount(Activity context) {
        AppUser.getInstance().bindAccount(context);
    }

    @Override
    public boolean supportBind() {
        return AppUser.getInstance().supportBind();
    }

    @Override
    public boolean isAccountBound(Activity context) {
        return AppUser.getInstance().isAccountBound(context);
    }

    @Override
    public void showForum(Activity context) {
        AppUser.getInstance().showForum(context);
    }

    @Override
    public void showForumWithControl(Activity activity) {
        AppUser.getInstance().showForumWithControl(activity);
    }

    @Override
    public boolean supportScore() {
        return AppPay.getInstance().supportScore();
    }

    @Override
    public void openServiceWithUrl(Activity activity, String url) {
        AppUser.getInstance().openServiceWithUrl(activity, url);
    }

    @Override
    public void setObtainPointCallBack(IObtainPointCallBack callBack) {
        AppPay.getInstance().setObtainPointCallBack(callBack);
    }

    @Override
    public void setCurrencyCallback(ICurrencyCallBack callBack) {
        AppPay.getInstance().setCurrencyCallback(callBack);
    }

    @Override
    public void setZmg(boolean enable) {
        AppUser.getInstance().setZmg(enable);
    }

    @Override
    public boolean getZmg() {
        return AppUser.getInstance().getZmg();
    }

    @Override
    public void setDeeplinkCallback(IDeeplinkCallBack callback) {
        AppUser.getInstance().setDeeplinkCallback(callback);
    }

    @Override
    public void showCustomizeScoreUi(Activity mContext) {
        AppUser.getInstance().showCustomizeScoreUi(mContext);
    }

    @Override
    public void showPlayStoreScoreUi(Activity activity) {
        AppUser.getInstance().showPlayStoreScoreUi(activity);
    }

    @Override
    public void getFbPicture(IFbPictureCallBack pictureCallBack) {
        AppUser.getInstance().getFbPicture(pictureCallBack);
    }

    @Override
    public void setPlayerFinderCallback(IPlayerFinderCallBack callback) {
        AppUser.getInstance().setPlayerFinderCallback(callback);
    }

    @Override
    public void showPlayerFinder(Activity context) {
        AppUser.getInstance().showPlayerFinder(context);
    }

    @Override
    public void getFbFriends(IFbFriendsCallBack friendsCallBack) {
        AppUser.getInstance().getFbFriends(friendsCallBack);
    }

    @Override
    public void setFirebaseTokenListener(IFirebaseMessageCallBack listener) {
        AppUser.getInstance().setFirebaseTokenListener(listener);
    }

    @Override
    public void showNetworkTestPage(Activity activity) {
        AppUser.getInstance().showNetworkTestPage(activity);
    }

    @Override
    public boolean supportLogout() {
        return AppUser.getInstance().isSupportLogout();
    }

    @Override
    public boolean supportAccountCenter() {
        return AppUser.getInstance().isSupportAccountCenter();
    }

    @Override
    public int supportForum() {
        return AppUser.getInstance().supportForum();
    }

    @Override
    public void showAgreement(Activity activity, String url) {

    }

    @Override
    public void showWebView(Activity activity, String url) {
        AppUser.getInstance().showWebDialog(activity, url);
    }

    @Override
    public int supportAd() {
        return AppUser.getInstance().supportAd();
    }

    @Override
    public int supportQq() {
        return AppUser.getInstance().supportQq();
    }

    @Override
    public int supportShare() {
        return AppShare.getInstance().supportShare();
    }

    @Override
    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AppService.getInstance().addUnReadServiceMessageListener(listener);

    }

    @Override
    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AppService.getInstance().removeUnReadServiceMessageListener(listener);
    }

    @Override
    public int getUnReadServiceMessageCount() {
        return AppService.getInstance().getUnReadServiceMessageCount();
    }


    @Override
    public String getUserId() {
        if (this.getLoginResult() != null) {
            return this.getLoginResult().getUid();
        }
        return "";
    }

    /**
     * Public so a token can be replaced outside onLoginSuccess; getToken returns the latest value
     * passed here.
     */
    public void refreshToken(String token) {
        this.mToken = token;

    }

    @Override
    public String getToken() {
        return mToken;
    }


    @Override
    public JSONObject deviceInfo(Context context) {

        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.putOpt("androidId", DeviceInfoUtil.getAndroidId(context));
            deviceInfo.putOpt("oaid", "");
            deviceInfo.putOpt("imei", "");
            deviceInfo.putOpt("idfa", DeviceInfoUtil.getAdId(context));
            deviceInfo.putOpt("clientSid", BaseLibManager.sessionId);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        return deviceInfo;
    }

    @Override
    public String getPurchaseParams(Context context) {
        return "";
    }

}
