/*
 * Turns a third-party sign-in into an account login. login stores the calling Activity and the
 * PlatformType, builds the request object that platform needs from the PlatformBean, and passes it
 * to the matching AccountNetApi call. Every call shares one listener, which reads the stored type
 * back when the response arrives and reports success, failure or logoff to the ILoginView. Because
 * the type is a field and is not captured per request, a response is labelled with the type set by
 * the most recent login call.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.FacebookLoginRequestData;
import com.aq.sdk.account.network.bean.GoogleLoginRequestData;
import com.aq.sdk.account.network.bean.LineLoginRequestData;
import com.aq.sdk.account.network.bean.TwitterLoginRequestData;
import com.aq.sdk.account.view.ILoginView;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 第三方登录的P层
 * 根据不同渠道返回{@link UserInfo}类
 * */
public class LoginPresenter extends BasePresenter<ILoginView> {

    /**
     * Kept so the shared listener can check that the Activity is still alive and load the network
     * error text from its resources.
     */
    private Activity mContext;

    private PlatformType mPlatformType;

    /**
     * A server-side rejection arrives through onSuccess with success() false and goes on with the
     * server's code and tips. Only transport errors reach onFailed.
     */
    ITaskListener<UserInfo> listener = new ITaskListener<UserInfo>() {
        @Override
        public void onSuccess(ResponseResult<UserInfo> result) {
            if (result.success()) {
                UserInfo userInfo = result.data;
                // An account flagged as logging off is reported through logoff instead of
                // loginSuccess, so the view sees it as a separate outcome.
                if (userInfo.isLoggingOff()) {
                    logoff(getLoginType(), userInfo);
                } else {
                    loginSuccess(getLoginType(), userInfo);
                }
            } else {
                loginFail(getLoginType(), result.code, result.tips);
            }
        }

        @Override
        public void onFailed(Throwable t) {
            // If the Activity is null or finishing, the failure is dropped and the view hears
            // nothing.
            if (mContext != null && !mContext.isFinishing()) {
                loginFail(getLoginType(), "1A0001",
                        ResUtil.getStringValue(mContext, "base_net_tips_text"));
            }
        }
    };

    public void login(Activity context, PlatformType type, PlatformBean data) {
        mContext = context;
        // The type is set before the request is sent so the listener can label the response. A
        // type that matches no branch, null included, is still stored, but no request goes out and
        // no callback ever fires.
        setLoginType(type);
        if (type == PlatformType.LINE) {
            lineLogin(context, data);
        } else if (type == PlatformType.GOOGLE) {
            googleLogin(context, data);
        } else if (type == PlatformType.FACEBOOK) {
            facebookLogin(context, data);
        } else if (type == PlatformType.TWITTER) {
            twitterLogin(context, data);
        } else if (type == PlatformType.PGS) {
            pgsLogin(context, data);
        }
    }

    private void pgsLogin(Activity context, PlatformBean data) {
        // PGS reuses the Google request type, carrying only the access token, but it calls its own
        // AccountNetApi method.
        GoogleLoginRequestData requestData = new GoogleLoginRequestData(data.getAccessToken());
        AccountNetApi.pgsLogin(context, requestData, listener);
    }

    private void twitterLogin(Activity context, PlatformBean data) {
        // Twitter is the only platform here that also sends a secret alongside the token.
        TwitterLoginRequestData requestData = new TwitterLoginRequestData(data.getAccessToken(), data.getSecret());
        AccountNetApi.twitterLogin(context, requestData, listener);
    }

    private void facebookLogin(Activity context, PlatformBean data) {
        FacebookLoginRequestData requestData = new FacebookLoginRequestData(data.getAccessToken());
        AccountNetApi.facebookLogin(context, requestData, listener);
    }

    private void googleLogin(Activity context, PlatformBean data) {
        GoogleLoginRequestData requestData = new GoogleLoginRequestData(data.getAccessToken());
        AccountNetApi.googleLogin(context, requestData, listener);
    }

    private void lineLogin(Activity context, PlatformBean data) {
        LineLoginRequestData requestData = new LineLoginRequestData(data.getAccessToken());
        AccountNetApi.lineLogin(context, requestData, listener);
    }

    /**
     * This method and the other outcome methods drop the result when mView is null.
     */
    private void loginSuccess(PlatformType type, UserInfo userInfo) {
        if (mView != null) {
            mView.loginSuccess(type, userInfo);
        }
    }

    private void loginFail(PlatformType type, String code, String tips) {
        if (mView != null) {
            mView.loginFail(type, code, tips);
        }
    }

    private void logoff(PlatformType type, UserInfo userInfo) {
        if (mView != null) {
            mView.logoff(type, userInfo);
        }
    }

    public PlatformType getLoginType() {
        return mPlatformType;
    }

    private void setLoginType(PlatformType type) {
        this.mPlatformType = type;
    }
}
