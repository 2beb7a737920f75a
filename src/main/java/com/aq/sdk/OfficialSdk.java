/*
 * Bridges an account client to the SDK core (AbSdkImpl) through one shared instance. initSdk must
 * run first. It keeps the activity that login, the account center and the friend query later use.
 * It registers the logout, switch, bind and password callbacks, starts the client's init, and
 * routes activity results back to the client. Client results are turned into the core's types,
 * such as PlatformAccount lists into ThirdAccount lists, and passed to AbSdkImpl. A successful
 * account switch is held in mUserInfo and reported as a login on the next login() call, without
 * opening the client's login flow.
 */
package com.aq.sdk;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.AccountClientApi;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.ChangePasswordCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.adapter.BaseChannelSdkAdapter;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.pay.model.ThirdOrderResponseData;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.file.SpUtil;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.model.AbLoginResult;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;
import com.aq.sdk.plug.AppEvents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OfficialSdk extends BaseChannelSdkAdapter {

    private static final String TAG = OfficialSdk.class.getSimpleName();

    /**
     * Created on the first getInstance call and reused after that; OfficialUser sends every call
     * through it.
     */
    private static OfficialSdk sInstance;

    /**
     * Activity from the latest initSdk call, null until then; login, showAccountCenter and
     * getFacebookFriends pass it to the client.
     */
    protected Activity mContext;

    private OfficialSdk() {
        super("");
    }

    public static OfficialSdk getInstance() {
        if (sInstance == null) {
            sInstance = new OfficialSdk();
        }
        return sInstance;
    }

    @Override
    public void initSdk(final Activity activity, SdkConfig config) {
        this.mContext = activity;
        // The four callbacks are set on the client before its init call is made.
        initChannelSdk(activity, config);
        setActivityCallBack();
    }

    private void initChannelSdk(Activity activity, SdkConfig config) {
        // OfficialUtils builds this once and caches it, so a second initSdk reuses the values from
        // the first config.
        AccountParameter parameter = OfficialUtils.getInitParameter(activity, config);

        AccountClientApi.getInstance().setLogoutCallback(new LogoutCallback() {
            @Override
            public void onLogout() {
                LogUtil.iT(TAG, "切换账号成功:");

                // A logout from the client is passed to the core unchanged.
                AbSdkImpl.getInstance().onLogout();

            }
        });

        AccountClientApi.getInstance().setSwitchAccountCallback(new SwitchAccountCallback() {
            @Override
            public void switchSuccess(UserInfo userInfo) {
                LogUtil.iT(TAG, "切换账号成功:" + userInfo);
                // A null user is ignored. Otherwise the user is kept, the core gets a logout, and
                // the next login() hands this user back as the login result.
                if (userInfo != null) {
                    // 保存切换成功的账号信息，下次登录时直接使用
                    mUserInfo = userInfo;
                    AbSdkImpl.getInstance().onLogout();

                }
            }
        });

        AccountClientApi.getInstance().setBindAccountCallback(new BindAccountCallback() {
            @Override
            public void bindSuccess(List<PlatformAccount> accountList) {
                LogUtil.iT(TAG, "绑定成功:");
                List<ThirdAccount> list = new ArrayList<>();
                // Each bound platform account becomes a ThirdAccount with the same type and
                // account, in list order.
                for (PlatformAccount account : accountList) {
                    list.add(new ThirdAccount(account.getType(), account.getAccount()));
                }
                AbSdkImpl.getInstance().onBindResult(list);
            }

            @Override
            public void bindFail() {
                LogUtil.iT(TAG, "绑定失败:");
            }
        });

        AccountClientApi.getInstance().setChangePasswordCallback(new ChangePasswordCallback() {
            @Override
            public void success(String pswToken) {
                // The new token is written to preferences first and then passed to the core.
                SpUtil.setUserToken(activity, pswToken);
                AbSdkImpl.getInstance().refreshToken(pswToken);
            }
        });



        // Both init outcomes go to the core; on failure only the message is passed on, not the
        // code.
        AccountClientApi.getInstance().init(activity, parameter, new InitCallback() {
            @Override
            public void onSuccess() {
                LogUtil.iT(TAG, "初始化成功:");
                AbSdkImpl.getInstance().onInitSuccess();
            }

            @Override
            public void onFailed(String code, String message) {
                LogUtil.iT(TAG, "初始化失败 code:" + code + ",message:" + message);
                AbSdkImpl.getInstance().onInitFail(message);
            }
        });

    }

    /**
     * One object for every init: AbSdkImpl keeps each callback once, so a new init does not forward results twice.
     */
    private final IActivityCallback mActivityCallback = new IActivityCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            AccountClientApi.getInstance().onActivityResult(requestCode, resultCode, data);
        }
    };

    private void setActivityCallBack() {
        AbSdkImpl.getInstance().setActivityCallback(mActivityCallback);
    }

    /**
     * One-shot value: set by a successful switch, then read and cleared by the next login().
     */
    private UserInfo mUserInfo;

    @Override
    public void login() {
        // It is cleared after use, so only the first login after a switch skips the client; later
        // calls open the client's login again.
        if (mUserInfo != null) {
            LogUtil.iT(TAG, "切换账号成功 userInfo:" + mUserInfo);
            // 当前是切换账号成功
            onLoginResultToCp(mUserInfo);
            mUserInfo = null;
            return;
        }

        AccountClientApi.getInstance().login(mContext, new LoginCallback() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                LogUtil.iT(TAG, "登录成功 userInfo:" + userInfo);

                onLoginResultToCp(userInfo);
            }

            @Override
            public void onLoginFail(String code, String msg) {
                LogUtil.iT(TAG, "登录失败 code:" + code + ",msg:" + msg);
                AbSdkImpl.getInstance().onLoginFail(code, msg);
            }

            // A new registration passes its user id to the core, while firstBind only records an
            // app event and sends nothing to the core.
            @Override
            public void onRegister(String userId) {
                LogUtil.iT(TAG, "是否包含注册:");
                AbSdkImpl.getInstance().onRegisterSuccess(userId);
            }

            @Override
            public void firstBind(List<PlatformAccount> accountList) {
                // 首次绑定事件
                AppEvents.getInstance().setEvent("First_BindAccount");
            }
        });
    }

    private void onLoginResultToCp(UserInfo userInfo) {
        // Channel and app id are turned into text with String.valueOf; for example, a numeric app
        // id 1001 is sent as "1001".
        final AbLoginResult result = new AbLoginResult(userInfo.userId, String.valueOf(AbSdkImpl.getInstance().getCurrChannel()), userInfo.token, String.valueOf(AbSdkImpl.getInstance().getSdkAppId()));
        List<PlatformAccount> account = userInfo.accountList;
        List<ThirdAccount> list = new ArrayList<>();
        // Same conversion as in bindSuccess; the list is attached to the result before the core is
        // told.
        for (PlatformAccount platformAccount : account) {
            list.add(new ThirdAccount(platformAccount.getType(), platformAccount.getAccount()));
        }

        result.setAccountList(list);

        AbSdkImpl.getInstance().onLoginSuccess(result);
    }

    public void showAccountCenter() {
        LogUtil.iT(TAG, "showAccountCenter:");
        AccountClientApi.getInstance().showAccountCenter(mContext);
    }

    public void logout() {
        AccountClientApi.getInstance().logout();
    }

    /**
     * True only when the client has a current user who is not a guest; with no user the answer is
     * false.
     */
    public boolean isAccountBound() {
        UserInfo userInfo = AccountClientApi.getInstance().getUserInfo();
        if (userInfo != null) {
            return userInfo.isNotGuest();
        }
        return false;
    }

    public void bindAccount(Activity activity) {
        AccountClientApi.getInstance().bindAccount(activity);
    }

    @Override
    public void submitExtraData(int type, UserRoleInfo userRoleInfo) {
        // Null role info sends nothing. Otherwise the fields are copied one to one, serverId is
        // turned into text, and the caller's type is stored with the role.
        if (userRoleInfo != null) {
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.serverId = String.valueOf(userRoleInfo.getServerId());
            roleInfo.serverName = userRoleInfo.getServerName();
            roleInfo.roleName = userRoleInfo.getRoleName();
            roleInfo.roleId = userRoleInfo.getRoleId();
            roleInfo.roleLevel = userRoleInfo.getRoleLevel();
            roleInfo.roleCreateTime = userRoleInfo.getRoleCreateTime();
            roleInfo.originalServerId = userRoleInfo.getOriginalServerId();
            roleInfo.type = type;
            AccountClientApi.getInstance().submitRoleInfo(roleInfo);
        }
    }

    @Override
    protected void parseChannelPayInfo(ThirdOrderResponseData thirdOrderResponseData) {
    }

    public void getFacebookFriends(final IFbFriendsCallBack ifbFriendsListener) {
        AccountClientApi.getInstance().queryFacebookFriends(mContext, new FacebookFriendsCallback() {
            @Override
            public void success(JSONArray friends) {
                // A null listener is accepted, and the client's result is then dropped.
                if (ifbFriendsListener != null) {
                    ifbFriendsListener.fbFriendsSuccess(friends);
                }
            }

            @Override
            public void fail(String error) {
                if (ifbFriendsListener != null) {
                    ifbFriendsListener.fbFriendsFail(error);

                }
            }
        });
    }

    public void showBindAccountTips(Activity activity) {
        AccountClientApi.getInstance().showBindAccountTips(activity);
    }


}
