/*
 * Serves as the single entry point a game calls for SDK features: init, login and logout, payment,
 * sharing, ads, web pages, forums, customer service, ratings, account binding, device identifiers
 * and lifecycle forwarding. Methods log their arguments where they do, then hand the call to
 * implInstance. implInstance is a java.lang.reflect dynamic proxy around the AbSdkImpl singleton,
 * so each such call first reaches SdkProxy's invocation handler. The facade and the proxy are
 * created together on the first getInstance call and kept in static fields. getPurchaseSdkInfo and
 * isCpDebug instead call AppPay and AbSdkImpl directly, so they do not pass through SdkProxy.
 */
package com.aq.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.aq.sdk.base.utils.LogUtil;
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
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IAbSdk;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;
import com.aq.sdk.model.NativeShareInfo;
import com.aq.sdk.model.PayInfo;
import com.aq.sdk.model.ShareInfo;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.model.WebActivitiesInfo;
import com.aq.sdk.plug.AppPay;
import com.aq.sdk.proxy.SdkProxy;

import java.lang.reflect.Proxy;

import org.json.JSONObject;

public class AbMixSdk {

    private static String TAG = AbMixSdk.class.getSimpleName();

    private static AbMixSdk mixSDK;
    /**
     * Assigned only inside getInstance; every forwarding method dereferences it, so getInstance
     * must have run before any of them is used.
     */
    private static IAbSdk implInstance;

    /**
     * A plain null check decides creation, so the first caller builds both the facade and the
     * proxy, and later calls reuse them.
     */
    public static AbMixSdk getInstance() {
        if (mixSDK == null) {
            mixSDK = new AbMixSdk();
            AbSdkImpl abSdk = AbSdkImpl.getInstance();
            SdkProxy proxy = new SdkProxy(abSdk);
            // The proxy implements only the interfaces AbSdkImpl's class declares directly,
            // because getInterfaces leaves out those inherited from superclasses. The IAbSdk cast
            // therefore succeeds only if IAbSdk is among them; otherwise this line throws
            // ClassCastException. Each method called on the proxy reaches SdkProxy.invoke with the
            // Method and its arguments.
            implInstance = (IAbSdk) Proxy.newProxyInstance(abSdk.getClass().getClassLoader(),
                    abSdk.getClass().getInterfaces(), proxy);
        }
        return mixSDK;
    }

    public void init(Activity context, ISdkBaseCallBack listener) {
        LogUtil.iT(TAG, "init activity:" + context + ",listener:" + listener);
        // The activity and listener pass through unchanged, and init maps to prepareInit on the
        // implementation.
        implInstance.prepareInit(context, listener);
    }

    public void initH5Sdk(Activity context, ISdkBaseCallBack listener) {

    }

    public void logout() {
        LogUtil.iT(TAG, "logout:");
        implInstance.logout();
    }


    public void login(ILoginCallBack loginCallBack) {
        LogUtil.iT(TAG, "login loginCallBack:" + loginCallBack);
        implInstance.login(loginCallBack);
    }

    public void pay(PayInfo info, IPayCallBack payCallBack) {
        LogUtil.iT(TAG, "pay purchaseInfo:" + info + ",payCallBack:" + payCallBack);
        // pay and payClientOrder take the same PayInfo and callback; they differ only in reaching
        // purchase versus purchaseClientOrder.
        implInstance.purchase(info, payCallBack);
    }

    public void payClientOrder(PayInfo info, IPayCallBack payCallBack) {
        LogUtil.iT(TAG,
                "payClientOrder  purchaseInfo:" + info + ",payCallBack:" + payCallBack);
        implInstance.purchaseClientOrder(info, payCallBack);
    }

    public void showAgreement(Activity mActivity, String agreement) {
        implInstance.showAgreement(mActivity, agreement);
    }

    public void exit(IExitAppCallBack listener) {
        LogUtil.iT(TAG, "exit listener:" + listener);
        implInstance.exit(listener);
    }

    public void release() {
        LogUtil.iT(TAG, "release:");
        implInstance.release();
    }

    public void onCreate() {
        implInstance.onCreate();
    }

    /**
     * The activity lifecycle hooks hold no logic of their own; each goes through the proxy to the
     * same-named implementation method.
     */
    public void onPause() {
        LogUtil.iT(TAG, "onPause:");
        implInstance.onPause();
    }

    public void onStop() {
        LogUtil.iT(TAG, "onStop:");
        implInstance.onStop();
    }

