/*
 * Runs the SDK login sequence from a saved or fresh state: login() picks between the login dialog,
 * a device-adjust request for stored original credentials, guest login, or token login from saved
 * user info. Each network callback falls back to a guest retry, the login dialog or a retry dialog
 * when it fails. dealLoginSuccess chains a ban-history notice, a guest bind prompt and
 * loginSuccess, which reports the user to AccountManager as a login or a switch. Flow state is
 * kept in AccountDao (logout flag, update-to-new flag, guest login time) rather than in fields.
 * The bind path registers a one-shot callback on PlatformManager before opening the bind page.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.aq.sdk.account.activity.LogoffAccountActivity;
import com.aq.sdk.account.activity.WebServiceActivity;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.callback.GuestLoginCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LogoffCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.LoginStatus;
import com.aq.sdk.account.dialog.BindAccountTipsDialog;
import com.aq.sdk.account.dialog.LoginDialog;
import com.aq.sdk.account.dialog.LoginStatusDialog;
import com.aq.sdk.account.dialog.PasswordLoginDialog;
import com.aq.sdk.account.dialog.RefundBanTipsDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.DeviceAdjustRequestData;
import com.aq.sdk.account.network.bean.DeviceAdjustResponseData;
import com.aq.sdk.account.network.bean.TokenLoginRequestData;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.plug.AppService;

import java.util.List;

public class LoginFlowManager {

    private static final String TAG = LoginFlowManager.class.getSimpleName();
    private static LoginFlowManager manager;

    /**
     * Creates the single instance on first call; later calls return the same object.
     */
    public static LoginFlowManager getInstance() {
        if (manager == null) {
            manager = new LoginFlowManager();
        }
        return manager;
    }

    private LoginFlowManager() {
    }

    /**
     * 初始化
     */
    public void init(Activity context, AccountParameter parameter, InitCallback callback) {
        LogUtil.iT(TAG, "parameter:" + parameter);
        // Filters and initializes the configured platforms; PlatformManager routes later platform
        // calls only to what this step enabled.
        PlatformManager.getInstance().init(context, parameter);
    }

    /**
     * 登录流程
     */
    public void login(final Activity context) {
        // The saved logout flag is checked first, so after an explicit logout, or after a
        // non-guest token was rejected (tokenLogin sets the flag), the user gets the login dialog
        // instead of any automatic login.
        if (getLogout(context)) {
            loginDialog(context);
            return;
        }
        //1. 判断是否需要升级，需要则请求升级接口，登录
        if (shouldDeviceAdjust(context)) {
            LogUtil.iT(TAG, "shouldFixDeviceInfo:");
            deviceAdjust(context);
            return;
        }
        //2. 如果有老用户数据，自动登录
        UserInfo userInfo = AccountDao.getInstance().getLoginInfo(context);
        if (userInfo == null) {
            //3. 配置了不要自动注册的话，弹登录页面。
            if (AccountManager.getInstance().getParameter().closeAutoGuestRegister) {
                loginDialog(context);
                return;
            }
            //4. 没老数据，游客登录。
            guestLogin(context);
            return;
        }
        String userId = userInfo.userId;
        String token = userInfo.token;
        // Saved info missing either the user id or the token can't be used for token login, so the
        // user is asked to log in.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            loginDialog(context);
            return;
        }
        // The guest flag lets an invalid-token response fall back to a fresh guest login instead
        // of forcing a logout.
        tokenLogin(context, userId, token, userInfo.guest());
    }

    /**
     * Exchanges the original user id and token for a new token. A success with a token continues
     * with tokenLogin using the original user id; a success without one goes to guest login if
     * flagged guest, otherwise the login dialog; a server error shows the login dialog; a network
     * failure shows a retry dialog.
     */
    private void deviceAdjust(final Activity context) {
        final String originalUserId = AccountDao.getInstance().getOriginalUserId(context);
        final String originalToken = AccountDao.getInstance().getOriginalToken(context);
        LogUtil.iT(TAG, "originalUserId:" + originalUserId);
        LogUtil.iT(TAG, "originalToken empty:" + TextUtils.isEmpty(originalToken));
        AccountNetApi.deviceAdjust(context, new DeviceAdjustRequestData(originalUserId, originalToken), new ITaskListener<DeviceAdjustResponseData>() {
            @Override
            public void onSuccess(ResponseResult<DeviceAdjustResponseData> responseResult) {
                //无论什么需求只会调用一次该接口。
                AccountDao.getInstance().setUpdateToNew(context, false);
                if (responseResult.success()) {
                    AccountEventManager.getInstance().submitEvent(571);
                    DeviceAdjustResponseData result = responseResult.data;
                    // Example: data with an empty token and guest true leads to guestLogin; null
                    // data, or an empty token with guest false, leads to the login dialog.
                    if (result == null || TextUtils.isEmpty(result.getToken())) {
                        if (result != null && result.getGuest()) {
                            guestLogin(context);
                            return;
                        }
                        loginDialog(context);
                        return;
                    }
                    tokenLogin(context, originalUserId, result.getToken(), result.getGuest());
                } else {
                    AccountEventManager.getInstance().submitEvent(572, responseResult.code, responseResult.tips);
                    loginDialog(context);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                // Network failures are reported with the fixed code "1A0001" and the generic
                // network tip text.
                AccountEventManager.getInstance().submitEvent(572, "1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
                deviceAdjustFail(context);
            }
        });
    }

    /**
     * A one-button dialog whose only button reruns deviceAdjust; the left handler is empty, so the
     * flow continues only through a retry.
     */
    private void deviceAdjustFail(final Activity context) {
        String retry = ResUtil.getStringValue(context, "base_retry_term");
        new TipsDialog.Builder()
                .setContent(ResUtil.getStringValue(context, "base_net_tips_text"))
                .setRight(retry)
                .setOneBt(true)
                .setListener(new IDialogClickListener() {
                    @Override
                    public void onRight() {
                        deviceAdjust(context);
                    }

                    @Override
                    public void onLeft() {

                    }
                }).build(context).show();
    }

    /**
     * 判断是否需要升级
     *
     * @return true 需要升级，false 不需要升级。
     */
    private boolean shouldDeviceAdjust(Activity context) {
        String originalUserId = AccountDao.getInstance().getOriginalUserId(context);
        String originalToken = AccountDao.getInstance().getOriginalToken(context);
        boolean updateToNew = AccountDao.getInstance().getUpdateToNew(context);
        // All three conditions must hold; for example, a stored user id with an empty token
        // returns false and login() moves on to the saved login info.
        return !TextUtils.isEmpty(originalUserId) && !TextUtils.isEmpty(originalToken) && updateToNew;
    }

    /**
     * A success with null info does nothing further; otherLogin sends the user to the login
     * dialog; a failure only shows a toast with the formatted code and message.
     */
    private void guestLogin(final Activity context) {
        GuestLoginManager.getInstance().login(context, new GuestLoginCallback() {
            @Override
            public void success(UserInfo info) {
                if (info != null) {
                    LogUtil.iT(TAG, "登录成功:");
                    showLoginStatusDialog(context, info, false);
                }
            }

            @Override
            public void otherLogin() {
                loginDialog(context);
            }

            @Override
            public void fail(String code, String msg) {
                LogUtil.iT(TAG, "登录失败:" + code + "，message：" + msg);
                CommonUtils.centerToast(context, AccountUtil.formatTips(code, msg));
            }
        });
    }

    /**
     * On success the status dialog is shown with the server's user info and isSwitch false. On
     * server errors, an invalid token is handled per account type; any other error code shows the
     * TOKEN_INVALID dialog without touching the logout flag.
     */
    private void tokenLogin(final Activity context, String userId, String token, final boolean isGuest) {
        AccountNetApi.tokenLogin(context, new TokenLoginRequestData(userId, token), new ITaskListener<UserInfo>() {
            @Override
            public void onSuccess(ResponseResult<UserInfo> responseResult) {
                if (responseResult.success()) {
                    LogUtil.iT(TAG, "token 登录成功:");
                    AccountEventManager.getInstance().submitEvent(220);
                    UserInfo info = responseResult.data;
                    showLoginStatusDialog(context, info, false);
                } else {
                    if (AccountUtil.isTokenInvalid(responseResult.code)) {
                        AccountEventManager.getInstance().submitEvent(221, responseResult.code, responseResult.tips);
                        if (isGuest) {
                            guestLogin(context);
                            return;
                        }
                        // Setting the logout flag makes the next login() go to the login dialog
                        // instead of retrying this rejected token.
                        setLogout(context, true);
                        loginErrorDialog(context, LoginStatus.TOKEN_INVALID);
                        return;
                    }
                    loginErrorDialog(context, LoginStatus.TOKEN_INVALID);
                    AccountEventManager.getInstance().submitEvent(221, responseResult.code, responseResult.tips);
                }
            }

            @Override
            public void onFailed(Throwable throwable) {
                LogUtil.iT(TAG, "登录失败:" + throwable);
                AccountEventManager.getInstance().submitEvent(221, "1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
                // The network-failure path chooses guest retry or dialog from the saved login
                // info, not from the isGuest argument of tokenLogin.
                loginFail(context);
            }
        });
    }

    private void loginFail(Activity context) {
        UserInfo loginInfo = AccountDao.getInstance().getLoginInfo(context);
        boolean isGuest = loginInfo != null && loginInfo.guest();
        if (isGuest) {
            guestLogin(context);
            return;
        }
        loginDialog(context);
    }

    /**
     * 登录弹窗
     */
    public void loginDialog(Activity context) {
        // The event is submitted before the dialog is created, so each call records one event.
        AccountEventManager.getInstance().submitEvent(206);
        new LoginDialog(context).show();
    }

    /**
     * 密码登录
     */
    public void passwordLogin(Activity context, boolean fromLogoff) {
        new PasswordLoginDialog(context, fromLogoff).show();
    }

    /**
     * 用户账号登录情况
     */
    public void showLoginStatusDialog(Activity context, UserInfo info, boolean isSwitch) {
        // Shows the success status dialog; isSwitch is passed through so the flow can later be
        // finished as a switch rather than a login.
        new LoginStatusDialog(context, LoginStatus.SUCCESS, info, isSwitch).show();
    }

    /**
     * 登录成功
     */
    public void dealLoginSuccess(final Activity context, final UserInfo userInfo, final boolean isSwitch) {
        //1. 处理封禁
        if (showRefundBanTips(context, userInfo, isSwitch)) {
            return;
        }
        //2. 处理游客账号绑定
        if (showBindAccountTips(context, userInfo, isSwitch)) {
            return;
        }
        loginSuccess(context, userInfo, isSwitch);
    }

    /**
     * 游戏登录
     */
    public void loginSuccess(Activity context, final UserInfo userInfo, boolean isSwitch) {
        LogUtil.iT(TAG, "loginSuccess userInfo:" + userInfo);
        // For a newly registered user, registration and the first bound accounts are reported
        // before the login or switch result.
        if (userInfo.includeRegister) {
            AccountManager.getInstance().register(userInfo.userId);
            AccountManager.getInstance().firstBind(userInfo.accountList);
        }
        // Exactly one of switchSuccess or loginSuccess is reported, chosen by isSwitch.
        if (isSwitch) {
            AccountManager.getInstance().switchSuccess(userInfo);
            return;
        }
        AccountManager.getInstance().loginSuccess(userInfo);
    }

    /**
     * 封禁提示
     */
    public boolean showRefundBanTips(final Activity context, final UserInfo userInfo, final boolean isSwitch) {
        // Returns true when a ban history exists so the caller stops; the rest of the chain
        // continues when the dialog is dismissed.
        if (userInfo.getBanHistory() != null) {
            final RefundBanTipsDialog dialog = new RefundBanTipsDialog(context, userInfo.getBanHistory());
            dialog.show();
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (showBindAccountTips(context, userInfo, isSwitch)) {
                        return;
                    }
                    loginSuccess(context, userInfo, isSwitch);
                }
            });
            return true;
        }
        return false;
    }

    /**
     * 游客账号绑定提示
     */
    public boolean showBindAccountTips(final Activity context, final UserInfo userInfo, final boolean isSwitch) {
        // Only guest accounts can be prompted. The formatted last login time is stored on every
        // call, then compared with the value stored by the previous call; the prompt appears only
        // when that earlier value is not the empty string and differs from the new one. Example:
        // the stored value equals the current formatted time, so it returns false and no dialog is
        // shown.
        if (userInfo.guest()) {
            String guestLoginTime = AccountDao.getInstance().getGuestLoginTime(context);
            String lastLoginTime = userInfo.lastLoginTime;
            String timeSlash = AccountTimesUtil.formatTimeSlash(lastLoginTime);
            LogUtil.iT(TAG, "guestLoginTime:" + guestLoginTime);
            LogUtil.iT(TAG, "timeSlash:" + timeSlash);
            LogUtil.iT(TAG, "lastLoginTime:" + lastLoginTime);
            LogUtil.iT(TAG, "AccountTimesUtil.getNow():" + AccountTimesUtil.getNow());
            // Saved before the comparison so the next login compares against this login's time.
            AccountDao.getInstance().setGuestLoginTime(context, timeSlash);
            if ("".equals(guestLoginTime) || guestLoginTime.equals(timeSlash)) {
                return false;
            }
            BindAccountTipsDialog dialog = new BindAccountTipsDialog(context);
            // Both buttons end in loginSuccess: left at once, right after the bind flow reports
            // success or failure.
            dialog.setDialogClickCallback(new DialogClickCallback() {
                @Override
                public void left() {
                    loginSuccess(context, userInfo, isSwitch);
                }

                @Override
                public void right() {
                    bindAccount(context, userInfo, isSwitch);
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * 绑定账号流程
     */
    private void bindAccount(final Activity context, final UserInfo userInfo, final boolean isSwitch) {

        PlatformManager.getInstance().setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                userInfo.accountList = accountList;
                loginSuccess(context, userInfo, isSwitch);
            }

            @Override
            public void bindFail() {
                loginSuccess(context, userInfo, isSwitch);
            }
        });
        AccountCenterManager.getInstance().bindAccount(context, false);
    }

    public void showService(Activity context) {
        // Uses the app-provided service when it reports support, otherwise opens the web service
        // page.
        if (AppService.getInstance().supportService()) {
            AppService.getInstance().showService(context);
            return;
        }
        WebServiceActivity.open(context);
    }

    public void loginErrorDialog(Activity context, LoginStatus status) {
        // Shows the given failure status without user info and as a non-switch.
        new LoginStatusDialog(context, status, false).show();
    }

    public void goLogoffPage(final Activity context, String userId, String token, final boolean fromLogin) {
        LogoffAccountActivity.open(context, userId, token, new LogoffCallback() {
            @Override
            public void logoffClose() {
                LogUtil.iT(TAG, "loggingOff:" + fromLogin);
                // Closing the logoff page returns to the security page of the account center only
                // when it wasn't opened from the login flow.
                if (!fromLogin) {
                    AccountCenterManager.getInstance().openPage(context, CenterItem.SECURITY);
                }
            }
        });
    }

    public void setLogout(Activity context, boolean isLogout) {
        // Persisted through AccountDao and read by login() as its first check.
        AccountDao.getInstance().setLogout(context, isLogout);
    }

    public boolean getLogout(Activity context) {
        return AccountDao.getInstance().getLogout(context);
    }
}
