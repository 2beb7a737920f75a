/*
 * Wraps AccountClientApi as the channel account layer. initSdk registers logout, account-switch
 * and bind listeners, starts the account client, and routes activity results to it; login, account
 * center, binding, role reporting and Facebook friend queries are then delegated to it. Results
 * return to the game through the CahnnelLoginCallback stored by the latest login call. A
 * switched-to account is held in mUserInfo and reported as a logout, and the next login hands that
 * account back at once instead of opening the login flow. Calls that take no activity use the one
 * initSdk stored.
 */
package com.aq.sdk;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.AccountClientApi;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.callback.InitCallback;
import com.aq.sdk.account.callback.LoginCallback;
import com.aq.sdk.account.callback.LogoutCallback;
import com.aq.sdk.account.callback.SwitchAccountCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.base.init.InitManager;
import com.aq.sdk.base.init.model.LoginType;
import com.aq.sdk.base.model.SdkConfig;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.callback.IFbFriendsCallBack;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.IActivityCallback;
import com.aq.sdk.model.ThirdAccount;
import com.aq.sdk.model.UserRoleInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class ChannelUser {

  private static final String TAG = OfficialSdk.class.getSimpleName();

  private static ChannelUser sInstance;

  /**
   * Set only by initSdk. login, showAccountCenter and getFacebookFriends pass this stored activity
   * to AccountClientApi rather than a current one.
   */
  protected Activity context;

  /**
   * Replaced on every login call. Logout and switch events also report through it, so with none
   * stored those events reach no one.
   */
  private CahnnelLoginCallback mCallBack;

  /**
   * Holds an account from a switch until the next login consumes it or logout clears it.
   */
  private UserInfo mUserInfo;

  public static ChannelUser getInstance() {
    if (sInstance == null) {
      sInstance = new ChannelUser();
    }
    return sInstance;
  }

  public void initSdk(Activity context, SdkConfig sdkConfig) {
    this.context = context;
    initChannelSdk(context, sdkConfig);
    setActivityCallBack();
  }

  private void initChannelSdk(Activity context, SdkConfig sdkParam) {
    AccountParameter initParameter = OfficialUtils.getInitParameter(context, sdkParam);

    // The listeners are set before AccountClientApi.init is called below.
    AccountClientApi.getInstance().setLogoutCallback(new LogoutCallback() {
      @Override
      public void onLogout() {
        LogUtil.iT(TAG, "切换账号成功:");
        onChannelLogout();
      }
    });
    AccountClientApi.getInstance().setSwitchAccountCallback(new SwitchAccountCallback() {
      @Override
      public void switchSuccess(UserInfo userInfo) {
        LogUtil.iT(TAG, "切换账号成功:" + userInfo);
        // A null switch result is ignored: nothing is stored and no logout is reported. Example: a
        // switch to user U stores U and sends onLogout; the game's next login then reports U's
        // userId and token at once.
        if (userInfo != null) {
          mUserInfo = userInfo;
          onChannelLogout();
        }
      }
    });
    AccountClientApi.getInstance().setBindAccountCallback(new BindAccountCallback() {
      @Override
      public void bindSuccess(List<PlatformAccount> memberList) {
        LogUtil.iT(TAG, "绑定成功:");
        List<ThirdAccount> bindAccountList = new ArrayList<>();
        for (PlatformAccount platformAccount : memberList) {
          bindAccountList
              .add(new ThirdAccount(platformAccount.getType(), platformAccount.getAccount()));
        }
      }

      @Override
      public void bindFail() {
        LogUtil.iT(TAG, "绑定失败:");
      }
    });
    // Both init outcomes are only logged; neither reaches mCallBack.
    AccountClientApi.getInstance().init(context, initParameter, new InitCallback() {
      @Override
      public void onSuccess() {
        LogUtil.iT(TAG, "初始化成功:");
      }

      @Override
      public void onFailed(String code, String msg) {
        LogUtil.iT(TAG, "初始化失败 code:" + code + ",message:" + msg);
      }
    });
  }


  private List<LoginPlatform> getLoginTypes() {
    List<LoginPlatform> mList = new ArrayList<>();
    List<LoginType> list = InitManager.getInstance().getLoginTypeList();
    PlatformType[] platformTypes = PlatformType.values();
    for (LoginType loginType : list) {
      for (PlatformType type : platformTypes) {
        if (loginType.type.equalsIgnoreCase(type.name)) {
          mList.add(new LoginPlatform(type, loginType.subPage));
        }
      }
    }
    return mList;
  }

  private void setActivityCallBack() {
    // Any activity result AbSdkImpl passes to this callback goes unchanged to AccountClientApi.
    AbSdkImpl.getInstance().setActivityCallback(new IActivityCallback() {
      @Override
      public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AccountClientApi.getInstance().onActivityResult(requestCode, resultCode, data);
      }
    });
  }


  public void login(CahnnelLoginCallback cahnnelLoginCallback) {
    // The callback is stored before the cached-account check, so both the cached path and the full
    // login path report to it.
    mCallBack = cahnnelLoginCallback;
    // The cached account is reported synchronously and then cleared, so a switched-to account is
    // returned by one login only.
    if (mUserInfo != null) {
      onChannelLoginSuccess(mUserInfo.userId,mUserInfo.token);
      mUserInfo = null;
      return;
    }
    AccountClientApi.getInstance().login(context, new LoginCallback() {
      @Override
      public void firstBind(List<PlatformAccount> accountList) {

      }

      @Override
      public void onLoginSuccess(UserInfo userInfo) {
        LogUtil.iT(TAG, "登录成功 userInfo:" + userInfo);
        onChannelLoginSuccess(userInfo.userId, userInfo.token);
      }

      @Override
      public void onLoginFail(String code, String msg) {
        LogUtil.iT(TAG, "登录失败 code:" + code + ",msg:" + msg);
        // onFaild receives the message text, not the error code.
        onChannelLoginFail(msg);
      }

      @Override
      public void onRegister(String msg) {
        LogUtil.iT(TAG, "是否包含注册:");
        // The registration message goes to AbSdkImpl.onRegisterSuccess, not to mCallBack.
        AbSdkImpl.getInstance().onRegisterSuccess(msg);
      }
    });
  }

  public void showAccountCenter() {
    LogUtil.iT(TAG, "showAccountCenter:");
    AccountClientApi.getInstance().showAccountCenter(context);
  }



  public void logout() {
    // Dropping the pending switched account makes the next login open the full flow instead of
    // replaying it.
    mUserInfo = null;
    AccountClientApi.getInstance().logout();
  }

  public boolean isAccountBound() {
    UserInfo userInfo = AccountClientApi.getInstance().getUserInfo();
    // With no user info the account counts as unbound; otherwise bound means not a guest account.
    if (userInfo != null) {
      return userInfo.isNotGuest();
    }
    return false;
  }

  public void bindAccount(Activity activity) {
    AccountClientApi.getInstance().bindAccount(activity);
  }

  public void submitExtraData(int type, UserRoleInfo extra) {
    // A null extra submits nothing. serverId goes through String.valueOf, so a server id of 12 is
    // sent as "12".
    if (extra != null) {
      RoleInfo roleInfo = new RoleInfo();
      roleInfo.serverId = String.valueOf(extra.getServerId());
      roleInfo.serverName = extra.getServerName();
      roleInfo.roleName = extra.getRoleName();
      roleInfo.roleId = extra.getRoleId();
      roleInfo.roleLevel = extra.getRoleLevel();
      roleInfo.roleCreateTime = extra.getRoleCreateTime();
      // The event type travels in the same RoleInfo as the role fields.
      roleInfo.type = type;
      AccountClientApi.getInstance().submitRoleInfo(roleInfo);
    }
  }

  public void getFacebookFriends(final IFbFriendsCallBack ifbFriendsListener) {
    AccountClientApi.getInstance().queryFacebookFriends(context, new FacebookFriendsCallback() {
      @Override
      public void success(JSONArray jsonArray) {
        // With a null listener the friend list or failure message is dropped.
        if (ifbFriendsListener != null) {
          ifbFriendsListener.fbFriendsSuccess(jsonArray);
        }
      }

      @Override
      public void fail(String msg) {
        if (ifbFriendsListener != null) {
          ifbFriendsListener.fbFriendsFail(msg);
        }
      }
    });
  }

  /**
   * These helpers null-check mCallBack because switch and logout events can arrive before any
   * login has stored a callback.
   */
  private void onChannelLogout() {
    if (mCallBack != null) {
      mCallBack.onLogout();
    }
  }


  private void onChannelLoginSuccess(String userId, String token) {
    if (mCallBack != null) {
      mCallBack.onLoginSuccess(userId, token);
    }
  }

  private void onChannelLoginFail(String code) {
    if (mCallBack != null) {
      mCallBack.onFaild(code);
    }
  }


}