    public void onResume() {
        LogUtil.iT(TAG, "onResume:");
        implInstance.onResume();
    }

    public void onStart() {
        LogUtil.iT(TAG, "onStart:");
        implInstance.onStart();
    }

    public void onRestart() {
        LogUtil.iT(TAG, "onRestart:");
        implInstance.onRestart();
    }

    public void onDestroy() {
        LogUtil.iT(TAG, "onDestroy:");
        implInstance.onDestroy();
    }

    public void onConfigurationChanged(Configuration newConfig) {
        LogUtil.iT(TAG, "onConfigurationChanged newConfig:" + newConfig);
        implInstance.onConfigurationChanged(newConfig);
    }

    public void onNewIntent(Intent intent) {
        LogUtil.iT(TAG, "onNewIntent intent:" + intent);
        implInstance.onNewIntent(intent);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG,
                "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode
                        + ",data:" + data);
        implInstance.onActivityResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Concatenating the two arrays logs their type and identity hash, not their elements.
        LogUtil.iT(TAG,
                "onRequestPermissionsResult requestCode:" + requestCode + ",permissions：" + permissions
                        + ",grantResults:" + grantResults);
        implInstance.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onBackPressed() {
        LogUtil.iT(TAG, "onBackPressed:");
        implInstance.onBackPressed();
    }

    public int getSdkAppId() {
        // The implementation is queried twice, once for the log and once for the return value, so
        // SdkProxy's handler runs twice per call. getSubSdkAppId and getCurrChannel do the same.
        LogUtil.iT(TAG, "getSDKAppID:" + implInstance.getSdkAppId());
        return implInstance.getSdkAppId();
    }

    public int getSubSdkAppId() {
        LogUtil.iT(TAG, "getSubSDKAppId:" + implInstance.getSubSdkAppId());
        return implInstance.getSubSdkAppId();
    }

    public int getCurrChannel() {
        LogUtil.iT(TAG, "getCurrChannel:" + implInstance.getCurrChannel());
        return implInstance.getCurrChannel();
    }

    public void showAccountCenter(Activity activity) {
        // The activity is only logged; the implementation's showAccountCenter takes no argument.
        // ChannelUser shows its account center with the activity stored at init.
        LogUtil.iT(TAG, "showAccountCenter:" + activity);
        implInstance.showAccountCenter();
    }

    public void share(Activity context, ShareInfo params, IShareCallBack shareCallback) {
        LogUtil
                .iT(TAG, "share context:" + context + ",params:" + params + ",shareCallback:"
                        + shareCallback);
        implInstance.share(context, params, shareCallback);
    }

    public void shareNative(Activity context, NativeShareInfo params,
            INativeShareCallBack shareCallback) {
        implInstance.shareNative(context, params, shareCallback);
    }

    public void showWebActivities(Activity activity, WebActivitiesInfo activitiesInfo,
            IWebActivitiesCallBack callBack) {
        LogUtil.iT(TAG, "showWebActivities");
        implInstance.showWebActivities(activity, activitiesInfo, callBack);
    }

    public void showForum(Activity activity) {
        LogUtil.iT(TAG, "showForum: ");
        implInstance.showForum(activity);
    }

    public void showForumWithControl(Activity activity) {
        LogUtil.iT(TAG, "showForumWithControl: ");
        implInstance.showForumWithControl(activity);
    }

    public void setFirebaseTokenListener(IFirebaseMessageCallBack listener) {
        LogUtil.iT(TAG, " IFirebaseMessageListener called ");
        implInstance.setFirebaseTokenListener(listener);
    }

    public void setEvent(int type, String event, UserRoleInfo extra) {
        LogUtil.iT(TAG, "submitEvent event: type = " + type + ",extra:" + extra);
        implInstance.setEvent(type, event, extra);
    }

    public void loadRewardVideo() {
        LogUtil.iT(TAG, "loadRewardVideo ");
        implInstance.loadRewardVideo();
    }

    public void showRewardVideo() {
        LogUtil.iT(TAG, "showRewardVideo  ");
        implInstance.showRewardVideo();
    }

    public boolean isRewardVideoReady() {
        LogUtil.iT(TAG, "isRewardVideoReady");
        return implInstance.isRewardVideoReady();
    }

    public void setRewardVideoCallback(IAdvertisementCallBack callback) {
        LogUtil.iT(TAG, "setRewardVideoCallback  ");
        implInstance.setRewardVideoCallback(callback);
    }

