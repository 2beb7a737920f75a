/*
 * Signs a user in as a guest by first registering a guest account with the server and then logging
 * in as that guest. The outcome goes to a GuestLoginCallback stored on the shared instance. A
 * successful registration, or a reply whose code means the guest already exists, leads to
 * guestLogin. Any other reply asks the caller to use another login. A network failure in either
 * step shows a one-button tips dialog whose button retries that same step.
 */
package com.aq.sdk.account.internal;

import android.app.Activity;
import android.text.TextUtils;

import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.GuestLoginCallback;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.base.dialog.TipsDialog;
import com.aq.sdk.base.interfaces.IDialogClickListener;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class GuestLoginManager {

  private static GuestLoginManager manager;
  private GuestLoginCallback mCallback;

  /**
   * The private constructor means instances come only from getInstance.
   */
  private GuestLoginManager() {

  }

  public static GuestLoginManager getInstance() {
    if (manager == null) {
      manager = new GuestLoginManager();
    }
    return manager;
  }

  public void login(Activity context, GuestLoginCallback callback) {
    // Each call replaces the stored callback, and success, fail and otherLogin report to the
    // latest one.
    this.mCallback = callback;
    registerGuestAccount(context);
  }

  //注册游客
  private void registerGuestAccount(final Activity context) {
    //提交注册游客打点事件
    AccountEventManager.getInstance().submitEvent(116);
    AccountNetApi.registerGuestAccount(context, new ITaskListener<UserInfo>() {
      @Override
      public void onSuccess(ResponseResult<UserInfo> result) {
        // A reply that is not successful is checked against guestExist before the caller is sent
        // to another login.
        if (result.success()) {
          //注册游客成功，游客登录
          guestLogin(context);
          // Guest login has already been started; the new account is passed to
          // AccountManager.register only when the reply carries a non-empty user id.
          if (result.data != null && !TextUtils.isEmpty(result.data.userId)) {
            AccountManager.getInstance().register(result.data.userId);
          }
        } else if (guestExist(result.code)) {
          //游客已存在，使用游客登录
          guestLogin(context);
        } else {
          //其他情况，提示用户使用其他方式登录
          otherLogin();
        }
      }

      @Override
      public void onFailed(Throwable e) {
        registerGuestAccountFail(context);
      }
    });
  }

  private void registerGuestAccountFail(final Activity context) {
    // setOneBt(true) shows only the right button. Pressing it runs registration again with the
    // same activity, and onLeft does nothing.
    String positive = ResUtil.getStringValue(context, "base_retry_term");
    TipsDialog dialog = new TipsDialog.Builder().setContent(ResUtil.getStringValue(context, "base_net_tips_text"))
        .setRight(positive).setOneBt(true).setListener(new IDialogClickListener() {
          @Override
          public void onRight() {
            registerGuestAccount(context);
          }

          @Override
          public void onLeft() {

          }
        }).build(context);
    dialog.show();
  }

  //游客登录
  private void guestLogin(final Activity context) {
    //游客登录打点
    AccountEventManager.getInstance().submitEvent(111);
    AccountNetApi.guestLogin(context, new ITaskListener<UserInfo>() {
      @Override
      public void onSuccess(ResponseResult<UserInfo> result) {
        if (result.success()) {
          //登录成功
          AccountEventManager.getInstance().submitEvent(113);
          success(result.data);
        } else {
          //登录失败
          AccountEventManager.getInstance().submitEvent(115, result.code, result.tips);
          // A failure reported by the server passes its code and tips straight to the callback.
          fail(result.code, result.tips);
        }
      }

      @Override
      public void onFailed(Throwable e) {
        // A network failure never reaches the callback. Instead it shows the retry dialog and
        // submits a failure event with a fixed code and the network tips text.
        guestLoginFail(context);
        //登录失败
        AccountEventManager.getInstance().submitEvent(115, "1A0001", ResUtil.getStringValue(context, "base_net_tips_text"));
      }
    });
  }

  private void guestLoginFail(final Activity context) {
    String positive = ResUtil.getStringValue(context, "base_retry_term");
    // Pressing the single button retries only the login step, not registration.
    TipsDialog dialog = new TipsDialog.Builder().setContent(ResUtil.getStringValue(context, "base_net_tips_text"))
        .setRight(positive).setOneBt(true).setListener(new IDialogClickListener() {
          @Override
          public void onRight() {
            guestLogin(context);
          }

          @Override
          public void onLeft() {

          }
        }).build(context);
    dialog.show();
  }

  private void success(UserInfo userInfo) {
    if (mCallback != null) {
      mCallback.success(userInfo);
    }
  }

  private void fail(String code, String msg) {
    if (mCallback != null) {
      mCallback.fail(code, msg);
    }
  }

  private void otherLogin() {
    if (mCallback != null) {
      mCallback.otherLogin();
    }
  }

  //游客已经存在，可使用游客登录
  public boolean guestExist(String code) {
    // Matches only the exact code "A0425", and a null code gives false.
    return "A0425".equals(code);
  }

  //是否禁止注册游客
  public boolean noGuest(String code) {
    // Matches only the exact code "A0111", and a null code gives false.
    return "A0111".equals(code);
  }
}
