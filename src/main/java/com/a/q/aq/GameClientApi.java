/*
 * A single facade the game calls for SDK features, holding no state of its own apart from its
 * shared instance. Nearly every method writes a log line through AQLogUtil and then passes its
 * arguments unchanged to one plugin singleton: AQSDK for setup, lifecycle and identifiers;
 * AQClient for account, forum, events and web pages; AQPay for payment; AQACD for video ads;
 * AQShare for sharing; AQService for customer service; AQCrash for crash reports; DownLoadManager
 * for downloads. Results come back through the listener or callback objects passed in, which are
 * registered on the plugin that owns each feature. The Activity lifecycle methods let the host
 * Activity pass its own callbacks through to AQSDK.
 */
package com.a.q.aq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.a.q.aq.domain.AQPayParams;
import com.a.q.aq.domain.AQShareParams;
import com.a.q.aq.domain.NativeShareParam;
import com.a.q.aq.domain.ReloInfoData;
import com.a.q.aq.interfaces.FBInvitedListener;
import com.a.q.aq.interfaces.IACdAQSDKListener;
import com.a.q.aq.interfaces.IAQSDKListener;
import com.a.q.aq.interfaces.ICurrencyListener;
import com.a.q.aq.interfaces.IDeeplinkListener;
import com.a.q.aq.interfaces.IExitListener;
import com.a.q.aq.interfaces.IFBFriendsListener;
import com.a.q.aq.interfaces.IFBPictureCallBack;
import com.a.q.aq.interfaces.IFirebaseMessageListener;
import com.a.q.aq.interfaces.INativeShareCallback;
import com.a.q.aq.interfaces.IObbResultListener;
import com.a.q.aq.interfaces.IWebActivitiesListener;
import com.a.q.aq.interfaces.PlayerFinderCallBack;
import com.a.q.aq.interfaces.UnReadServiceMessageListener;
import com.a.q.aq.plugins.AQACD;
import com.a.q.aq.plugins.AQClient;
import com.a.q.aq.plugins.AQCrash;
import com.a.q.aq.plugins.AQPay;
import com.a.q.aq.plugins.AQSDK;
import com.a.q.aq.plugins.AQService;
import com.a.q.aq.plugins.AQShare;
import com.a.q.aq.utils.AQLogUtil;
import com.a.q.aq.utils.DownLoadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GameClientApi {
    /**
     * Log tag for every AQLogUtil call in this class; it holds the class's simple name.
     */
    public static String TAG = GameClientApi.class.getSimpleName();

    public static GameClientApi instance = null;

    private GameClientApi() {
    }

    /**
     * Creates the instance on the first call and returns that same object on later calls. No lock
     * is taken around the null check.
     */
    public static GameClientApi getInstance() {
        if (instance == null) {
            instance = new GameClientApi();
        }
        return instance;
    }

    /**
     * Hands the activity to AQSDK.init, the entry point for SDK setup.
     */
    public void init(Activity context) {
        AQLogUtil.iT(TAG, "init:" + context);
        // 初始化接口
        AQSDK.getInstance().init(context);
    }

    public void login() {
        AQLogUtil.iT(TAG, "login:");
        AQClient.getInstance().login();
    }

    public void logout() {
        AQLogUtil.iT(TAG, "logout: ");
        AQClient.getInstance().logout();
    }

    public boolean isSupportlogout() {
        AQLogUtil.iT(TAG, "isSupportlogout: ");
        return AQClient.getInstance().isSupportLogout();
    }

    public boolean isSupportAccountCenter() {
        AQLogUtil.iT(TAG, "isSupportAccountCenter: ");
        return AQClient.getInstance().isSupportAccountCenter();
    }

    public void showAccountCenter(Activity context) {
        AQLogUtil.iT(TAG, "showAccountCenter: ");
        AQClient.getInstance().showAccountCenter();
    }

    public void bindAccount(Activity context) {
        AQLogUtil.iT(TAG, "bindAccount:context: " + context);
        AQClient.getInstance().bindAccount(context);
    }

    public boolean supportBind() {
        AQLogUtil.iT(TAG, "supportBind: ");
        return AQClient.getInstance().supportBind();
    }

    public boolean isAccountBound(Activity context) {
        return AQClient.getInstance().isAccountBound(context);
    }

    public boolean isSupportForum() {
        AQLogUtil.iT(TAG, "isSupportForum: ");
        return AQClient.getInstance().isSupportForum();
    }

    public void showForum(Activity context) {
        AQLogUtil.iT(TAG, "showForum: ");
        AQClient.getInstance().showForum(context);
    }

    public void showForumWithControl(Activity context) {
        AQLogUtil.iT(TAG, "showForum: ");
        AQClient.getInstance().showForumWithControl(context);
    }

    /**
     * Passes the event type, name and role data to AQClient unchanged; the log line prints
     * reloInfoData through its toString.
     */
    public void setEvent(int event_type, String event_name,
                         ReloInfoData reloInfoData) {
        AQLogUtil.iT(TAG, "setEvent: type:" + event_type + ",eventName:" + event_name + ",extraData:" + reloInfoData);
        AQClient.getInstance().setEvent(event_type, event_name, reloInfoData);
    }

    // 设置SDK回调
    public void setSDKListener(IAQSDKListener listener) {
        AQLogUtil.iT(TAG, "setSDKListener: ");
        AQSDK.getInstance().setSDKListener(listener);
    }

    /**
     * Every argument, including the listener that receives the outcome, goes straight to
     * AQClient.operatingActivities.
     */
    public void showWebActivities(final Activity activity,
                                           String activityId, String roleId, String serverId,
                                           String fromArea, IWebActivitiesListener webActivitiesListener) {
        AQLogUtil.iT(TAG, "showWebActivities: context:" + activity + ",id:" + activityId + "roleId:" + roleId + ",serverId:" + serverId + ",formArea:" + fromArea);
    	AQClient.getInstance().operatingActivities(activity,activityId,roleId,serverId,fromArea,webActivitiesListener);
    }

    // 设置深度链接回调
    public void setDeeplinkListener(IDeeplinkListener listener) {
        AQLogUtil.iT(TAG, "setDeeplinkListener: ");
        AQClient.getInstance().setDeeplinkListener(listener);
    }

    // 检查本地下载的附件资源是否有效
    public void checkObb(IObbResultListener listener) {
        AQClient.getInstance().checkObb(listener);
    }

    /**
     * The currency listener is registered on the payment plugin AQPay, not on AQClient, unlike
     * most other listeners here.
     */
    public void setCurrencyListener(ICurrencyListener listener) {
        AQLogUtil.iT(TAG, "setCurrencyListener: ");
        AQPay.getInstance().setCurrencyListener(listener);
    }

    public void setInvitedFromFriendListener(FBInvitedListener listener) {
        AQLogUtil.iT(TAG, "setInvitedFromFriendListener,此功能已废弃 ");
    }

    // 获取fb好友
    public void getFBFriends(IFBFriendsListener listener) {
        AQClient.getInstance().getFBFriends(listener);
    }

    // 支付接口
    public void pay(AQPayParams params) {
        // Payment data travels only in params; the outcome is reported to whatever listeners were
        // set on AQPay or AQSDK.
        AQLogUtil.iT(TAG, "pay: " + params);
        AQPay.getInstance().pay(params);
    }

    // 退出游戏
    public void exitGame(IExitListener listener) {
        AQLogUtil.iT(TAG, "exitGame: ");
        AQClient.getInstance().exit(listener);
    }

    // 下载服务接口
    public void startDownLoad(Activity context, String url) {
        AQLogUtil.iT(TAG, "startDownLoad: context:" + context + ",url:" + url);
        DownLoadManager.getInstance().startDownLoad(context,url);
    }

    /**
     * The listener is set on AQACD before load, so any callback raised while loading already has a
     * receiver. The placement list always holds the single entry "1", whatever acdType is.
     */
    public void initAD(Activity context, int acdType, final IACdAQSDKListener listener) {
        List<String> placements = new ArrayList<>();
        placements.add("1");
        AQACD.getInstance().setAdSdkListener(listener);
        AQACD.getInstance().load(context, acdType, placements);
    }

    public int supportAcd() {
        AQLogUtil.iT(TAG, "supportAcd");
        return AQClient.getInstance().supportAcd();
    }

    /**
     * Plays the video through AQACD, the same plugin that initAD loads into and that isADReady
     * queries.
     */
    public void showAD(Activity context) {
        AQACD.getInstance().showVideo();
    }

    /**
     * The game's crash report, stored and uploaded as a Java crash is.
     */
    public void cpSaveCrashInfo(Activity context, JSONObject jsonObject) {
        AQCrash.getInstance().cpSaveCrashInfo(context, jsonObject);
    }

    public boolean isADReady(Activity context, int acdType) {
        return AQACD.getInstance().isADReady();
    }

    /**
     * Returns AQShare's int result as is, with no conversion here.
     */
    public int supportShare(){
        return AQShare.getInstance().supportShare();
    }

    /**
     * The share outcome is delivered to shareCallback by AQShare.
     */
    public void share(AQShareParams params, AQShare.ShareCallback shareCallback){
        AQShare.getInstance().share(params,shareCallback);
    }

    public void invitedFriend(Activity context) {
        AQLogUtil.iT(TAG, "invitedFriend");
        AQLogUtil.iT(TAG, "invitedFriend,此功能已废弃");
    }

    /**
     * Forwards the flag unchanged to AQClient.setZm.
     */
    public void setZm(boolean isAmg) {
        AQLogUtil.iT(TAG, "setZm  isAmg：" + isAmg);
        AQClient.getInstance().setZm(isAmg);
    }

    public void goToAppDetail(Activity context) { }

    // ==========================Activity生命周期回调=======================================
    public void onCreate() {
        // This and each lifecycle method below logs and then calls the AQSDK method of the same
        // name; the host Activity passes its matching callback through here so that AQSDK sees it.
        AQLogUtil.iT(TAG, "onCreate: ");
        AQSDK.getInstance().onCreate();
    }

    public void onStart() {
        AQLogUtil.iT(TAG, "onStart: ");
        AQSDK.getInstance().onStart();
    }

    public void onPause() {
        AQLogUtil.iT(TAG, "onPause: ");
        AQSDK.getInstance().onPause();
    }

    public void onResume() {
        AQLogUtil.iT(TAG, "onResume: ");
        AQSDK.getInstance().onResume();
    }

    public void onNewIntent(Intent intent) {
        AQLogUtil.iT(TAG, "onNewIntent: ");
        AQSDK.getInstance().onNewIntent(intent);
    }

    public void onStop() {
        AQLogUtil.iT(TAG, "onStop: ");
        AQSDK.getInstance().onStop();
    }

    public void onDestroy() {
        AQLogUtil.iT(TAG, "onDestroy: ");
        AQSDK.getInstance().onDestroy();
    }

    /**
     * Forwards to AQSDK.release, separate from onDestroy.
     */
    public void release() {
        AQLogUtil.iT(TAG, "release: ");
        AQSDK.getInstance().release();
    }

    public void onRestart(){
        AQLogUtil.iT(TAG, "onRestart: ");
        AQSDK.getInstance().onRestart();
    }

    public void onConfigurationChanged(Configuration newConfig){
        AQLogUtil.iT(TAG, "onConfigurationChanged: ");
        AQSDK.getInstance().onConfigurationChanged(newConfig);
    }

    /**
     * Request code, result code and the result Intent reach AQSDK unchanged after logging.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        AQLogUtil.iT(TAG," onActivityResult requestCode: " + requestCode+" ; resultCode: "+resultCode+" ; data:"+data);
        AQSDK.getInstance().onActivityResult(requestCode,resultCode,data);
    }

    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults){
        AQLogUtil.iT(TAG, "onRequestPermissionsResult: requestCode:" + requestCode + ",permissions:" + permissions + ",grantResults:" + grantResults);
        AQSDK.getInstance().onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    /**
     * Reads the flag from AQSDK on every call; nothing is cached here.
     */
    public boolean isCPDebug(){
        return AQSDK.getInstance().isCPDebug();
    }

    // 显示商店评分的接口
    public void showStoreScoreUI(Activity context){
        // Goes through AQClient.showCustomizeScoreUI, a separate path from showPlayStoreScoreUI
        // below.
        AQClient.getInstance().showCustomizeScoreUI(context);
    }

    /**
     * 请务必通过该接口来请求 Google Play 应用内评价界面
     */
    public void showPlayStoreScoreUI(Activity context){
        AQClient.getInstance().showPlayStoreScoreUI(context);
    }

    /**
     * This and the three id getters that follow read directly from AQSDK and keep no copy, so each
     * call returns AQSDK's current value.
     */
    public int getAppId() {
        return AQSDK.getInstance().getSDKAppID();
    }

    public int getSubAppId() {
        return AQSDK.getInstance().getSubSDKAppId();
    }

    public int getChannelId() {
        return AQSDK.getInstance().getCurrChannel();
    }

    public int getSubChannelId() {
        return AQSDK.getInstance().getSubChannelID();
    }

    /**
     * The listener is stored on AQPay, alongside the currency listener.
     */
    public void setObtainPointListener(AQPay.ObtainPointListener obtainPointListener){
        AQLogUtil.iT(TAG, "setObtainPointListener ");
        AQPay.getInstance().setObtainPointListener(obtainPointListener);
    }

    /**
     * Logs the url and then passes it with the activity to AQClient.showWV.
     */
    public void showWV(Activity activity, String url) {
        AQLogUtil.iT(TAG, "showWV url=" + url);
        AQClient.getInstance().showWV(activity,url);
    }

    public void setIpList(ArrayList<String> list) {
        AQLogUtil.iT(TAG, "setIpList list=" + list);
    }

    /**
     * Hands the activity to AQSDK, which shows the page.
     */
    public void showNetworkTestPage(Activity activity) {
        AQLogUtil.iT(TAG, " showNetworkTestPage called ");
        AQSDK.getInstance().showNetworkTestPage(activity);
    }

    /**
     * Opens the finder through AQSDK; the result goes to the callback given in
     * setPlayerFinderCallback, which also stores it on AQSDK.
     */
    public void showPlayerFinder(Activity activity){
        AQLogUtil.iT(TAG, " showPlayerFinder called ");
        AQSDK.getInstance().showPlayerFinder(activity);
    }

    public void setPlayerFinderCallback(PlayerFinderCallBack playerFinderCallback) {
        AQLogUtil.iT(TAG, " setPlayerFinderCallback called " + playerFinderCallback);
        AQSDK.getInstance().setPlayerFinderCallback(playerFinderCallback);
    }

    /**
     * The listener is registered on AQClient; the log line names it IFirebaseMessageListener.
     */
    public void setFirebaseTokenListener(IFirebaseMessageListener listener) {
        AQLogUtil.iT(TAG, " IFirebaseMessageListener called " + listener);
        AQClient.getInstance().setFirebaseTokenListener(listener);
    }

    /**
     * The activity, parameters and callback go straight to AQShare.shareNative.
     */
    public void shareNative(Activity activity, NativeShareParam nativeShareParam, INativeShareCallback shareCallback){
        AQShare.getInstance().shareNative(activity, nativeShareParam, shareCallback);
    }

    /**
     * Uses the advertising id first and falls back to the Android id only when TextUtils.isEmpty
     * reports the ad id as null or zero length. For example, if getAdId returns "abc", "abc" is
     * returned; if it returns null, getAndroidId's value is returned instead, and that value is
     * not checked again.
     */
    public String getDeviceId(Context context) {
        String deviceId = AQSDK.getInstance().getAdId(context);
        if(TextUtils.isEmpty(deviceId)){
            deviceId = AQSDK.getInstance().getAndroidId();
        }
        return deviceId;
    }

    /**
     * The picture result is delivered to callBack by AQSDK.
     */
    public void getFbPicture(IFBPictureCallBack callBack) {
        AQSDK.getInstance().getFbPicture(callBack);
    }

    /**
     * Asks AQService whether customer service is available; showCustomerServicePage opens it
     * through the same plugin.
     */
    public boolean supportCustomerService() {
        return AQService.getInstance().supportService();
    }

    public void showCustomerServicePage(Activity activity) {
        AQService.getInstance().showService(activity);
    }

    /**
     * Registration lives in AQService; removeUnReadServiceMessageListener below forwards to the
     * same plugin to undo it.
     */
    public void addUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AQService.getInstance().addUnReadServiceMessageListener(listener);
    }

    public void removeUnReadServiceMessageListener(UnReadServiceMessageListener listener) {
        AQService.getInstance().removeUnReadServiceMessageListener(listener);
    }
    /**
     * Reads the unread count from AQService on each call, with no caching here.
     */
    public int getUnReadServiceMessageCount () {
        return AQService.getInstance().getUnReadServiceMessageCount();
    }

}
