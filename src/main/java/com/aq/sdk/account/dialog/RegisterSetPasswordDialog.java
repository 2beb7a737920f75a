/*
 * Finishes email registration by setting a password once the email has been verified. The
 * constructor keeps the verification response and the email. register() checks the password and
 * its confirmation, then sends the verification token, email and password through
 * RegisterPresenter. On registerSuccess the credentials are stored, the register callback runs and
 * the presenter logs in with the same email and password; that login answers through success or
 * fail. success shows a toast, locks the buttons and opens the login-status screen after a delay,
 * while fail moves to the password login dialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.RegisterPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountTimesUtil;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IRegisterAccount;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class RegisterSetPasswordDialog extends BaseAccountLoginDialog<RegisterPresenter>
        implements View.OnClickListener, IRegisterAccount {
    private static final String TAG = RegisterSetPasswordDialog.class.getSimpleName();
    /**
     * Supplies the verification token that register() sends with the email and password.
     */
    private final VerifyEmailResponseData mVerifyEmailResponse;
    private final String mEmail;
    private ImageView mIvRegisterPasswordClose;
    private EditText mEtRegisterPassword;
    private EditText mEtRegisterPasswordConfirm;
    private Button mBtnRegisterConfirm;
    private boolean mSwitchAccount;

    public RegisterSetPasswordDialog(Activity context, VerifyEmailResponseData verifyEmailResponse, String email, boolean switchAccount) {
        super(context);
        mVerifyEmailResponse = verifyEmailResponse;
        mEmail = email;
        mSwitchAccount = switchAccount;
    }

    @Override
    protected void initView() {
        mIvRegisterPasswordClose = getView("iv_register_password_close");
        mEtRegisterPassword = getView("et_register_password");
        mEtRegisterPasswordConfirm = getView("et_register_password_confirm");
        mBtnRegisterConfirm = getView("btn_register_confirm");

        mEtRegisterPassword.setTypeface(Typeface.SANS_SERIF);
        mEtRegisterPasswordConfirm.setTypeface(Typeface.SANS_SERIF);

        mIvRegisterPasswordClose.setOnClickListener(this);
        mBtnRegisterConfirm.setOnClickListener(this);
    }

    @Override
    protected RegisterPresenter initPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_register_confirm")) {
            register();
        } else if (id == getViewId("iv_register_password_close")) {
            // Closing goes back to the email verification step, not to login, and the typed
            // password is dropped.
            dismiss();
            new RegisterVerifyEmailDialog(mContext, mSwitchAccount).show();
        }
    }

    private void register() {
        // Nothing is sent unless CheckUtil accepts the password together with its confirmation.
        if (CheckUtil.checkRegisterPassword(mContext, getPassword(), getConfirmPassword())) {
            AccountEventManager.getInstance().submitEvent(252);
            presenter.register(mContext, getValidateToken(), getEmail(), getPassword());
        }
    }

    @Override
    public void registerSuccess(UserInfo userInfo) {
        // The email is the account for the login that follows, so it is stored as the last
        // account. The saved entry uses the current time as its last login because no login has
        // happened yet.
        AccountDao.getInstance().setAccount(mContext, getEmail());
        AccountDao.getInstance().setPassword(mContext, getPassword());
        // 保存账户
        AccountDao.getInstance().saveGameAccount(mContext, new GameAccount(
                userInfo.userId,
                 getEmail(),
                getPassword(),
                AccountTimesUtil.getNow()));
        // The register callback runs before the login request, so callers are told about the
        // registration even if the login that follows fails.
        AccountEventManager.getInstance().submitEvent(253, userInfo.userId);
        // 调用注册成功回调
        AccountManager.getInstance().register(userInfo.userId);
        // 调用登录接口
        presenter.login(mContext, getEmail(), getPassword());
    }

    @Override
    public void registerFail(String code, String msg) {
        // The dialog stays open so the password can be changed and sent again.
        showToast(code, msg);
        AccountEventManager.getInstance().submitEvent(254, code, msg);
    }

    @Override
    public void success(final UserInfo userInfo) {
        LogUtil.iT(TAG, "登录成功:" + userInfo);
        AccountEventManager.getInstance().submitEvent(212, userInfo.userId);
        // The saved entry is written a second time, now with the account name and last login time
        // from the login response.
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_sign_up_suc"));
        AccountDao.getInstance().saveGameAccount(mContext, new GameAccount(
                userInfo.userId,
                userInfo.getAccount(),
                getPassword(),
                userInfo.lastLoginTime));
        AccountDao.getInstance().setLoginType(mContext, PlatformType.ACCOUNT);
        // Both buttons are locked so another register, or a close that would reopen the email
        // step, cannot interrupt the delayed hand-off.
        setViewUnClickable();
        // The delay leaves the toast visible before the login-status dialog takes over and this
        // one is dismissed.
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LoginFlowManager.getInstance().showLoginStatusDialog(mContext, userInfo, mSwitchAccount);
                // 关闭对话框
                dismiss();
            }
        });
    }

    private void setViewUnClickable() {
        mIvRegisterPasswordClose.setClickable(false);
        mBtnRegisterConfirm.setClickable(false);
    }

    @Override
    public void fail(String code, String msg) {
        AccountEventManager.getInstance().submitEvent(212, code, msg);
        // On failure the flow moves to the password login dialog instead of retrying here.
        LoginFlowManager.getInstance().passwordLogin(mContext, mSwitchAccount);
    }

    private String getPassword() {
        // Trimmed, so leading or trailing spaces never become part of the password that is
        // checked, sent and stored.
        return mEtRegisterPassword.getText().toString().trim();
    }

    private String getConfirmPassword() {
        return mEtRegisterPasswordConfirm.getText().toString().trim();
    }

    private String getEmail() {
        return mEmail;
    }

    private String getValidateToken() {
        return mVerifyEmailResponse.getVerificationToken();
    }


    @Override
    protected String getLayoutName() {
        return "account_dialog_register_set_password";
    }
}
