/*
 * Holds the shared account state: launch activity, init parameters, current user, role, login flag
 * and the host's result callbacks. It connects the public entry points to LoginFlowManager,
 * PlatformManager and AccountCenterManager. init must run first, because it stores the activity
 * that getContext later hands to dialogs and to LoginFlowManager.setLogout. The login, switch and
 * logout paths update the user and the login flag before notifying their callbacks, so a callback
 * that reads getUserInfo sees the new state. Each callback is invoked only if it was registered;
 * otherwise that notification is skipped.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ChangePasswordCallback;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.dialog.GuestLogoutTipsDialog;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.base.utils.LogUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * desc   : 账户管理类
 */
public class AccountManager {
    private static AccountManager manager;
    private final static String TAG = AccountManager.class.getSimpleName();
    private Activity mContext;
    private InitCallback initCallback;
    private LoginCallback loginCallback;
    /**
     * The login flag gates bindAccountSuccess, which forwards bind results only while it is true.
     */
    private final AtomicBoolean loginSuccess = new AtomicBoolean(false);
    private UserInfo mUserInfo;
    private LogoutCallback mLogoutCallback;
    private RoleInfo mRoleInfo;
    private BindAccountCallback mBindAccountCallback;
    private SwitchAccountCallback mSwitchAccountCallback;
    private ChangePasswordCallback mChangePasswordCallback;
    private AccountParameter parameter;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        if (manager == null) {
            manager = new AccountManager();
        }
        return manager;
    }

    /**
     * Context and parameter are stored before LoginFlowManager is initialized; the result of
     * AccountDao.transformData only decides whether a log line is written, and initSuccess runs
     * either way.
     */
    public void init(Activity context, AccountParameter parameter, InitCallback callback) {
        mContext = context;
        this.parameter = parameter;
        initCallback = callback;
        LoginFlowManager.getInstance().init(context, parameter, callback);
        if (AccountDao.getInstance().transformData(context)) {
            LogUtil.iT(TAG, ":");
        }
        initSuccess();
    }

    public void initSuccess() {
        if (initCallback != null) {
            initCallback.onSuccess();
        }
    }

    /**
     * Stores the callback that loginSuccess, loginFail, register and firstBind later notify; each
     * new login call replaces it.
     */
    public void login(Activity context, LoginCallback loginCallback) {
        this.loginCallback = loginCallback;
        LoginFlowManager.getInstance().login(context);
    }

    /**
     * A logged-in guest sees a tips dialog instead of being logged out here; with no user or a
     * non-guest user, onLogout clears state at once.
     */
    public void logout() {
        UserInfo userInfo = getUserInfo();
        if (userInfo != null && userInfo.guest()) {
            GuestLogoutTipsDialog dialog = new GuestLogoutTipsDialog(getContext(), false);
            dialog.show();
        } else {
            onLogout();
        }
    }

    public void setLogoutCallback(LogoutCallback callback) {
        mLogoutCallback = callback;
    }

    /**
     * Clears local state first, then signs out of the platform, marks the logout in
     * LoginFlowManager, records event 609 and finally notifies the listener.
     */
    public void onLogout() {
        setUserInfo(null);
        mRoleInfo = null;
        setLoginSuccess(false);
        PlatformManager.getInstance().logout();
        LoginFlowManager.getInstance().setLogout(getContext(), true);
        AccountEventManager.getInstance().submitEvent(609);
        if (mLogoutCallback != null) {
            mLogoutCallback.onLogout();
        }
    }

    public void setSwitchAccountCallback(SwitchAccountCallback callback) {
        mSwitchAccountCallback = callback;
    }

    /**
     * userInfo must be non-null because its id is pushed to analytics; loginSuccess does not
     * update the analytics user id, but this path does.
     */
    public void switchSuccess(UserInfo userInfo) {
        LoginFlowManager.getInstance().setLogout(getContext(), false);
        setUserInfo(userInfo);
        setLoginSuccess(true);
        AccountEventManager.getInstance().updateUserId(userInfo.userId);
        if (mSwitchAccountCallback != null) {
            mSwitchAccountCallback.switchSuccess(userInfo);
        }
    }

    public void loginSuccess(UserInfo userInfo) {
        LoginFlowManager.getInstance().setLogout(getContext(), false);
        setUserInfo(userInfo);
        setLoginSuccess(true);
        if (loginCallback != null) {
            loginCallback.onLoginSuccess(userInfo);
        }
    }

    public void loginFail(String code, String msg) {
        if (loginCallback != null) {
            loginCallback.onLoginFail(code, msg);
        }
    }


    public void register(String userId) {
        if (loginCallback != null) {
            loginCallback.onRegister(userId);
        }
    }

    public void firstBind(List<PlatformAccount> platformAccounts) {
        if (loginCallback != null) {
            loginCallback.firstBind(platformAccounts);
        }
    }

    public void bindAccount(Activity activity) {
        AccountCenterManager.getInstance().bindAccount(activity, false);
    }

    public void submitRoleInfo(RoleInfo roleInfo) {
        mRoleInfo = roleInfo;
    }


    public RoleInfo getRoleInfo() {
        return mRoleInfo;
    }

    public void setBindAccountCallback(BindAccountCallback callback) {
        mBindAccountCallback = callback;
    }

    /**
     * A bind success is forwarded only while logged in, whereas failures are forwarded regardless
     * of the flag.
     */
    public void bindAccountSuccess(List<PlatformAccount> platformAccounts) {
        if (getLoginSuccess()) {
            if (mBindAccountCallback != null) {
                mBindAccountCallback.bindSuccess(platformAccounts);
            }
        }
    }

    public void bindAccountFail() {
        if (mBindAccountCallback != null) {
            mBindAccountCallback.bindFail();
        }
    }

    /**
     * Does nothing when no user is set, for example after onLogout.
     */
    public void showAccountCenter(Activity activity) {
        if (getUserInfo() != null) {
            AccountCenterManager.getInstance().openAccountCenter(activity);
        }
    }


    public void queryFacebookFriends(Activity activity, FacebookFriendsCallback callback) {
        FacebookFriendsManager.getInstance().queryFacebookFriends(activity, callback);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        PlatformManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The prompt is shown only to guests; its right button opens the bind dialog with
     * isFirstRegister false, and the left button has no action here.
     */
    public void showBindAccountTips(Activity context) {
        UserInfo userInfo = getUserInfo();
        LogUtil.iT(TAG, "showBindAccountTips:" + userInfo);
        if (userInfo != null && userInfo.guest()) {
            BindAccountTipsDialog dialog = new BindAccountTipsDialog(context);
            dialog.setDialogClickCallback(new DialogClickCallback() {
                @Override
                public void right() {
                    bindAccount(context, userInfo);
                }

                @Override
                public void left() {
                }
            });
            dialog.show();
        }
    }

    private void bindAccount(Activity activity, UserInfo userInfo) {
        AccountCenterManager.getInstance().bindAccount(activity, false);
    }

    public UserInfo getUserInfo() {
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        mUserInfo = userInfo;
    }

    public Boolean getLoginSuccess() {
        return loginSuccess.get();
    }

    public void setLoginSuccess(boolean loginSuccess) {
        this.loginSuccess.set(loginSuccess);
    }

    /**
     * When init supplied no parameter, a default AccountParameter is created on first use and kept
     * for later calls.
     */
    public AccountParameter getParameter() {
        if (parameter == null) {
            parameter = new AccountParameter();
        }
        return parameter;
    }

    /**
     * Null until init has run.
     */
    public Activity getContext() {
        return mContext;
    }

    public void setChangePasswordCallback(ChangePasswordCallback callback) {
        mChangePasswordCallback = callback;
    }

    public void changePasswordSuccess(String account) {
        if (mChangePasswordCallback != null) {
            mChangePasswordCallback.success(account);
        }
    }

}
