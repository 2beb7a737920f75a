/*
 * Runs the email-binding flow for the current account, showing either the already-bound address or
 * the input form depending on whether UserInfo has an email. Sending a code first asks the
 * presenter whether the address already belongs to an account, and the email is sent only when it
 * does not; the countdown starts only after the send succeeds. Confirming verifies the code, then
 * uses the verification token from that response to bind the email together with the user id,
 * token and role. On bind success the returned UserInfo replaces the stored one, and the dialog
 * returns to the SECURITY page after a delay.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.constants.EmailScene;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.bean.VerifyEmailResponseData;
import com.aq.sdk.account.presenter.BindEmailPresenter;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IBindEmail;
import com.aq.sdk.account.widget.CountdownButton;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 绑定邮箱对话框
 */
public class BindEmailDialog extends BaseAccountLoginDialog<BindEmailPresenter> implements View.OnClickListener, IBindEmail {

    private static final String TAG = BindEmailDialog.class.getSimpleName();

    private ImageView mIvBindEmailClose;
    private TextView mTvBindEmailUid;
    private EditText mEtBindEmail;
    private EditText mEtBindEmailCode;
    private CountdownButton mBtnBindEmailCode;
    private Button mBtnBindEmailConfirm;

    /**
     * Form rows that are hidden when the account already has an email, with mTvCurrentEmail shown
     * in their place.
     */
    private LinearLayout mLlBindEmail;
    private LinearLayout mLlBindCode;
    private TextView mTvCurrentEmail;

    public BindEmailDialog(Activity context) {
        super(context);
    }

    @Override
    protected void initView() {
        mIvBindEmailClose = getView("iv_bind_email_close");
        mTvBindEmailUid = getView("tv_bind_email_uid");
        mEtBindEmail = getView("et_bind_email");
        mEtBindEmailCode = getView("et_bind_email_code");
        mBtnBindEmailCode = getView("btn_bind_email_code");
        mBtnBindEmailConfirm = getView("btn_bind_email_confirm");
        mLlBindEmail = getView("ll_bind_email");
        mLlBindCode = getView("ll_bind_code");
        mTvCurrentEmail = getView("tv_current_email");
        mIvBindEmailClose.setOnClickListener(this);
        mBtnBindEmailCode.setOnClickListener(this);
        mBtnBindEmailConfirm.setOnClickListener(this);
    }

