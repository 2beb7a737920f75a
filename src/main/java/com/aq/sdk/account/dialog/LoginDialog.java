/*
 * Lists the login platforms and drives a platform login from tap to result. A tap submits a click
 * event and asks PlatformManager to log in. PlatformManager has this dialog as its
 * PlatformCallback and reports authorization to success or fail. success passes the platform data
 * on to LoginPresenter, which answers through loginSuccess, loginFail or logoff; these hand over
 * to LoginFlowManager or show a toast. While shown, the dialog also tracks the unread
 * service-message count to toggle a red dot: the listener is added in show and removed in dismiss.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.LoginAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.presenter.LoginPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.view.ILoginView;
import com.aq.sdk.account.widget.SpacesItemDecoration;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.internal.AbSdkImpl;
import com.aq.sdk.itfaces.UnReadServiceMessageListener;

import java.util.LinkedList;
import java.util.List;

public class LoginDialog extends BaseAccountLoginDialog<LoginPresenter> implements ItemCallback<PlatformType>, View.OnClickListener, PlatformCallback,
        ILoginView {

    private static final String TAG = LoginDialog.class.getSimpleName();
    private RecyclerView mRvLogin;
    private ImageView mIvLoginService;
    private ImageView mIvLoginServiceRed;
    private TextView mTvLoginViewMore;
    /**
     * Kept in a field so dismiss removes the very instance show added; a new lambda would be a
     * different listener.
     */
    UnReadServiceMessageListener mUnReadServiceMessageListener = unreadNum -> controlServiceRed(unreadNum);

    public LoginDialog(Activity context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_login";
    }

    @Override
    protected void initView() {
        mRvLogin = getView("rv_login");
        mIvLoginService = getView("iv_login_service");
        mIvLoginServiceRed = getView("iv_login_service_red");
        mTvLoginViewMore = getView("tv_login_view_more");
        mRvLogin.setLayoutManager(new LinearLayoutManager(mContext));
        mRvLogin.addItemDecoration(new SpacesItemDecoration(0));
        // The adapter gets the platform list with the last used platform moved to the front.
        LoginAdapter loginAdapter = new LoginAdapter(getLoginPlatforms(), false);
        loginAdapter.setItemCallback(this);
        mRvLogin.setAdapter(loginAdapter);
        mIvLoginService.setOnClickListener(this);
        // Makes this dialog PlatformManager's callback, so authorization results for logins
        // started here arrive in success and fail.
        PlatformManager.getInstance().setCallback(this);
    }

    /**
     * Each platform whose name equals the saved login type goes to the front; the others keep
     * their order. E.g. with [ACCOUNT, GOOGLE, FACEBOOK] and a saved type equal to GOOGLE's name,
     * the result is [GOOGLE, ACCOUNT, FACEBOOK]. If several names matched, each is inserted at
     * index 0, so the last match ends up first.
     */
    private List<PlatformType> getLoginPlatforms() {
        List<PlatformType> platformTypes = PlatformManager.getInstance().getLoginPlatForms();
        String lastLoginType = AccountDao.getInstance().getLoginType(mContext);
        // TextUtils.isEmpty treats null and "" alike, and either way PlatformManager's list is
        // returned as is.
        if (TextUtils.isEmpty(lastLoginType)) {
            return platformTypes;
        }
        LinkedList<PlatformType> linkedList = new LinkedList<>();

        for (PlatformType platformType : platformTypes) {
            if (platformType.name.equals(lastLoginType)) {
                linkedList.add(0, platformType);
            } else {
                linkedList.add(platformType);
            }
        }
        return linkedList;
    }

    @Override
    protected LoginPresenter initPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void onItemClick(PlatformType platformType) {
        submitClickEvent(platformType);
        PlatformManager.getInstance().login(platformType);
        // Only ACCOUNT and TTH close this dialog right away; for other platforms it stays open
        // while the login proceeds.
        dismissDialog(platformType);
    }

    @Override
    public void show() {
        super.show();
        // The hint shows only for more than four platforms: five gives VISIBLE, while four gives
        // INVISIBLE, which keeps the hint's space in the layout.
        mTvLoginViewMore.setVisibility(getViewMoreVisibility());
        // The dot is set from the current count before the listener is added, so it is right even
        // if no later update arrives.
        controlServiceRed(AbSdkImpl.getInstance().getUnReadServiceMessageCount());
        AbSdkImpl.getInstance().addUnReadServiceMessageListener(mUnReadServiceMessageListener);
    }

    private void controlServiceRed(int unreadNum) {
        // The null check covers calls made before initView has bound the view.
        if (mIvLoginServiceRed != null) {
            mIvLoginServiceRed.setVisibility(unreadNum > 0 ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Pairs with the add in show(), so a dismissed dialog stops updating its dot; showing
        // again adds the listener again.
        AbSdkImpl.getInstance().removeUnReadServiceMessageListener(mUnReadServiceMessageListener);
    }

    private int getViewMoreVisibility() {
        List<PlatformType> loginPlatForms = PlatformManager.getInstance().getLoginPlatForms();
        if (loginPlatForms.size() > 4) {
            return View.VISIBLE;
        } else {
            return View.INVISIBLE;
        }
    }

    private void dismissDialog(PlatformType platformType) {
        if (platformType == PlatformType.ACCOUNT || platformType == PlatformType.TTH) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_login_service")) {
            LoginFlowManager.getInstance().showService(mContext);
            AccountEventManager.getInstance().submitEvent(270);
        }
    }

    @Override
    public void success(PlatformType platformType, PlatformBean platform) {
        LogUtil.iT(TAG, "授权成功:" + platformType + "，" + platform);
        // Authorization is not yet a login: the platform data goes on to the presenter, whose
        // result arrives in loginSuccess, loginFail or logoff.
        presenter.login(mContext, platformType, platform);
    }

    @Override
    public void fail(String type, String message) {
        LogUtil.iT(TAG, "登录失败:" + type + "，" + message);
        showToast(type, message);
    }

    @Override
    public void loginSuccess(PlatformType platformType, UserInfo userInfo) {
        LogUtil.iT(TAG, "登录成功:" + platformType + "，" + userInfo);
        // After closing, the success event is submitted and the platform is saved as the last
        // login type, which getLoginPlatforms uses to list it first next time. The status dialog
        // is shown only after that.
        dismiss();
        submitLoginSucEvent(platformType, userInfo.userId);
        AccountDao.getInstance().setLoginType(mContext, platformType);
        LoginFlowManager.getInstance().showLoginStatusDialog(mContext, userInfo, false);
    }

    @Override
    public void loginFail(PlatformType platformType, String code, String message) {
        LogUtil.iT(TAG, "登录失败:" + platformType + "，" + code + "，" + message);
        showToast(code, message);
        submitLoginFailEvent(platformType, code, message);
    }

    @Override
    public void logoff(PlatformType platformType, UserInfo userInfo) {
        // Opens the logoff page with the user's id and token.
        LoginFlowManager.getInstance().goLogoffPage(mContext, userInfo.userId, userInfo.token, true);
    }

    /**
     * Each platform maps to one click event number; a platform not listed here submits nothing.
     */
    private void submitClickEvent(PlatformType platformType) {
        if (platformType == PlatformType.ACCOUNT) {
            AccountEventManager.getInstance().submitEvent(209);
        } else if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(230);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(231);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(236);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(243);
        } else if (platformType == PlatformType.TTH) {
            AccountEventManager.getInstance().submitEvent(265);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(644);
        }
    }

    /**
     * Only FACEBOOK, GOOGLE, TWITTER, LINE and PGS have success events; ACCOUNT and TTH logins
     * submit none here.
     */
    private void submitLoginSucEvent(PlatformType platformType, String userId) {
        if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(232, userId);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(233, userId);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(237, userId);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(244, userId);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(645, userId);
        }
    }

    /**
     * Covers the same platforms as the success events and attaches the failure code and message.
     */
    public void submitLoginFailEvent(PlatformType platformType, String failCode, String failMsg) {
        if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(234, failCode, failMsg);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(235, failCode, failMsg);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(238, failCode, failMsg);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(245, failCode, failMsg);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(646, failCode, failMsg);
        }
    }
}
