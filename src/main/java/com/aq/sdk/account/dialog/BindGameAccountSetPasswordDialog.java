/*
 * Lets the user set and confirm a password for a game-account bind, using an email and validation
 * token supplied by the caller. Once CheckUtil accepts the pair, BindGameAccountPresenter sends
 * the bind with the current user's id, token and role. On success the account and password are
 * saved locally through AccountDao and UserInfo is replaced. After a delay the dialog closes and
 * the bind is reported to AccountCenterManager, PlatformManager and AccountManager, in that order.
 * Closing opens BindGameAccountVerifyEmailDialog instead of ending the flow.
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
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.presenter.BindGameAccountPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class BindGameAccountSetPasswordDialog extends BaseAccountLoginDialog<BindGameAccountPresenter> implements View.OnClickListener, INormalView<UserInfo> {

    private static final String TAG = BindGameAccountSetPasswordDialog.class.getSimpleName();

    private ImageView mIvBindGameClose;
    private EditText mEtBindGamePassword;
    private EditText mEtBindGameConfirm;
    private Button mBtnBindGameConfirm;
    private final String mEmail;
    /**
     * Carried unchanged to the verify-email dialog on close and to
     * AccountCenterManager.bindAccount on success.
     */
    private boolean fromAccountCenter;
    private final String mValidateToken;

    public BindGameAccountSetPasswordDialog(Activity context, boolean fromAccountCenter, String email, String validateToken) {
        super(context);
        this.fromAccountCenter = fromAccountCenter;
        mEmail = email;
        mValidateToken = validateToken;
    }

    @Override
    protected void initView() {
        mIvBindGameClose = getView("iv_bind_game_close");
        mEtBindGamePassword = getView("et_bind_game_password");
        mEtBindGameConfirm = getView("et_bind_game_confirm");
        mBtnBindGameConfirm = getView("btn_bind_game_confirm");
        mEtBindGamePassword.setTypeface(Typeface.SANS_SERIF);
        mEtBindGameConfirm.setTypeface(Typeface.SANS_SERIF);
        mIvBindGameClose.setOnClickListener(this);
        mBtnBindGameConfirm.setOnClickListener(this);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_game_account";
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (getViewId("iv_bind_game_close"))) {
            dismissDialog();
        } else if (id == (getViewId("btn_bind_game_confirm"))) {
            bindGameAccount();
        }
    }

    private void dismissDialog() {
        dismiss();
        // A new verify-email dialog is created each time and receives only fromAccountCenter; the
        // email and validation token held here are not passed back.
        new BindGameAccountVerifyEmailDialog(mContext, fromAccountCenter).show();
    }

    private void bindGameAccount() {
        // checkResetPassword validates the password and its confirmation together, and nothing is
        // sent if it fails.
        if (CheckUtil.checkResetPassword(mContext, getPassword(), getPasswordAgain())) {
            presenter.bindGameAccount(mContext, getUserId(), getToken(), getEmail(), getValidateToken(), getPassword(),getRoleInfo());
        }
    }

    @Override
    protected BindGameAccountPresenter initPresenter() {
        return new BindGameAccountPresenter();
    }

    @Override
    public void success(UserInfo userInfo) {
        LogUtil.iT(TAG, "绑定成功:");
        // Runs before AccountManager.setUserInfo below, so getUserInfo() still returns the
        // pre-bind user and the guest check sees the old state.
        firstBindEvent(userInfo);
        AccountEventManager.getInstance().submitEvent(532);
        AccountDao.getInstance().setAccount(mContext, userInfo.getAccount());
        // Stores the trimmed password from the input field, the same value that was sent in the
        // bind request.
        AccountDao.getInstance().setPassword(mContext, getPassword());
        // Saved as a GameAccount entry that combines the new user id, account and lastLoginTime
        // from the response with the locally entered password.
        AccountDao.getInstance().saveGameAccount(mContext, new GameAccount(userInfo.userId, userInfo.getAccount(), getPassword(), userInfo.lastLoginTime));
        AccountManager.getInstance().setUserInfo(userInfo);
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_bind_suc"));
        setViewUnClickable();
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                AccountCenterManager.getInstance().bindAccount(mContext, fromAccountCenter);
                // Runs inside the delayed task after dismiss, so the managers are told of the bind
                // only once the dialog is gone.
                PlatformManager.getInstance().bindAccountSuccess(userInfo.accountList);
                AccountManager.getInstance().bindAccountSuccess(userInfo.accountList);
            }
        });
    }

    private void firstBindEvent(UserInfo userInfo) {
        // Only a user who was a guest before binding triggers firstBind with the response's
        // account list.
        if (getUserInfo().guest()) {
            AccountManager.getInstance().firstBind(userInfo.accountList);
        }
    }

    private void setViewUnClickable() {
        mIvBindGameClose.setClickable(false);
        mBtnBindGameConfirm.setClickable(false);
    }

    @Override
    public void fail(String code, String message) {
        LogUtil.iT(TAG, "绑定失败:" + code + ",message:" + message);
        showToast(code, message);
        // Failure is reported as event 531 with the returned code and message, after the toast is
        // shown.
        AccountEventManager.getInstance().submitEvent(531, code, message);
    }

    private String getUserId() {
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().userId;
    }

    private String getToken() {
        if (getUserInfo() == null) {
            return "";
        }
        return getUserInfo().token;
    }

    private String getEmail() {
        return mEmail;
    }

    private String getValidateToken() {
        return mValidateToken;
    }

    private String getPassword() {
        return mEtBindGamePassword.getText().toString().trim();
    }

    private String getPasswordAgain() {
        return mEtBindGameConfirm.getText().toString().trim();
    }

    private UserInfo getUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        // Falls back to the login info stored by AccountDao when AccountManager holds no user, so
        // the id and token can still be filled.
        return userInfo == null ? AccountDao.getInstance().getLoginInfo(mContext) : userInfo;
    }

    private RoleInfo getRoleInfo() {
        return AccountManager.getInstance().getRoleInfo();
    }
}
