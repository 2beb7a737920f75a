/*
 * Signs the user in with Google Sign-In and hands the result to PlatformManager. init must run
 * first: it stores the Activity and builds the GoogleSignInClient that login, switchAccount and
 * bind all use through googleLogin, which opens the sign-in screen for a result. The host Activity
 * must forward its results to onActivityResult. That method matches GG_REQUEST_CODE, reads the
 * signed-in account and reports either success or an "A0001" failure, while logout signs the same
 * client out.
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
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * 谷歌登录
 */
public class GooglePlatform extends PlatformAdapter {

    private static final String TAG = GooglePlatform.class.getSimpleName();
    private Activity mContext;


    /**
     * Request code that links the result arriving in onActivityResult to the sign-in screen
     * started in googleLogin; it is public and not final, so other code can read or reassign it.
     */
    public static int GG_REQUEST_CODE = 9001;


    public static PlatformType TYPE = PlatformType.GOOGLE;
    private boolean switchAccount;
    /**
     * Created in init; login, bind and switchAccount dereference it without a check, so calling
     * them before init throws a NullPointerException.
     */
    private GoogleSignInClient mGoogleSignInClient;

    @Override
    public void init(final Activity context, final AccountParameter parameter) {
        mContext = context;
        String googleClientId = parameter.googleClientId;

        // Requesting an ID token with the configured client id is what makes getIdToken return a
        // value later in handleSignInResult; requestEmail makes getEmail available there.
        GoogleSignInOptions gso = new GoogleSignInOptions
                .Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(googleClientId)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);


    }


    @Override
    public void login() {
        googleLogin();
    }


    private void googleLogin() {
        // Records an analytics event before the sign-in screen opens; the event code is passed on
        // as given.
        AccountEventManager.getInstance().submitEvent(131);
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        // The result comes back asynchronously through the host Activity, which has to forward it
        // to onActivityResult.
        mContext.startActivityForResult(signInIntent, GG_REQUEST_CODE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with any other request code pass through untouched.
        if (requestCode == GG_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {

                // Only a RESULT_OK result is parsed; a result code other than OK or CANCELED falls
                // through with nothing reported.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when the sign-in task failed; the catch then
                    // sends the exception message to PlatformManager, while the event carries the
                    // localized authorize-fail string.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    if (account != null) {
                        handleSignInResult(account);
                    } else {
                        AccountEventManager.getInstance().submitEvent(135, "A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
                        PlatformManager.getInstance().authoriseFail("A0001",ResUtil.getStringValue(mContext, "account_string_authorize_fail"));
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                    AccountEventManager.getInstance().submitEvent(135, "A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
                    PlatformManager.getInstance().authoriseFail("A0001", e.getMessage());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled sign-in submits the event without an error code but still reports
                // "A0001" with the authorize-fail string to PlatformManager.
                AccountEventManager.getInstance().submitEvent(135);
                PlatformManager.getInstance().authoriseFail("A0001", ResUtil.getStringValue(mContext,"account_string_authorize_fail"));
            }
        }


    }

    /**
     * Reports a successful sign-in: the Google account id becomes the user id and the ID token
     * requested in init becomes the credential in the PlatformBean.
     */
    private void handleSignInResult(GoogleSignInAccount signInAccount) {
        AccountEventManager.getInstance().submitEvent(133);
        String email = signInAccount.getEmail();
        String userId = signInAccount.getId();
        String idToken = signInAccount.getIdToken();
        LogUtil.iT(TAG, "email:" + email);
        LogUtil.iT(TAG, "userId:" + userId);
        PlatformBean platformBean = new PlatformBean(userId, idToken);
        PlatformManager.getInstance().authoriseSuccess(PlatformType.GOOGLE, platformBean);
    }

    @Override
    public void switchAccount() {
        // Sets the flag, then runs exactly the same sign-in flow as login.
        setSwitchAccount(true);
        googleLogin();
    }

    /**
     * 绑定
     */

    @Override
    public void bind(boolean back) {
        // The back argument is not used; binding starts the same sign-in flow, and its result
        // arrives through onActivityResult just like a login.
        googleLogin();
    }

    private boolean getSwitchAccount() {
        return switchAccount;
    }

    private void setSwitchAccount(boolean switchAccount) {
        this.switchAccount = switchAccount;
    }


    @Override
    public void logout() {
        try {
            LogUtil.iT(TAG, "logout:");
            // Sign-out finishes asynchronously; the listener is tied to the Activity's lifecycle
            // and only logs the finished task.
            mGoogleSignInClient.signOut().addOnCompleteListener(mContext,
                    new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(Task<Void> task) {
                            LogUtil.iT(TAG, "signOut:" + task);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