    public String getAndroidId() {
        return implInstance.getAndroidId();
    }

    public String getImei(Context context) {
        return implInstance.getImei(context);
    }

    public String getAdId(Context context) {
        return implInstance.getAdId(context);
    }

    public boolean supportLogout() {
        return implInstance.supportLogout();
    }

    public boolean supportAccountCenter() {
        return implInstance.supportAccountCenter();
    }

    /**
     * supportForum, supportAd, supportQq and supportShare return an int defined by the
     * implementation, while the other support checks return a boolean.
     */
    public int supportForum() {
        return implInstance.supportForum();
    }

    public void showWebView(Activity context, String url) {
        implInstance.showWebView(context, url);
    }

    public int supportAd() {
        return implInstance.supportAd();
    }

    public int supportQq() {
        return implInstance.supportQq();
    }

    public void setObtainPointCallBack(IObtainPointCallBack callBack) {
        implInstance.setObtainPointCallBack(callBack);
    }


    /**
     * These application-level hooks go through the proxy, whereas AbApplication calls the same
     * AbSdkImpl methods on the singleton directly.
     */
    public void onAppAttachBaseContext(Application application, Context base) {
        implInstance.onAppAttachBaseContext(application, base);
    }


    public void onAppCreate(Application application) {
        implInstance.onAppCreate(application);
    }


    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        implInstance.onAppConfigurationChanged(application, newConfig);
    }

    public int supportShare() {
        return implInstance.supportShare();
    }

    public String vmpSign(String url) {
        return implInstance.vmpSign(url);
    }

    /**
     * Read from the AppPay singleton rather than from implInstance.
     */
    public String getPurchaseSdkInfo(Context context) {
        return AppPay.getInstance().getPurchaseSdkInfo(context);
    }

    /**
     * Read from AbSdkImpl directly, so SdkProxy's handler does not run for this call.
     */
    public boolean isCpDebug() {
        return AbSdkImpl.getInstance().isCpDebug();
    }

    public boolean supportCustomerService() {
        return implInstance.supportCustomerService();
    }

    public void showCustomerServicePage(Activity activity) {
        implInstance.showCustomerServicePage(activity);
    }

    public void openServiceWithUrl(Activity activity, String url) {
        implInstance.openServiceWithUrl(activity, url);
    }

    public void setCurrencyCallback(ICurrencyCallBack iCurrencyCallBack) {
        implInstance.setCurrencyCallback(iCurrencyCallBack);
    }

    public void showNetworkTestPage(Activity activity) {
        implInstance.showNetworkTestPage(activity);
    }

    public void setPlayerFinderCallback(IPlayerFinderCallBack iPlayerFinderCallBack) {
        implInstance.setPlayerFinderCallback(iPlayerFinderCallBack);
    }

    public void showPlayerFinder(Activity activity) {
        implInstance.showPlayerFinder(activity);
    }

    public void getFbPicture(IFbPictureCallBack iFbPictureCallBack) {
        implInstance.getFbPicture(iFbPictureCallBack);
    }

    public void bindAccount(Activity activity) {
        implInstance.bindAccount(activity);
    }

    public boolean supportBind() {
        return implInstance.supportBind();
    }
    public boolean isAccountBound(Activity activity) {
        return implInstance.isAccountBound(activity);
    }

    public void setZmg(boolean open) {
        implInstance.setZmg(open);
    }

    public void setDeeplinkCallback(IDeeplinkCallBack iDeeplinkCallBack) {
        implInstance.setDeeplinkCallback(iDeeplinkCallBack);
    }

    public boolean supportScore() {
        return implInstance.supportScore();
    }

    public void showCustomizeScoreUi(Activity activity) {
        implInstance.showCustomizeScoreUi(activity);
    }

    public void showPlayStoreScoreUi(Activity activity) {
        implInstance.showPlayStoreScoreUi(activity);
    }

    public void getFbFriends(IFbFriendsCallBack ifbFriendsListener) {
        implInstance.getFbFriends(ifbFriendsListener);
    }

    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        implInstance.addUnReadServiceMessageListener(listener);
    }

    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        implInstance.removeUnReadServiceMessageListener(listener);
    }

    public int getUnReadServiceMessageCount() {
        return implInstance.getUnReadServiceMessageCount();
    }

    public String getUserId() {
        return implInstance.getUserId();
    }

    public String getToken() {
        return implInstance.getToken();
    }

    public JSONObject deviceInfo(Context context) {
        return implInstance.deviceInfo(context);
    }
}
