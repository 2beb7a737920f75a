/*
 * Signs the user in through the LINE SDK and passes the LINE user id and access token to
 * PlatformManager. init stores the Activity and the login channel id. login, switchAccount and
 * bind all call loginAccount, which starts the LINE login screen for a result. The host Activity
 * must forward results to onActivityResult, which checks REQUEST_CODE_LOGIN and reports the
 * outcome to both PlatformManager and AccountEventManager. logout is not overridden in this class.
 */
package com.aq.sdk.account.platform;

import android.app.Activity;
import android.content.Intent;

import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.platform.adapter.PlatformAdapter;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;

import java.util.Arrays;

/**
 * @类名 LinePlatform
 * @功能描述 line登录
 */
public class LinePlatform extends PlatformAdapter {

    private static final String TAG = LinePlatform.class.getSimpleName();
    /**
     * Line登录
     */
    private static final int REQUEST_CODE_LOGIN = 1;


    private Activity mContext;


    public static PlatformType TYPE = PlatformType.LINE;
    private boolean switchAccount;

    /**
     * Channel id set in init and passed to getLoginIntent, so init has to run before loginAccount.
     */
    private String mLineLoginChannelId;


    @Override
    public void init(final Activity context, AccountParameter parameter) {
        mContext = context;
        mLineLoginChannelId = parameter.lineLoginChannelId;

    }


    @Override
    public void login() {
        // Clears the flag that switchAccount sets; the login flow itself is identical.
        setSwitchAccount(false);
        loginAccount();
    }

    private void loginAccount() {
        AccountEventManager.getInstance().submitEvent(143);
        // Only the profile scope is requested, which supplies the LineProfile that
        // onActivityResult reads.
        Intent loginIntent = LineLoginApi.getLoginIntent(
                mContext, mLineLoginChannelId,
                new LineAuthenticationParams.Builder()
                        .scopes(Arrays.asList(Scope.PROFILE))
                        .build());
        // REQUEST_CODE_LOGIN links the result to onActivityResult; the host Activity has to
        // forward it.
        mContext.startActivityForResult(loginIntent, REQUEST_CODE_LOGIN);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_LOGIN) {
            // resultCode is not consulted; success is decided solely by the LINE result parsed
            // from data.
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            if (result.isSuccess()) {
                LineCredential lineCredential = result.getLineCredential();
                // Success needs both a credential and a profile. A missing profile reports the
                // generic "A0001" failure, while a missing credential reports the SDK's response
                // code name and error message.
                if (lineCredential != null) {
                    LineProfile lineProfile = result.getLineProfile();
                    if (lineProfile != null) {
                        String userId = lineProfile.getUserId();
                        // The access token string is the credential handed on, paired with the
                        // LINE user id.
                        String accessToken = lineCredential.getAccessToken().getTokenString();
                        LogUtil.iT(TAG, "userId:" + userId);
                        PlatformBean platformBean = new PlatformBean(userId, accessToken);
                        PlatformManager.getInstance().authoriseSuccess(PlatformType.LINE, platformBean);
                        // Unlike the failure branches, this success event is submitted only after
                        // PlatformManager has been told.
                        AccountEventManager.getInstance().submitEvent(144);
                    } else {
                        AccountEventManager.getInstance().submitEvent(145, "A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
                        PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                    }
                } else {
                    AccountEventManager.getInstance().submitEvent(145, result.getResponseCode().name(), result.getErrorData().getMessage());
                    PlatformManager.getInstance().authoriseFail(result.getResponseCode().name(), result.getErrorData().getMessage());
                }
            } else {
                // Any unsuccessful result ends here with the generic "A0001" code and the
                // localized authorize-fail string.
                AccountEventManager.getInstance().submitEvent(145, "A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
                PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
            }


        }
    }

    /**
     * 绑定
     */

    @Override
    public void bind(boolean back) {
        // back is ignored; binding runs the same login intent, and its result is reported like a
        // login.
        loginAccount();
    }

    private boolean getSwitchAccount() {
        return switchAccount;
    }

    private void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }

    @Override
    public void switchAccount() {
        // Sets the flag, then runs the same login flow; nothing in this class signs the previous
        // account out first.
        setSwitchAccount(true);
        loginAccount();
    }


}
