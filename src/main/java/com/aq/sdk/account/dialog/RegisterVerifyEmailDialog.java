/*
 * First step of registration: collects an email and the code sent to it, then passes the verified
 * email on to the password step. Sending a code is a chain. The code button is disabled and the
 * presenter checks whether the account exists. Only if it does not is the register-scene email
 * sent. Success starts the button's countdown, while every failure, or an account that already
 * exists, enables the button again. The next button verifies email and code, and success replaces
 * this dialog with RegisterSetPasswordDialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.VerifyEmailPresenter;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IVerifyEmail;
import com.aq.sdk.account.widget.CountdownButton;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class RegisterVerifyEmailDialog extends BaseAccountLoginDialog<VerifyEmailPresenter>
        implements View.OnClickListener, IVerifyEmail<VerifyEmailResponseData> {
    private static final String TAG = RegisterVerifyEmailDialog.class.getSimpleName();
    private ImageView mIvRegisterEmailClose;
    private EditText mEtRegisterEmail;
    private EditText mEtRegisterCode;
    private CountdownButton mBtnRegisterCode;
    private Button mBtnRegisterNext;
    private boolean mSwitchAccount;

    public RegisterVerifyEmailDialog(Activity context, boolean switchAccount) {
        super(context);
        mSwitchAccount = switchAccount;
    }


    @Override
    protected void initView() {
        mEtRegisterEmail = getView("et_register_email");
        mEtRegisterCode = getView("et_register_code");
        mBtnRegisterCode = getView("btn_register_code");
        mBtnRegisterNext = getView("btn_register_next");
        mIvRegisterEmailClose = getView("iv_register_email_close");

        mBtnRegisterCode.setOnClickListener(this);
        mBtnRegisterNext.setOnClickListener(this);
        mIvRegisterEmailClose.setOnClickListener(this);
    }

    @Override
    protected VerifyEmailPresenter initPresenter() {
        return new VerifyEmailPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_register_code")) {
            sendEmailCode();
        } else if (id == getViewId("btn_register_next")) {
            verifyEmail();
        } else if (id == getViewId("iv_register_email_close")) {
            dismiss();
            // Closing this step goes back to password login, carrying mSwitchAccount along.
            new PasswordLoginDialog(mContext, mSwitchAccount).show();
        }
    }

    private void sendEmailCode() {
        if (CheckUtil.checkRegisterEmail(mContext, getEmail())) {
            // Disabled before the request so repeated taps cannot start overlapping sends; the
            // callbacks below decide when it is enabled again.
            mBtnRegisterCode.setEnabled(false);
            presenter.checkAccountExist(mContext, getEmail());
        }
    }

    private void verifyEmail() {
        // The email is checked again beside the code, since the field may have been edited after
        // the code was sent.
        if (CheckUtil.checkRegisterEmail(mContext, getEmail())
                && CheckUtil.checkEmailCode(mContext, getCode())) {
            presenter.verifyEmail(mContext, EmailScene.REGISTER, getEmail(), getCode());
        }
    }

    @Override
    public void checkAccountExistSuccess(boolean exists) {
        // An existing account ends the chain with a toast, and the button is enabled again so
        // another email can be tried.
        if (exists) {
            mBtnRegisterCode.setEnabled(true);
            showToast(ResUtil.getStringValue(mContext, "account_string_email_already_exist"));
        } else {
            // The button stays disabled until sendEmailSuccess or sendEmailFail answers.
            presenter.sendEmail(mContext, EmailScene.REGISTER, getEmail());
        }
    }

    @Override
    public void checkAccountExistFail(String code, String msg) {
        mBtnRegisterCode.setEnabled(true);
        showToast(code, msg);
    }

    @Override
    public void sendEmailSuccess() {
        LogUtil.iT(TAG, "发送验证码成功:");
        // Unlike the failure paths, this path does not call setEnabled(true); it calls start() on
        // the CountdownButton instead.
        mBtnRegisterCode.start();
    }

    @Override
    public void sendEmailFail(String code, String msg) {
        LogUtil.iT(TAG, "发送验证码失败:" + code + "，" + msg);
        mBtnRegisterCode.setEnabled(true);
        showToast(code, msg);
    }

    @Override
    public void verifyEmailSuccess(VerifyEmailResponseData verifyEmailResponseData) {
        dismiss();
        // getEmail() reads the field again here, so the email passed on is whatever the field
        // holds when verification returns.
        new RegisterSetPasswordDialog(mContext, verifyEmailResponseData, getEmail(), mSwitchAccount).show();
    }

    @Override
    public void verifyEmailFail(String code, String msg) {
        LogUtil.iT(TAG, "验证邮箱失败:" + code + "，" + msg);
        showToast(code, msg);
    }

    private String getEmail() {
        // Trimmed, so surrounding spaces never reach CheckUtil or the presenter.
        return mEtRegisterEmail.getText().toString().trim();
    }

    private String getCode() {
        return mEtRegisterCode.getText().toString().trim();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_register_verify_email";
    }
}
