/*
 * Changes the password of the logged-in user by proving they own their stored email. The account
 * and the email come from AccountManager's user info and are shown formatted; the user only types
 * the code. The send button disables itself, requests a CHANGE_PASSWORD code and starts its
 * countdown on success, or is enabled again on failure. Confirm checks the code format, verifies
 * it with the presenter, and on success opens ChangePasswordDialog with the whole response and the
 * email. Closing returns to the SECURITY page.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.ChangePasswordVerifyEmailPresenter;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IResetPasswordVerifyEmail;
import com.aq.sdk.account.widget.CountdownButton;
import com.aq.sdk.base.utils.LogUtil;

/**
 * 邮箱改密
 */
public class ChangePasswordByEmailDialog extends BaseAccountLoginDialog<ChangePasswordVerifyEmailPresenter> implements View.OnClickListener, IResetPasswordVerifyEmail<VerifyEmailResponseData> {

    private static final String TAG = ChangePasswordByEmailDialog.class.getSimpleName();

    private ImageView mIvChangePasswordEmailClose;
    /**
     * The account and the email are shown as read-only text, because both come from the stored
     * user, not from input.
     */
    private TextView mTvChangePasswordEmailUid;
    private TextView mTvChangePasswordEmail;
    private EditText mEtChangePasswordCode;
    private CountdownButton mBtnChangePasswordEmailCode;
    private Button mBtnChangePasswordConfirm;

    public ChangePasswordByEmailDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void initView() {
        mIvChangePasswordEmailClose = getView("iv_change_password_email_close");
        mTvChangePasswordEmailUid = getView("tv_change_password_email_uid");
        mTvChangePasswordEmail = getView("tv_change_password_email");
        mEtChangePasswordCode = getView("et_change_password_code");
        mBtnChangePasswordEmailCode = getView("btn_change_password_email_code");
        mBtnChangePasswordConfirm = getView("btn_change_password_confirm");

        mIvChangePasswordEmailClose.setOnClickListener(this);
        mBtnChangePasswordEmailCode.setOnClickListener(this);
        mBtnChangePasswordConfirm.setOnClickListener(this);
    }

    @Override
    protected ChangePasswordVerifyEmailPresenter initPresenter() {
        return new ChangePasswordVerifyEmailPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_change_password_email_close")) {
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.SECURITY);
        } else if (id == getViewId("btn_change_password_email_code")) {
            sendEmailCode();
        } else if (id == getViewId("btn_change_password_confirm")) {
            verifyEmail();
        }
    }

    @Override
    public void show() {
        // The text is set after super.show() and read from user info on each show, so it follows
        // the user stored at that moment.
        super.show();

        // The account name is also passed through formatEmail before display.
        mTvChangePasswordEmailUid.setText(AccountUtil.formatEmail(getAccount()));
        mTvChangePasswordEmail.setText(AccountUtil.formatEmail(getEmail()));
    }

    private void sendEmailCode() {
        // Unlike the bind dialog, no email format check comes first; the email is the stored one,
        // and it is "" when no user is stored.
        mBtnChangePasswordEmailCode.setEnabled(false);
        presenter.sendEmail(mContext, EmailScene.CHANGE_PASSWORD, getEmail());
    }

    private void verifyEmail() {
        // Only the code is checked locally, since the email was never typed.
        if (CheckUtil.checkEmailCode(mContext, getCode())) {
            presenter.verifyEmail(mContext, EmailScene.CHANGE_PASSWORD, getEmail(), getCode());
        }
    }

    @Override
    public void sendEmailSuccess() {
        // The countdown starts from the state that sendEmailCode left it in, still disabled.
        mBtnChangePasswordEmailCode.start();
        LogUtil.iT(TAG, "发送验证码成功:");
    }

    @Override
    public void sendEmailFail(String errorCode, String msg) {
        LogUtil.iT(TAG, "发送验证码失败:" + errorCode + "，" + msg);
        // Enabled again so the user can ask for another code.
        mBtnChangePasswordEmailCode.setEnabled(true);
        showToast(errorCode, msg);
    }

    @Override
    public void verifyEmailSuccess(VerifyEmailResponseData responseData) {
        // The whole verify response, not just a token, goes to the next dialog together with the
        // stored email; it is shown before this dialog is dismissed.
        new ChangePasswordDialog(mContext, responseData, getEmail()).show();
        dismiss();
    }

    @Override
    public void verifyEmailFail(String errorCode, String msg) {
        LogUtil.iT(TAG, "验证邮箱失败:" + errorCode + "，" + msg);
        // The dialog stays open so the code can be fixed and confirm tapped again.
        showToast(errorCode, msg);
    }

    private String getAccount() {
        // Gives "" when no user is stored, which is then shown through formatEmail; getEmail below
        // works the same way.
        if (getUserInfo() == null) {
            return "";
        } else {
            return getUserInfo().getAccount();
        }
    }

    private String getEmail() {
        if (getUserInfo() == null) {
            return "";
        } else {
            return getUserInfo().getEmail();
        }
    }

    private String getCode() {
        // Trimmed so spaces around the code do not fail checkEmailCode.
        return mEtChangePasswordCode.getText().toString().trim();
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_change_password_by_email";
    }
}
