/*
 * Handles the first step of a password reset: the user enters an email, requests a code, then
 * submits the code for verification. Requesting a code takes two asynchronous calls. The presenter
 * first checks that the account exists, and only then sends a RESET_PASSWORD email. The code
 * button is disabled for both calls and re-enabled on every failure path. A successful
 * verification hands the result and email to ResetPasswordDialog, and the switch-account flag
 * travels with it.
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

public class ResetVerifyEmailDialog extends BaseAccountLoginDialog<VerifyEmailPresenter>
        implements View.OnClickListener, IVerifyEmail<VerifyEmailResponseData> {

    private static final String TAG = ResetVerifyEmailDialog.class.getSimpleName();

    private ImageView mIvResetEmailClose;
    private EditText mEtResetEmail;
    private EditText mEtResetCode;
    private CountdownButton mBtnResetCode;
    private Button mBtnResetNext;
    /**
     * Forwarded to PasswordLoginDialog on close and to ResetPasswordDialog on success.
     */
    private boolean mSwitchAccount;

    public ResetVerifyEmailDialog(Activity context, boolean switchAccount) {
        super(context);
        this.mSwitchAccount = switchAccount;
    }

    @Override
    protected void initView() {
        mIvResetEmailClose = getView("iv_reset_email_close");
        mEtResetEmail = getView("et_reset_email");
        mEtResetCode = getView("et_reset_code");
        mBtnResetCode = getView("btn_reset_code");
        mBtnResetNext = getView("btn_reset_next");

        mIvResetEmailClose.setOnClickListener(this);
        mBtnResetCode.setOnClickListener(this);
        mBtnResetNext.setOnClickListener(this);
    }

    @Override
    protected VerifyEmailPresenter initPresenter() {
        return new VerifyEmailPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_reset_code")) {
            sendEmailCode();
        } else if (id == getViewId("btn_reset_next")) {
            verifyEmail();
        } else if (id == getViewId("iv_reset_email_close")) {
            // Closing goes to the password login dialog, not to whatever dialog opened this one.
            dismiss();
            new PasswordLoginDialog(mContext, mSwitchAccount).show();
        }
    }

    /**
     * 发送邮箱验证码
     */
    private void sendEmailCode() {
        if (checkEmail()) {
            // Disabled before the existence check, so repeated taps cannot start parallel
            // requests. checkAccountExistSuccess(false), checkAccountExistFail and sendEmailFail
            // each enable it again.
            mBtnResetCode.setEnabled(false);
            presenter.checkAccountExist(mContext, getEmail());
        }
    }

    /**
     * 验证邮箱
     */
    private void verifyEmail() {
        // The && short-circuits, so the code is not validated, and no second error appears, when
        // the email is already rejected.
        if (checkEmail() && checkCode()) {
            presenter.verifyEmail(mContext, EmailScene.RESET_PASSWORD, getEmail(), getCode());
        }
    }

    //<editor-fold desc="检测邮箱是否存在回调">

    @Override
    public void checkAccountExistSuccess(boolean exist) {
        // When the account exists, the button stays disabled until sendEmail reports back through
        // sendEmailSuccess or sendEmailFail.
        if (exist) {
            // 发送重置密码的邮箱验证码
            presenter.sendEmail(mContext, EmailScene.RESET_PASSWORD, getEmail());
        } else {
            // 邮箱不存在
            mBtnResetCode.setEnabled(true);
            showToast(ResUtil.getStringValue(mContext, "account_string_email_is_not_exist"));
        }
    }

    @Override
    public void checkAccountExistFail(String code, String msg) {
        mBtnResetCode.setEnabled(true);
        showToast(code, msg);
    }

    //</editor-fold>

    //<editor-fold desc="发送邮箱验证码回调">

    @Override
    public void sendEmailSuccess() {
        LogUtil.iT(TAG, "发送验证码成功:");
        // The button is not re-enabled here; the countdown started by start() is left in charge of
        // it.
        mBtnResetCode.start();
    }

    @Override
    public void sendEmailFail(String code, String msg) {
        LogUtil.iT(TAG, "发送验证码失败:" + code + "，" + msg);
        mBtnResetCode.setEnabled(true);
        showToast(code, msg);
    }

    //</editor-fold>

    //<editor-fold desc="验证邮箱回调">

    @Override
    public void verifyEmailSuccess(VerifyEmailResponseData postParams) {
        dismiss();
        // The email is read from the field at callback time, so text edited after tapping next is
        // what ResetPasswordDialog receives.
        new ResetPasswordDialog(mContext, postParams, getEmail(), mSwitchAccount).show();
    }

    @Override
    public void verifyEmailFail(String code, String msg) {
        // Verification does not touch the code button, so failure only logs and shows a toast.
        LogUtil.iT(TAG, "验证邮箱失败:" + code + "，" + msg);
        showToast(code, msg);
    }

    //</editor-fold>

    @Override
    protected String getLayoutName() {
        return "account_dialog_reset_verify_email";
    }


    //<editor-fold desc="Getter">

    private boolean checkEmail() {
        // getEmail trims, so an address with surrounding spaces is checked and sent without them.
        return CheckUtil.checkResetEmail(mContext, getEmail());
    }

    private boolean checkCode() {
        return CheckUtil.checkEmailCode(mContext, getCode());
    }

    private String getEmail() {
        return mEtResetEmail.getText().toString().trim();
    }

    private String getCode() {
        return mEtResetCode.getText().toString().trim();
    }

    //</editor-fold>
}
