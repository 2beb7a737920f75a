/*
 * Public entry point for the account features. A single lazily created instance forwards each call
 * to the shared AccountManager, which does the actual work. Most methods log their name first;
 * showBindAccountTips and setChangePasswordCallback forward silently. Only login checks its
 * argument before forwarding; every other method passes its arguments through unchanged. init
 * hands the manager its parameters and init callback, the setter methods register listeners, and
 * onActivityResult relays the host Activity's results to the manager.
 */
package com.aq.sdk.account;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ChangePasswordCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.base.utils.LogUtil;

/**
 * @Description 账号相关api
 */

public class AccountClientApi {
    /**
     * Log tag for every message written by this facade; it is the class's simple name.
     */
    private static final String TAG = AccountClientApi.class.getSimpleName();

    /**
     * Static holder for the one instance handed out by getInstance; it stays set for as long as
     * the class is loaded.
     */
    private static AccountClientApi sInstance = null;

    /**
     * The manager is fetched once, when the facade is constructed, and every public method
     * delegates to this same reference.
     */
    private final AccountManager accountManager = AccountManager.getInstance();

    private AccountClientApi() {
    }

    /**
     * Builds the instance on the first call and returns that same object on every later call.
     */
    public static AccountClientApi getInstance() {
        if (null == sInstance) {
            sInstance = new AccountClientApi();
        }
        return sInstance;
    }

    /**
     * 初始化
     *
     * @param activity         Activity
     * @param initParameters   初始化参数
     * @param accountCallbacks 初始化回调
     */
    public void init(Activity activity, AccountParameter initParameters, InitCallback accountCallbacks) {
        LogUtil.iT(TAG, "init:");
        // Parameters and callback go to the manager untouched; this facade keeps no copy of them.
        accountManager.init(activity, initParameters, accountCallbacks);
    }

    /**
     * 登录
     *
     * @param activity      Activity
     * @param loginCallback 登录回调
     */
    public void login(Activity activity, LoginCallback loginCallback) {
        LogUtil.iT(TAG, "login:");
        // The request is dropped when activity is null or already finishing, so no login UI is
        // started on a dead screen; in that case loginCallback is never called from here.
        if (activity != null && !activity.isFinishing()) {
            accountManager.login(activity, loginCallback);
        }
    }

    /**
     * 注销
     */
    public void logout() {
        LogUtil.iT(TAG, "logout:");
        accountManager.logout();
    }

    /**
     * 注销回调
     *
     * @param logoutCallback 注销回调
     */
    public void setLogoutCallback(LogoutCallback logoutCallback) {
        LogUtil.iT(TAG, "setLogoutCallback:");
        accountManager.setLogoutCallback(logoutCallback);
    }

    /**
     * 切换账号回调
     *
     * @param switchAccountCallback 切换账号回调
     */
    public void setSwitchAccountCallback(SwitchAccountCallback switchAccountCallback) {
        LogUtil.iT(TAG, "setSwitchAccountCallback:");
        accountManager.setSwitchAccountCallback(switchAccountCallback);
    }

    /**
     * 提交角色信息
     *
     * @param roleInfo 角色信息
     */
    public void submitRoleInfo(RoleInfo roleInfo) {
        // The role is logged through string concatenation, so its toString text appears in the
        // log, and a null role prints as "null".
        LogUtil.iT(TAG, "submitRoleInfo:" + roleInfo);
        accountManager.submitRoleInfo(roleInfo);
    }

    /**
     * 绑定账号
     *
     * @param activity Activity
     */
    public void bindAccount(
            Activity activity) {
        LogUtil.iT(TAG, "bindAccount:");
        // No check is made on activity here, unlike login; whatever is passed reaches the manager.
        accountManager.bindAccount(activity);
    }

    /**
     * 设置绑定账号回调
     *
     * @param bindAccountCallback bindAccountCallback
     */
    public void setBindAccountCallback(BindAccountCallback bindAccountCallback) {
        LogUtil.iT(TAG, "setBindAccountCallback:");
        accountManager.setBindAccountCallback(bindAccountCallback);
    }

    /**
     * 展示用户中心
     *
     * @param activity Activity
     */
    public void showAccountCenter(Activity activity) {
        LogUtil.iT(TAG, "showAccountCenter:");
        accountManager.showAccountCenter(activity);
    }

    /**
     * 处理Activity返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.iT(TAG, "onActivityResult:");
        // The request code, result code and data are passed on unchanged so the manager can handle
        // results meant for it.
        accountManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 查询Facebook好友列表
     *
     * @param activity     Activity
     * @param loginOptions 查询Facebook好友列表回调
     */
    public void queryFacebookFriends(Activity activity,
                                     FacebookFriendsCallback loginOptions) {
        LogUtil.iT(TAG, "queryFacebookFriends:");
        accountManager.queryFacebookFriends(activity, loginOptions);
    }

    /**
     * 展示绑定账号提示
     *
     * @param activity activity
     */
    public void showBindAccountTips( Activity activity) {
        // Forwards without writing a log line, unlike the other methods.
        accountManager.showBindAccountTips(activity);
    }

    /**
     * 获取用户基本信息
     *
     * @return 用户信息
     */
    public UserInfo getUserInfo() {
        LogUtil.iT(TAG, "getUserInfo:");
        // Returns whatever user info the manager currently holds; this facade does not cache it.
        return accountManager.getUserInfo();
    }

    /**
     * 修改密码回调函数
     * @param callback callback
     */
    public void setChangePasswordCallback(ChangePasswordCallback callback) {
        // Registers the listener without logging, then hands it straight to the manager.
        accountManager.setChangePasswordCallback(callback);
    }
}
