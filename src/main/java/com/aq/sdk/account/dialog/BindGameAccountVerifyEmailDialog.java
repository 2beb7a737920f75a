/*
 * Drives the email step of binding a game account: the user types an email and a code, and the
 * dialog checks them locally before calling the presenter. Tapping the code button checks the
 * email format, disables the button, and asks the presenter whether the email is already taken.
 * Only if it is free does it request a BIND-scene code, and on success the button's countdown
 * starts. Tapping next verifies the email and code, then hands the returned verification token to
 * BindGameAccountSetPasswordDialog. Closing goes back into the account center's bind flow, passing
 * on fromAccountCenter.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.VerifyEmailPresenter;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IVerifyEmail;
import com.aq.sdk.account.widget.CountdownButton;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 游客绑定邮箱游戏账号弹窗
 */
public class BindGameAccountVerifyEmailDialog extends BaseAccountLoginDialog<VerifyEmailPresenter>
        implements View.OnClickListener, IVerifyEmail<VerifyEmailResponseData> {

    private static final String TAG = BindGameAccountVerifyEmailDialog.class.getSimpleName();

    /**
     * Passed on unchanged, both to AccountCenterManager.bindAccount when the dialog is closed and
     * to the set-password dialog that follows.
     */
    private final boolean fromAccountCenter;

    private ImageView mIvBindGameEmailClose;
    private EditText mEtBindGameEmail;
    private EditText mEtBindGameCode;
    private CountdownButton mBtnBindGameCode;
    private Button mBtnBindGameNext;

    public BindGameAccountVerifyEmailDialog(Activity activity, boolean fromAccountCenter) {
        super(activity);
        this.fromAccountCenter = fromAccountCenter;
    }

    /**
     * Views are found by resource name; only the close icon, the code button and the next button
     * get click listeners, since the two input fields need none.
     */
    @Override
    protected void initView() {
        mIvBindGameEmailClose = getView("iv_bind_game_email_close");
        mEtBindGameEmail = getView("et_bind_game_email");
        mEtBindGameCode = getView("et_bind_game_code");
        mBtnBindGameCode = getView("btn_bind_game_code");
        mBtnBindGameNext = getView("btn_bind_game_next");

        mIvBindGameEmailClose.setOnClickListener(this);
        mBtnBindGameCode.setOnClickListener(this);
        mBtnBindGameNext.setOnClickListener(this);
    }

    /**
     * Each click's id is compared with ids looked up by name; a click on any other view does
     * nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("btn_bind_game_next")) {
            verifyEmail();
        } else if (id == getViewId("btn_bind_game_code")) {
            sendEmailCode();
        } else if (id == getViewId("iv_bind_game_email_close")) {
            dismissDialog();
        }
    }

    private void dismissDialog() {
        dismiss();
        // Runs after dismiss, so this dialog is gone before the bind flow is reopened.
        AccountCenterManager.getInstance().bindAccount(mContext, fromAccountCenter);
    }

    @Override
    protected VerifyEmailPresenter initPresenter() {
        return new VerifyEmailPresenter();
    }

    private void sendEmailCode() {
        if (CheckUtil.checkRegisterEmail(mContext, getEmail())) {
            // Disabled before the async existence check so repeated taps cannot start parallel
            // requests; every failure path below enables it again, and an invalid email never
            // disables it.
            mBtnBindGameCode.setEnabled(false);
            //先判断该账号是否存在
            presenter.checkAccountExist(mContext, getEmail());
        }
    }

    private void verifyEmail() {
        // The && short-circuits, so the code is only checked once the email passes.
        if (CheckUtil.checkRegisterEmail(mContext, getEmail())
                && CheckUtil.checkEmailCode(mContext, getCode())) {
            presenter.verifyEmail(mContext, EmailScene.BIND, getEmail(), getCode());
        }
    }

    @Override
    public void checkAccountExistSuccess(boolean exist) {
        //如果此邮箱已经绑定游戏账号，弹出toast并返回
        if (exist) {
            mBtnBindGameCode.setEnabled(true);
            showToast(ResUtil.getStringValue(mContext, "account_string_email_already_exist"));
        } else {
            // The email is read again from the field at callback time, so any edit made after the
            // tap is what gets sent.
            presenter.sendEmail(mContext, EmailScene.BIND, getEmail());
        }
    }

    @Override
    public void checkAccountExistFail(String erroCode, String msg) {
        mBtnBindGameCode.setEnabled(true);
        showToast(erroCode, msg);
    }

    @Override
    public void sendEmailSuccess() {
        // The button stays disabled from sendEmailCode; the countdown now takes over from there.
        mBtnBindGameCode.start();
        LogUtil.iT(TAG, "发送验证码成功:");
    }

    @Override
    public void sendEmailFail(String errorCode, String msg) {
        LogUtil.iT(TAG, "发送验证码失败:" + errorCode + "，" + msg);
        mBtnBindGameCode.setEnabled(true);
        showToast(errorCode, msg);
    }

    @Override
    public void verifyEmailSuccess(VerifyEmailResponseData responseData) {
        // The next dialog is shown before this one is dismissed; it takes the trimmed email and
        // the token from the verify response.
        new BindGameAccountSetPasswordDialog(mContext, fromAccountCenter, getEmail(), responseData.getVerificationToken()).show();

        dismiss();
    }

    @Override
    public void verifyEmailFail(String errorCode, String msg) {
        LogUtil.iT(TAG, "验证邮箱失败:" + errorCode + "，" + msg);
        // The fields and buttons are left as they are, so the user can fix the code and tap next
        // again.
        showToast(errorCode, msg);
    }

    private String getEmail() {
        // Trimmed so stray spaces neither fail the checks nor reach the request.
        return mEtBindGameEmail.getText().toString().trim();
    }

    private String getCode() {
        return mEtBindGameCode.getText().toString().trim();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_game_verify_email";
    }
}
