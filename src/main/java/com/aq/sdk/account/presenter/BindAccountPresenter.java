/*
 * Sends a request to link a third-party platform login to the current user and reports the outcome
 * to the attached bind dialog. bind stores the platform type, then picks one of five request
 * builders. Each builder copies the user id, the token and the platform access token (plus a
 * secret for Twitter), and adds role fields when a role is given. All requests share one listener,
 * which reads the stored type back when the server answers. The type reported is therefore
 * whatever the most recent bind call set.
 */
package com.aq.sdk.account.presenter;

import android.app.Activity;

import com.aq.sdk.account.base.presenter.BasePresenter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.dialog.BindAccountDialog;
import com.aq.sdk.account.network.AccountNetApi;
import com.aq.sdk.account.network.bean.BindFacebookRequestData;
import com.aq.sdk.account.network.bean.BindGoogleRequestData;
import com.aq.sdk.account.network.bean.BindLineRequestData;
import com.aq.sdk.account.network.bean.BindTwitterRequestData;
import com.aq.sdk.base.interfaces.ITaskListener;
import com.aq.sdk.base.model.ResponseResult;
import com.aq.sdk.base.utils.ResUtil;

public class BindAccountPresenter extends BasePresenter<BindAccountDialog> {
    /**
     * Kept so that a network failure can check whether the activity is still alive and look up the
     * error text.
     */
    private Activity mContext;
    /**
     * Set by each bind call and read by the shared listener. If a second bind starts before the
     * first answers, both replies are reported under the newer type.
     */
    private PlatformType mPlatformType;

    /**
     * For any type other than LINE, GOOGLE, FACEBOOK, TWITTER and PGS, nothing is sent and no
     * callback fires, although the context and type are still stored.
     */
    public void bind(Activity context, PlatformType loginType, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        this.mContext = context;
        // Must be set before the request goes out, because the listener reads it back in its
        // callbacks.
        setLoginType(loginType);
        if (loginType == PlatformType.LINE) {
            bindLine(context, platformBean, userInfo, roleInfo);
        } else if (loginType == PlatformType.GOOGLE) {
            bindGoogle(context, platformBean, userInfo, roleInfo);
        } else if (loginType == PlatformType.FACEBOOK) {
            bindFacebook(context, platformBean, userInfo, roleInfo);
        } else if (loginType == PlatformType.TWITTER) {
            bindTwitter(context, platformBean, userInfo, roleInfo);
        } else if (loginType == PlatformType.PGS) {
            bindPgs(context, platformBean, userInfo, roleInfo);
        }
    }


    /**
     * Play Games binding reuses the Google request shape, sending the access token held in the
     * platform bean.
     */
    private void bindPgs(Activity context, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        AccountNetApi.bindPgs(context, getBindGoogleRequestData(platformBean, userInfo, roleInfo), listener);
    }

    private void bindTwitter(Activity context, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        AccountNetApi.bindTwitter(context, getBindTwitterRequestData(platformBean, userInfo, roleInfo), listener);
    }

    private BindTwitterRequestData getBindTwitterRequestData(PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        // Twitter is the only platform here that sends a secret alongside the access token.
        BindTwitterRequestData data = new BindTwitterRequestData(userInfo.userId, userInfo.token, platformBean.getAccessToken(), platformBean.getSecret());
        // Role fields are optional: with a null role the request carries only the user and
        // platform credentials. The role's originalServerId is sent as the from-area value.
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }

    private void bindFacebook(Activity context, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        AccountNetApi.bindFacebook(context, getBindFacebookRequestData(platformBean, userInfo, roleInfo), listener);
    }

    private BindFacebookRequestData getBindFacebookRequestData(PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        BindFacebookRequestData data = new BindFacebookRequestData(userInfo.userId, userInfo.token, platformBean.getAccessToken());
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }

    private void bindLine(Activity context, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        AccountNetApi.bindLine(context, getBindLineRequestData(platformBean, userInfo, roleInfo), listener);
    }

    private BindLineRequestData getBindLineRequestData(PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        BindLineRequestData data = new BindLineRequestData(userInfo.userId, userInfo.token, platformBean.getAccessToken());
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }

    private void bindGoogle(Activity context, PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        AccountNetApi.bindGoogle(context, getBindGoogleRequestData(platformBean, userInfo, roleInfo), listener);
    }

    private BindGoogleRequestData getBindGoogleRequestData(PlatformBean platformBean, UserInfo userInfo, RoleInfo roleInfo) {
        BindGoogleRequestData data = new BindGoogleRequestData(userInfo.userId, userInfo.token, platformBean.getAccessToken());
        if (roleInfo != null) {
            data.setRoleId(roleInfo.roleId);
            data.setServerId(roleInfo.serverId);
            data.setFromArea(roleInfo.originalServerId);
        }
        return data;
    }


    /**
     * One listener serves every platform, so results are tagged by the stored type rather than by
     * the call that made the request.
     */
    ITaskListener<UserInfo> listener = new ITaskListener<UserInfo>() {
        @Override
        public void onSuccess(ResponseResult<UserInfo> result) {
            // A reply that arrives but is not marked successful passes the server's own code and
            // tips to the view.
            if (result.success()) {
                bindSuccess(getLoginType(), result.data);
            } else {
                bindFail(getLoginType(), result.code, result.tips);
            }
        }

        @Override
        public void onFailed(Throwable object) {
            // A network failure is dropped when the activity is missing or finishing, because the
            // message lookup needs a live context. A server reply is forwarded without this check.
            if (mContext == null || mContext.isFinishing()) {
                return;
            }
            // Network failures use the fixed code 1A0001 with the localized base_net_tips_text
            // message.
            bindFail(getLoginType(), "1A0001", ResUtil.getStringValue(mContext, "base_net_tips_text"));
        }
    };

    private void bindSuccess(PlatformType platformType, UserInfo data) {
        // The view may be detached by the time the reply arrives, so each view callback is skipped
        // when mView is null.
        if (mView != null) {
            mView.bindSuccess(platformType, data);
        }
    }

    private void bindFail(PlatformType platformType, String code, String tips) {
        if (mView != null) {
            mView.bindFail(platformType, code, tips);
        }
    }

    /**
     * Returns null until the first bind call.
     */
    public PlatformType getLoginType() {
        return mPlatformType;
    }

    private void setLoginType(PlatformType loginType) {
        this.mPlatformType = loginType;
    }
}
