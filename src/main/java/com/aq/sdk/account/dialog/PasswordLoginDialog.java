/*
 * Shows the account-and-password login dialog and routes the player to the register,
 * reset-password or previous screen. show() fills both inputs from the values AccountDao last
 * stored. It also gives the saved account list to the account field, whose dropdown lets the
 * player pick or delete a saved account. A login click is checked by CheckUtil, then passed to
 * PasswordLoginPresenter, which answers through loginSuccess, loginFail or logoff. The
 * mSwitchAccount flag is handed to every dialog opened from here, so later screens and the close
 * button know how the flow began.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.AccountParameter;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.DeleteCallback;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.presenter.PasswordLoginPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IPasswordLoginView;
import com.aq.sdk.account.widget.AccountListPopup;
import com.aq.sdk.account.widget.CustomerEditText;
import com.aq.sdk.base.utils.LogUtil;

import java.util.List;

public class PasswordLoginDialog extends BaseAccountLoginDialog<PasswordLoginPresenter>
        implements View.OnClickListener, IPasswordLoginView {
    private static final String TAG = PasswordLoginDialog.class.getSimpleName();
    private ImageView mIvPasswordClose;
    private TextView mTvPasswordRegister;
    private TextView mTvPasswordReset;
    private Button mBtnPasswordLogin;
    private CustomerEditText mCetPasswordAccount;
    private CustomerEditText mCetPasswordPassword;
    /**
     * Set once in the constructor. It decides where closing leads and is forwarded to the
     * register, reset and login-status screens.
     */
    private boolean mSwitchAccount;

    public PasswordLoginDialog(Activity context, boolean switchAccount) {
        super(context);
        mSwitchAccount = switchAccount;
    }

    @Override
    protected void initView() {
        mIvPasswordClose = getView("iv_password_close");
        mTvPasswordRegister = getView("tv_password_register");
        mTvPasswordReset = getView("tv_password_reset");
        mBtnPasswordLogin = getView("btn_password_login");
        mCetPasswordAccount = getView("cet_password_account");
        mCetPasswordPassword = getView("cet_password_password");

        mTvPasswordRegister.setOnClickListener(this);
        mTvPasswordReset.setOnClickListener(this);
        mBtnPasswordLogin.setOnClickListener(this);
        mIvPasswordClose.setOnClickListener(this);

        // Hooked after both fields are bound, because the callback uses the account field and the
        // password field.
        setClickMoreCallback();

    }

    private void setClickMoreCallback() {
        mCetPasswordAccount.setCallBack(new CustomerEditText.CallBack() {
            @Override
            public void clickMore() {
                accountMore();
            }

            @Override
            public void clearText() {
                // Clearing the account also clears the password, so a password is never left
                // beside a different account.
                mCetPasswordPassword.clearText();
            }
        });
    }

    @Override
    protected PasswordLoginPresenter initPresenter() {
        return new PasswordLoginPresenter();
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Ids are looked up by resource name at run time, so each branch must use the same name as
        // the matching getView call in initView.
        if (id == getViewId("tv_password_register")) {
            openRegister();
        } else if (id == getViewId("tv_password_reset")) {
            openResetPassword();
        } else if (id == getViewId("btn_password_login")) {
            passwordLogin();
        } else if (id == getViewId("iv_password_close")) {
            controlCloseIcon();
        }
    }

    private void openResetPassword() {
        AccountEventManager.getInstance().submitEvent(255);
        // The next dialog is shown first and this one is dismissed after, passing mSwitchAccount
        // along so closing later still returns to the right place.
        new ResetVerifyEmailDialog(mContext, mSwitchAccount).show();
        dismiss();
    }

    private void openRegister() {
        LogUtil.iT(TAG, "openRegister:" + isNotDoubleTap());
        AccountEventManager.getInstance().submitEvent(251);
        new RegisterVerifyEmailDialog(mContext, mSwitchAccount).show();
        dismiss();
    }

    private void controlCloseIcon() {
        dismiss();
        // Closing returns to where the flow started: the switch-account dialog when mSwitchAccount
        // is true, otherwise whatever login dialog LoginFlowManager opens.
        if (mSwitchAccount) {
            new SwitchAccountDialog(mContext).show();
        } else {
            LoginFlowManager.getInstance().loginDialog(mContext);
        }
    }

    @Override
    public void show() {
        super.show();
        // Runs on every show(), after super.show(), so a reopened dialog picks up the latest
        // stored account, password, register setting and saved-account list.
        mCetPasswordAccount.setText(AccountDao.getInstance().getAccount(mContext));
        mCetPasswordPassword.setText(AccountDao.getInstance().getPassword(mContext));
        AccountParameter accountParameter = AccountManager.getInstance().getParameter();
        // GONE rather than INVISIBLE, so the hidden register link takes no layout space when the
        // account parameters turn registration off.
        mTvPasswordRegister.setVisibility(accountParameter.openRegister ? View.VISIBLE : View.GONE);
        mCetPasswordAccount.setData(AccountDao.getInstance().getGameAccountList(mContext));
    }

    private void accountMore() {

        // Does nothing when no account is saved. Otherwise a popup as wide as the field's root
        // opens, listing the saved accounts.
        final List<GameAccount> accountList = AccountDao.getInstance().getGameAccountList(mContext);
        if (accountList.isEmpty()) {
            return;
        }

        final AccountListPopup popup = new AccountListPopup(mContext, mCetPasswordAccount.getRootWidth(), LinearLayout.LayoutParams.WRAP_CONTENT);
        // Deletions arrive in onDelete, while empty() only dismisses the popup.
        popup.setUsernamesPop(mContext, accountList, new DeleteCallback<GameAccount>() {
            @Override
            public void onDelete(GameAccount gameAccount) {
                LogUtil.iT(TAG, "onDelete:" + gameAccount);
                // 更新数据，移除缓存中的数据
                AccountDao.getInstance().deleteGameAccount(mContext, gameAccount);
                // 如果删除的是EditText中的数据，则清空
                if (gameAccount.getAccount().equals(getAccount())) {
                    // The stored account and password are blanked too, so the next show() cannot
                    // refill the fields with the deleted account.
                    mCetPasswordAccount.setText("");
                    mCetPasswordPassword.setText("");
                    AccountDao.getInstance().setAccount(mContext, "");
                    AccountDao.getInstance().setPassword(mContext, "");
                }
                // 更新列表
                mCetPasswordAccount.setData(AccountDao.getInstance().getGameAccountList(mContext));
            }

            @Override
            public void empty() {
                popup.dismiss();
            }
        });
        // Anchored to the field's root layout, with no horizontal shift and 4 pixels lower.
        popup.showAsDropDown(mCetPasswordAccount.getLlCustomerEditRoot(), 0, 4);
        popup.setItemCallback(new ItemCallback<GameAccount>() {
            @Override
            public void onItemClick(GameAccount gameAccount) {
                LogUtil.iT(TAG, "onItemClick:" + gameAccount);
                // Picking an entry overwrites both fields with that saved account's name and
                // password.
                mCetPasswordAccount.setText(gameAccount.getAccount());
                mCetPasswordPassword.setText(gameAccount.getPassword());
            }
        });
    }

    private void passwordLogin() {
        // The event is submitted and the presenter called only when CheckUtil accepts both values;
        // otherwise nothing is sent.
        if (CheckUtil.checkPasswordLogin(mContext, getAccount(), getPassword())) {
            AccountEventManager.getInstance().submitEvent(210);
            presenter.login(mContext, getAccount(), getPassword());
        }
    }

    private String getAccount() {
        // Returns the field text as given, with no trim here.
        return mCetPasswordAccount.getText();
    }

    private String getPassword() {
        return mCetPasswordPassword.getText();
    }

    @Override
    public void loginSuccess(final UserInfo userInfo) {
        LogUtil.iT(TAG, "登录成功:" + userInfo + "，mSwitchAccount：" + mSwitchAccount);
        // The account comes from the returned UserInfo, but the password is read from the field.
        // These values are written before dismiss() so the next show() and the saved-account list
        // hold them.
        AccountDao.getInstance().setAccount(mContext, userInfo.getAccount());
        AccountDao.getInstance().setPassword(mContext, getPassword());
        // 保存账户
        AccountDao.getInstance().saveGameAccount(mContext, new GameAccount(userInfo.userId, userInfo.getAccount(), getPassword(), userInfo.lastLoginTime));
        AccountDao.getInstance().setLoginType(mContext, PlatformType.ACCOUNT);
        // The status screen opens before this dialog closes, and mSwitchAccount tells it where the
        // flow started.
        LoginFlowManager.getInstance().showLoginStatusDialog(mContext, userInfo, mSwitchAccount);
        AccountEventManager.getInstance().submitEvent(212, userInfo.userId);
        dismiss();
    }

    @Override
    public void loginFail(String code, String msg) {
        LogUtil.iT(TAG, "登录失败:" + code + "：" + msg);
        // The dialog stays open on failure so the inputs can be corrected and sent again.
        showToast(code, msg);
        AccountEventManager.getInstance().submitEvent(214, code, msg);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_password_login";
    }

    @Override
    public void logoff(UserInfo userInfo) {
        LoginFlowManager.getInstance().goLogoffPage(mContext, userInfo.userId, userInfo.token, true);
    }
}
