/*
 * Fetches the Facebook friends of the signed-in account and hands them to a
 * FacebookFriendsCallback as a JSONArray, or hands it a failure message. queryFacebookFriends
 * stores the activity and callback on the shared instance, then checks the current Facebook access
 * token and the account's Facebook bind status. Without a usable token or binding it shows a login
 * or bind tips dialog instead of querying. With both, it asks the server for the list, and an
 * empty reply goes to friendsEmpty, which picks a re-login dialog or a failure by the token's age.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;

import com.aq.sdk.account.bean.PlatformAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.BindAccountCallback;
import com.aq.sdk.account.callback.FacebookFriendsCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.FacebookFriendsTipsDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.FacebookFriendsRequestData;
import com.aq.sdk.account.network.bean.FacebookFriendsResponseData;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.aq.sdk.base.utils.gson.GsonFactory;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FacebookFriendsManager {

  private static FacebookFriendsManager manager;

  private static final String TAG = FacebookFriendsManager.class.getSimpleName();

  /**
   * Both fields are set at the start of each query and read later by the dialogs and asynchronous
   * callbacks, so results go to whichever callback was stored last.
   */
  private Activity mContext;
  private FacebookFriendsCallback mCallback;
  private JSONArray fbFriendsArray;

  /**
   * Creates the shared instance on the first call and returns that same instance afterwards.
   */
  public static FacebookFriendsManager getInstance() {
    if (manager == null) {
      manager = new FacebookFriendsManager();
    }
    return manager;
  }


  /**
   * 查询FB用户好友列表
   */
  public void queryFacebookFriends(final Activity context, FacebookFriendsCallback callback) {
    mContext = context;
    mCallback = callback;

    // A null token means Facebook has not been authorized or the app was removed, so no server
    // request is made.
    final AccessToken accessToken = AccessToken.getCurrentAccessToken();
    if (accessToken == null) {
      //未授权或移除应用
      LogUtil.iT(TAG, "未授权或移除应用");
      //执行登录授权流程
      everAuth();
      return;
    }
    LogUtil.iT(TAG, "刷新时间：" + AccountTimesUtil.getMmCpsTime(accessToken.getLastRefresh().getTime()));
    LogUtil.iT(TAG, "getFriends isExpired:" + accessToken.isExpired());
    LogUtil.iT(TAG, "getFriends isDataAccessExpired:" + accessToken.isDataAccessExpired());
    LogUtil.iT(TAG, "getFriends isLoggingBehaviorEnabled:" + FacebookSdk.isLoggingBehaviorEnabled(LoggingBehavior.INCLUDE_ACCESS_TOKENS));
    LogUtil.iT(TAG, "getFriends token:" + accessToken);
    final UserInfo userInfo = AccountManager.getInstance().getUserInfo();

    // Querying needs both a live token and a Facebook binding. A bound account with an expired
    // token gets the login dialog, and an unbound account gets the bind dialog.
    if (accessToken.isExpired() || !userInfo.getBindStatus(PlatformType.FACEBOOK)) {
      LogUtil.iT(TAG, "查询fb好友，fb登录token失效");
      if (userInfo.getBindStatus(PlatformType.FACEBOOK)) {
        showLoginTips();
      } else {
        showBindTips();
      }
      return;
    }

    // The request carries the SDK user id and token together with the Facebook access token
    // string.
    FacebookFriendsRequestData request = new FacebookFriendsRequestData(userInfo.userId, userInfo.token, accessToken.getToken());
    AccountNetApi.facebookFriends(mContext, request, new ITaskListener<FacebookFriendsResponseData>() {
      @Override
      public void onSuccess(ResponseResult<FacebookFriendsResponseData> result) {
        LogUtil.iT(TAG, " result.data:" + result.data);
        // A null body, a null list and an empty list are all handled as an empty friend list.
        if (result.data == null || result.data.facebookUser == null || result.data.facebookUser.isEmpty()) {
          // 1.返回成功，服务器返回列表为空，根据登录时间判断是否需要弹出授权超时框
          friendsEmpty(accessToken.getLastRefresh().getTime());
        } else {
          //2.返回成功，服务器有返回列表，转换为JSONArray返回给cp
          LogUtil.iT(TAG, "result.data.facebookUser:" + result.data.facebookUser.size());
          try {
            // The Gson list is serialized to JSON text and parsed again, because the callback
            // takes an org.json JSONArray.
            String friendsJson = GsonFactory.getSingletonGson().toJson(result.data.facebookUser);
            JSONArray array = new JSONArray(friendsJson);
            LogUtil.iT(TAG, "array:" + array);
            querySuccess(array);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }

      @Override
      public void onFailed(Throwable e) {
        // 3.请求失败，返回失败给cp
        queryFacebookFriendsFail(ResUtil.getStringValue(context, "base_net_tips_text"));
      }
    });

  }

  /**
   * Makes the same login-or-bind choice as queryFacebookFriends makes for an expired token.
   */
  private void everAuth() {
    final UserInfo userInfo = AccountManager.getInstance().getUserInfo();
    if (userInfo.getBindStatus(PlatformType.FACEBOOK)) {
      showLoginTips();
    } else {
      showBindTips();
    }
  }

  /**
   * Example: with the default interval of 2,592,000,000 ms (30 days), a token last refreshed 31
   * days ago gives time 2,678,400,000, which is larger, so the login dialog is shown. At 10 days
   * old the callback gets a failure instead.
   */
  private void friendsEmpty(long loginTime) {
    long time = System.currentTimeMillis() - loginTime;
    //默认30天
    long interval = 30 * 24 * 60 * 60 * 1000L;
    long fbFriendReLoginTime = AccountManager.getInstance().getParameter().fbFriendReLoginTime;
    // A configured value of zero or less keeps the 30-day default.
    if (fbFriendReLoginTime > 0) {
      interval = fbFriendReLoginTime;
    }
    if (time > interval) {
      LogUtil.iT(TAG, "授权时间超过30天，弹出授权提示框");
      showLoginTips();
    } else {
      LogUtil.iT(TAG, "授权时间未超过30天，返回失败给cp");
      queryFacebookFriendsFail("好友列表为空");
    }
  }

  //已绑定fb，弹出登录授权提示框
  private void showLoginTips() {
    FacebookFriendsTipsDialog dialog = new FacebookFriendsTipsDialog(mContext, false);
    dialog.show();
  }

  private void showBindTips() {
    // The callback is registered before the dialog is shown, so it is in place when
    // PlatformManager reports a bind result.
    PlatformManager.getInstance().setBindAccountCallback(new BindAccountCallback() {
      @Override
      public void bindSuccess(List<PlatformAccount> result) {
        //查询绑定类型是否绑定fb
        Boolean isBound = false;
        // Account types are compared case-insensitively with the Facebook platform name. A match
        // restarts the whole query with the stored context and callback.
        for (PlatformAccount account : result) {
          if (account.getType().equalsIgnoreCase(PlatformType.FACEBOOK.name)) {
            isBound = true;
            //查询fb好友
            queryFacebookFriends(mContext, mCallback);
          }
        }
        if (!isBound) {
          queryFacebookFriendsFail("未绑定fb");
        }
      }

      @Override
      public void bindFail() {
        queryFacebookFriendsFail("取消绑定fb");
      }
    });
    FacebookFriendsTipsDialog dialog = new FacebookFriendsTipsDialog(mContext, true);
    dialog.show();
  }


  /**
   * With no callback set, the failure is only logged.
   */
  private void queryFacebookFriendsFail(String msg) {
    LogUtil.iT(TAG, "查询fb好友失败：" + msg);
    if (mCallback != null) {
      mCallback.fail(msg);
    } else {
      LogUtil.iT(TAG, "fbFriendsListener 回调未设置");
    }
  }

  /**
   * With no callback set, the friend list is dropped.
   */
  private void querySuccess(JSONArray msg) {
    if (mCallback != null) {
      mCallback.success(msg);
    }
  }

}