    @Override
    protected BindEmailPresenter initPresenter() {
        return new BindEmailPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_email";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (getViewId("iv_bind_email_close"))) {
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.SECURITY);
        } else if (id == (getViewId("btn_bind_email_code"))) {
            sendEmailCode();
        } else if (id == (getViewId("btn_bind_email_confirm"))) {
            verifyEmail();
        }
    }

    @Override
    public void show() {
        super.show();
        LogUtil.iT(TAG, "mUserInfo:" + getUserInfo());
        boolean showBindEmail = showBindEmail();
        // Visibility is decided again on every show(), so reopening the dialog reflects any email
        // bound since it was last shown.
        mTvCurrentEmail.setVisibility(showBindEmail ? View.GONE : View.VISIBLE);
        mLlBindEmail.setVisibility(showBindEmail ? View.VISIBLE : View.GONE);
        mLlBindCode.setVisibility(showBindEmail ? View.VISIBLE : View.GONE);
        mBtnBindEmailConfirm.setVisibility(showBindEmail ? View.VISIBLE : View.GONE);
        if(!showBindEmail) {
            String email = getUserInfo().getEmail();
            mTvCurrentEmail.setText(AccountUtil.formatEmail(email));
            // With the form rows gone, the account line gets a 48dp top margin, converted to
            // pixels for the screen density.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mTvBindEmailUid.getLayoutParams();
            layoutParams.topMargin = DensityUtil.dip2px(mContext, 48.0F);
            mTvBindEmailUid.setLayoutParams(layoutParams);
        }
        mTvBindEmailUid.setText(AccountUtil.formatEmail(getUserInfo().getAccount()));
    }

    private void sendEmailCode() {
        if (CheckUtil.checkBindEmail(mContext, getEmail())) {
            // The button is re-enabled only by a failure callback or by the existence check
            // finding the address taken. On success the countdown takes over, and in the meantime
            // repeated taps cannot send more requests.
            mBtnBindEmailCode.setEnabled(false);
            presenter.checkAccountExist(mContext, getEmail());
        }
    }

    private void verifyEmail() {
        // Both the address and the code must pass validation. The checks short-circuit, so an
        // invalid address skips the code check.
        if (CheckUtil.checkBindEmail(mContext, getEmail()) && CheckUtil.checkEmailCode(mContext, getCode())) {
            AccountEventManager.getInstance().submitEvent(615);
            presenter.verifyEmail(mContext, EmailScene.BIND, getEmail(), getCode());
        }
    }

    @Override
    public void checkAccountExistSuccess(boolean exist) {
        if (exist) {
            mBtnBindEmailCode.setEnabled(true);
            showToast(ResUtil.getStringValue(mContext, "account_string_email_already_bound"));
        } else {
            presenter.sendEmail(mContext, EmailScene.BIND, getEmail());
        }
    }

    @Override
    public void checkAccountExistFail(String code, String message) {
        mBtnBindEmailCode.setEnabled(true);
        showToast(code, message);
    }

    @Override
    public void sendEmailSuccess() {
        LogUtil.iT(TAG, "发送验证码成功:");
        mBtnBindEmailCode.start();
    }

    @Override
    public void sendEmailFail(String code, String message) {
        LogUtil.iT(TAG, "发送验证码失败:" + code + "，" + message);
        mBtnBindEmailCode.setEnabled(true);
        showToast(code, message);
    }

    @Override
    public void verifyEmailSuccess(VerifyEmailResponseData data) {
        LogUtil.iT(TAG, "验证邮箱成功:");
        // The address is read again from the input field here and sent with the verification token
        // taken from the verify response.
        presenter.bindEmail(mContext, getUserId(), getToken(), getEmail(), data.getVerificationToken(), getRoleInfo());
    }

    @Override
    public void verifyEmailFail(String code, String message) {
        LogUtil.iT(TAG, "验证邮箱失败:" + code + "，" + message);
        showToast(code, message);
    }

    @Override
    public void success(UserInfo data) {
        LogUtil.iT(TAG, "绑定成功:");
        AccountEventManager.getInstance().submitEvent(616);
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_bind_suc"));
        // Replaced before the delayed close, so any reader of AccountManager after this point gets
        // the updated user data.
        AccountManager.getInstance().setUserInfo(data);
        setViewUnClickable();
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                AccountCenterManager.getInstance().openPage(mContext, CenterItem.SECURITY);
            }
        });
    }

    /**
     * Blocks further clicks on close, send-code and confirm while the delayed close is pending.
     */
    private void setViewUnClickable() {
        mIvBindEmailClose.setClickable(false);
        mBtnBindEmailCode.setClickable(false);
        mBtnBindEmailConfirm.setClickable(false);
    }

    @Override
    public void fail(String code, String message) {
        LogUtil.iT(TAG, "绑定邮箱失败:" + code + "，" + message);
        showToast(code, message);
    }

    /**
     * True when there is no user or the user's email is null or empty, which means the bind form
     * is shown.
     */
    private boolean showBindEmail() {
        UserInfo userInfo = getUserInfo();
        if(userInfo == null) {
            return true;
        }
        return TextUtils.isEmpty(userInfo.getEmail());
    }

    private String getEmail() {
        return mEtBindEmail.getText().toString().trim();
    }

    private String getCode() {
        return mEtBindEmailCode.getText().toString().trim();
    }

    /**
     * Returns an empty string instead of null when no user is loaded.
     */
    private String getUserId() {
        if(getUserInfo() == null) {
            return "";
        }
        return getUserInfo().userId;
    }

    private String getToken() {
        if(getUserInfo() == null) {
            return "";
        }
        return getUserInfo().token;
    }

    private UserInfo getUserInfo(){
        return AccountManager.getInstance().getUserInfo();
    }

    private RoleInfo getRoleInfo() {
        return AccountManager.getInstance().getRoleInfo();
    }
}
