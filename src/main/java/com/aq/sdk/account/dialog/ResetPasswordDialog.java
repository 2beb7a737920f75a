/*
 * Collects and confirms a new password after the email step, then sends it to the presenter
 * together with the verification token and email from that step. The email dialog passes in its
 * verification result, the email and the switch-account flag. The flag is handed on unchanged:
 * closing reopens the email dialog, and success opens password login. Results arrive through the
 * INormalView callbacks success and fail, so the dialog stays open until the presenter answers.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.ResetPasswordPresenter;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class ResetPasswordDialog extends BaseAccountLoginDialog<ResetPasswordPresenter>
        implements View.OnClickListener, INormalView<String> {

    private static final String TAG = ResetPasswordDialog.class.getSimpleName();

    private ImageView mIvResetPasswordClose;
    private EditText mEtResetPassword;
    private EditText mEtResetPasswordConfirm;
    private Button mBtnResetPasswordConfirm;

    /**
     * Used only to read the verification token when the request is sent. It is not null-checked
     * here, so a null response would throw on confirm.
     */
    private final VerifyEmailResponseData mVerifyEmailResponse;
    private final String mEmail;
    /**
     * Not used by this dialog itself. It is only forwarded to the next dialog on close or success,
     * so the flow keeps its switch-account mode.
     */
    private boolean mSwitchAccount;

    public ResetPasswordDialog(Activity context,
                               VerifyEmailResponseData verifyEmailResponse,
                               String email,
                               boolean switchAccount) {
        super(context);
        this.mVerifyEmailResponse = verifyEmailResponse;
        this.mEmail = email;
        this.mSwitchAccount = switchAccount;
    }

    @Override
    protected void initView() {
        mIvResetPasswordClose = getView("iv_reset_password_close");
        mEtResetPassword = getView("et_reset_password");
        mEtResetPasswordConfirm = getView("et_reset_password_confirm");
        mBtnResetPasswordConfirm = getView("btn_reset_password_confirm");
    
        // Set in code, so sans serif overrides whatever typeface the layout or a password input
        // type would apply to these two fields.
        mEtResetPassword.setTypeface(Typeface.SANS_SERIF);
        mEtResetPasswordConfirm.setTypeface(Typeface.SANS_SERIF);
        mIvResetPasswordClose.setOnClickListener(this);
        mBtnResetPasswordConfirm.setOnClickListener(this);
    }

    @Override
    protected ResetPasswordPresenter initPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Resource ids are resolved by name at runtime, so each click compares the view id against
        // the id looked up for that name.
        if (id == getViewId("iv_reset_password_close")) {
            backPrevious();
        } else if (id == getViewId("btn_reset_password_confirm")) {
            resetPassword();
        }
    }

    /**
     * 返回验证邮箱
     */
    private void backPrevious() {
        // Dismissing first keeps only one account dialog on screen. The email dialog is created
        // fresh, so the user must enter the email and code again.
        dismiss();
        new ResetVerifyEmailDialog(mContext, mSwitchAccount).show();
    }

    /**
     * 重置密码
     */
    private void resetPassword() {
        // The event is submitted and the request sent only when validation passes, so rejected
        // input produces neither.
        if (checkResetPassword()) {
            AccountEventManager.getInstance().submitEvent(256);
            presenter.resetPassword(mContext, getValidateToken(), getEmail(), getPassword());
        }
    }

    //<editor-fold desc="重置密码回调">

    @Override
    public void success(String msg) {
        AccountEventManager.getInstance().submitEvent(257);
        AccountUtil.showImageToast(mContext,
                ResUtil.getStringValue(mContext, "account_string_reset_password_suc"));
        // Blocks the close and confirm buttons during the delay, so a second tap can neither
        // resend the request nor jump back to the email dialog.
        setViewUnClickable();
        // The dialog stays open for AccountUtil's delay while the success toast shows, then closes
        // and opens password login with the same switch-account flag.
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                LoginFlowManager.getInstance().passwordLogin(mContext, mSwitchAccount);
            }
        });
    }

    private void setViewUnClickable() {
        mIvResetPasswordClose.setClickable(false);
        mBtnResetPasswordConfirm.setClickable(false);
    }

    @Override
    public void fail(String code, String msg) {
        // On failure the fields are left as typed, so the user can correct them and confirm again.
        LogUtil.iT(TAG, "重设密码失败:" + code + "，" + msg);
        showToast(code, msg);
    }

    //</editor-fold>

    @Override
    protected String getLayoutName() {
        return "account_dialog_reset_password";
    }


    //<editor-fold desc="Getter">

    private boolean checkResetPassword() {
        // Both values are trimmed before validation, so surrounding spaces never reach the check
        // or the request.
        return CheckUtil.checkResetPassword(mContext, getPassword(), getPasswordAgain());
    }

    private String getValidateToken() {
        return mVerifyEmailResponse.getVerificationToken();
    }

    private String getEmail() {
        return mEmail;
    }

    private String getPassword() {
        return mEtResetPassword.getText().toString().trim();
    }

    private String getPasswordAgain() {
        return mEtResetPasswordConfirm.getText().toString().trim();
    }

    //</editor-fold>
}
