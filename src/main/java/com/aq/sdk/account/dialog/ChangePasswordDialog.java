/*
 * Lets a user set a new password using the verification response and email passed in from an
 * earlier email check, then saves the result locally. The confirm button runs CheckUtil on both
 * trimmed fields and, if they pass, sends user id, token, email, new password and verification
 * token through ChangePasswordPresenter. The presenter answers through success or fail. On success
 * the new token and password are written through AccountDao and AccountManager, the buttons are
 * locked, and a posted runnable opens the account center's SECURITY page and dismisses. Closing
 * reopens the PASSWORD page instead.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.bean.ChangePasswordResponseData;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.ChangePasswordPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 功能描述：重置密码
 */
public class ChangePasswordDialog extends BaseAccountLoginDialog<ChangePasswordPresenter> implements View.OnClickListener, INormalView<ChangePasswordResponseData> {

    private static final String TAG = ChangePasswordDialog.class.getSimpleName();
    private ImageView mIvChangePasswordClose;
    private TextView mTvChangePasswordUid;
    private EditText mEtChangePassword;
    private EditText mEtChangePasswordConfirm;
    private Button mBtnChangePasswordConfirm;
    /**
     * Supplies only the verification token for the change request; it is fixed at construction and
     * never refreshed while the dialog lives.
     */
    private final VerifyEmailResponseData mVerifyEmailResponse;
    /**
     * Sent with the request as the email; the label shown in show() comes from the current account
     * instead, not from this field.
     */
    private final String mEmail;

    public ChangePasswordDialog(Activity context, VerifyEmailResponseData responseData, String email) {
        super(context);
        this.mVerifyEmailResponse = responseData;
        this.mEmail = email;
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_change_password";
    }

    @Override
    protected void initView() {
        mIvChangePasswordClose = getView("iv_change_password_close");
        mTvChangePasswordUid = getView("tv_change_password_uid");
        mEtChangePassword = getView("et_change_password");
        mEtChangePasswordConfirm = getView("et_change_password_confirm");
        mBtnChangePasswordConfirm = getView("btn_change_password_confirm");
        mEtChangePassword.setTypeface(Typeface.SANS_SERIF);
        mEtChangePasswordConfirm.setTypeface(Typeface.SANS_SERIF);
        mIvChangePasswordClose.setOnClickListener(this);
        mBtnChangePasswordConfirm.setOnClickListener(this);
    }

    @Override
    protected ChangePasswordPresenter initPresenter() {
        return new ChangePasswordPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Closing does more than hide the dialog: it also reopens the account center on its
        // PASSWORD page.
        if (id == getViewId("iv_change_password_close")) {
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.PASSWORD);
        } else if (id == getViewId("btn_change_password_confirm")) {
            resetPassword();
        }
    }

    @Override
    public void show() {
        super.show();
        // The label is refreshed on every show from AccountManager's current user, which must
        // already be set, since getAccount() is called on it without a null check.
        mTvChangePasswordUid.setText(AccountUtil.formatEmail(getUserInfo().getAccount()));
    }

    private void resetPassword() {
        // Nothing is sent unless both trimmed entries pass CheckUtil's reset-password check.
        boolean check = CheckUtil.checkResetPassword(mContext, getPassword(), getPasswordAgain());
        if (check) {
            // Event 612 is submitted only after local validation passes, just before the request,
            // so rejected input is not counted.
            AccountEventManager.getInstance().submitEvent(612);
            // getUserId and getToken fall back to empty strings when AccountManager holds no user,
            // so building the request does not throw in that case.
            presenter.changePassword(mContext, getUserId(), getToken(), getEmail(), getPassword(), getVerificationToken());
        }
    }

    @Override
    public void success(ChangePasswordResponseData data) {
        AccountEventManager.getInstance().submitEvent(613);
        UserInfo userInfo = getUserInfo();
        // The response token is written into the shared UserInfo instance itself, so holders of
        // that object see the new token before it is persisted below.
        userInfo.token = data.getToken();
        // The next four AccountDao calls store account, password and login info; getPassword()
        // re-reads the field, which still holds the entered text because the dialog is still open.
        AccountDao.getInstance().setAccount(mContext, userInfo.getAccount());
        AccountDao.getInstance().setPassword(mContext, getPassword());
        AccountDao.getInstance().resetPassword(mContext, userInfo.getAccount(), getPassword());
        AccountDao.getInstance().setLoginInfo(mContext, userInfo);
        AccountManager.getInstance().setUserInfo(userInfo);
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_change_password_suc"));
        AccountManager.getInstance().changePasswordSuccess(userInfo.token);
        // The dialog stays visible until the posted runnable runs, so the buttons are disabled to
        // stop a second request or a jump to the password page in the meantime.
        setViewUnClickable();
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The SECURITY page is opened before this dialog is dismissed.
                AccountCenterManager.getInstance().openPage(mContext, CenterItem.SECURITY);
                dismiss();
            }
        });
    }

    private void setViewUnClickable() {
        mIvChangePasswordClose.setClickable(false);
        mBtnChangePasswordConfirm.setClickable(false);
    }

    @Override
    public void fail(String code, String message) {
        LogUtil.iT(TAG, "登录失败 code:" + code + "，message：" + message);
        // Only logs and shows a toast; the fields keep their text so the user can correct it and
        // retry.
        showToast(code, message);
    }

    private String getVerificationToken() {
        return mVerifyEmailResponse.getVerificationToken();
    }

    private String getEmail() {
        return mEmail;
    }

    private String getPassword() {
        // Both password getters trim, so leading or trailing spaces are neither validated nor
        // sent.
        return mEtChangePassword.getText().toString().trim();
    }

    private String getPasswordAgain() {
        return mEtChangePasswordConfirm.getText().toString().trim();
    }

    private String getUserId() {
        if (getUserInfo() != null) {
            return getUserInfo().userId;
        }
        return "";
    }

    private String getToken() {
        if (getUserInfo() != null) {
            return getUserInfo().token;
        }
        return "";
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }
}
