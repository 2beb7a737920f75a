/*
 * Handles account-and-password login for the TTH platform, with a dropdown of saved accounts. show
 * fills the fields from the last stored credentials and loads the saved list. The "more" control
 * opens a popup where an entry can be picked or deleted. A validated login goes to
 * TthLoginPresenter. On success the credentials are stored as the last used and added to the list,
 * the login type is set to TTH, and the status dialog opens. The switch-account flag decides where
 * closing goes and is passed to the status dialog.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.GameAccount;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.DeleteCallback;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.LoginFlowManager;
import com.aq.sdk.account.presenter.TthLoginPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.IPasswordLoginView;
import com.aq.sdk.account.widget.AccountListPopup;
import com.aq.sdk.account.widget.CustomerEditText;
import com.aq.sdk.base.utils.CommonUtils;
import com.aq.sdk.base.utils.LogUtil;

import java.util.List;

/**
 * 登录弹窗
 */
public class TthLoginDialog extends BaseAccountLoginDialog<TthLoginPresenter>
        implements IPasswordLoginView, View.OnClickListener {

    private static final String TAG = TthLoginDialog.class.getSimpleName();

    private ImageView mIvTthLoginClose;
    private TextView mTvTthLoginReset;
    private CustomerEditText mCetTthLoginAccount;
    private CustomerEditText mCetTthLoginPassword;
    private Button mBtnTthLoginConfirm;
    /**
     * Decides whether closing returns to SwitchAccountDialog or to the main login dialog.
     */
    private boolean mSwitchAccount;

    public TthLoginDialog(Activity context, boolean switchAccount) {
        super(context);
        this.mSwitchAccount = switchAccount;
    }

    @Override
    protected void initView() {
        mIvTthLoginClose = getView("iv_tth_login_close");
        mTvTthLoginReset = getView("tv_tth_login_reset");
        mBtnTthLoginConfirm = getView("btn_tth_login_confirm");
        mCetTthLoginAccount = getView("cet_tth_login_account");
        mCetTthLoginPassword = getView("cet_tth_login_password");

        mIvTthLoginClose.setOnClickListener(this);
        mTvTthLoginReset.setOnClickListener(this);
        mBtnTthLoginConfirm.setOnClickListener(this);

        setClickMoreCallback();
    }

    private void setClickMoreCallback() {
        mCetTthLoginAccount.setCallBack(new CustomerEditText.CallBack() {

            @Override
            public void clickMore() {
                accountMore();
            }

            @Override
            public void clearText() {
                // Clearing the account also clears the password, so a saved password is never left
                // paired with another account.
                mCetTthLoginPassword.clearText();
            }
        });
    }

    @Override
    protected TthLoginPresenter initPresenter() {
        return new TthLoginPresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_tth_login_close")) {
            dismissDialog();
        } else if (id == getViewId("tv_tth_login_reset")) {
            openResetPassword();
        } else if (id == getViewId("btn_tth_login_confirm")) {
            tthLogin();
        }
    }

    /**
     * 登录
     */
    private void tthLogin() {
        // Validates account and password together; the event and request happen only when both
        // pass.
        if (checkAccount()) {
            AccountEventManager.getInstance().submitEvent(275);
            presenter.tthLogin(mContext, getAccount(), getPassword());
        }
    }

    /**
     * 打开忘记密码
     */
    private void openResetPassword() {
        AccountEventManager.getInstance().submitEvent(266);
        // Password recovery opens a web page in the browser instead of an in-SDK flow.
        CommonUtils.openBrowser(mContext, "https://id.example/forgetpassword");
    }

    /**
     * 点击更多
     */
    private void accountMore() {
        List<GameAccount> tthAccounts = AccountDao.getInstance().getTthAccounts(mContext);
        // No popup is built when nothing is saved.
        if (tthAccounts.isEmpty()) return;
        // The popup is sized to the account field's root width, so the list lines up with the
        // field.
        final AccountListPopup popup = new AccountListPopup(mContext,
                mCetTthLoginAccount.getRootWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setUsernamesPop(mContext, tthAccounts, new DeleteCallback<GameAccount>() {
            @Override
            public void onDelete(GameAccount pos) {
                LogUtil.iT(TAG, "onDelete:" + pos);
                AccountDao.getInstance().deleteTthAccount(mContext, pos);
                // When the deleted entry is the account now typed, both fields and the stored last
                // credentials are cleared, so the next show cannot fill it back in.
                if (pos.getAccount().equals(getAccount())) {
                    mCetTthLoginAccount.clearText();
                    mCetTthLoginPassword.clearText();
                    AccountDao.getInstance().setTthAccount(mContext, "");
                    AccountDao.getInstance().setTthPassword(mContext, "");
                }
                // Reloads the field's data from storage, so it matches the list after the
                // deletion.
                mCetTthLoginAccount.setData(AccountDao.getInstance().getTthAccounts(mContext));
            }

            @Override
            public void empty() {
                // Closes the popup once deleting empties the list.
                popup.dismiss();
            }
        });
        // Anchored below the field root with no horizontal offset and a 4-pixel vertical gap.
        popup.showAsDropDown(mCetTthLoginAccount.getLlCustomerEditRoot(), 0, 4);
        popup.setItemCallback(new ItemCallback<GameAccount>() {
            @Override
            public void onItemClick(GameAccount gameAccount) {
                LogUtil.iT(TAG, "onItemClick:" + gameAccount);
                // Picking a saved entry fills both its account and password.
                mCetTthLoginAccount.setText(gameAccount.getAccount());
                mCetTthLoginPassword.setText(gameAccount.getPassword());
            }
        });
    }


    /**
     * 关闭对话框
     */
    private void dismissDialog() {
        dismiss();
        // Dismisses first, then reopens the dialog this flow came from.
        if (mSwitchAccount) {
            new SwitchAccountDialog(mContext).show();
        } else {
            LoginFlowManager.getInstance().loginDialog(mContext);
        }
    }

    //<editor-fold desc="Getter">

    @Override
    public void show() {
        super.show();
        // Restores the last stored credentials each time the dialog is shown.
        mCetTthLoginAccount.setText(AccountDao.getInstance().getTthAccount(mContext));
        mCetTthLoginPassword.setText(AccountDao.getInstance().getTthPassword(mContext));

        List<GameAccount> gameAccounts = AccountDao.getInstance().getTthAccounts(mContext);
        mCetTthLoginAccount.setData(gameAccounts);
    }

    private boolean checkAccount() {
        return CheckUtil.checkTthLogin(mContext, getAccount(), getPassword());
    }

    private String getAccount() {
        return mCetTthLoginAccount.getText();
    }

    private String getPassword() {
        return mCetTthLoginPassword.getText();
    }

    //</editor-fold>

    //<editor-fold desc="登录回调">

    @Override
    public void loginSuccess(UserInfo userInfo) {
        AccountEventManager.getInstance().submitEvent(276, userInfo.userId);
        // Reads the fields when the response arrives, so text edited while the request was running
        // is what gets saved.
        AccountDao.getInstance().setTthAccount(mContext, getAccount());
        AccountDao.getInstance().setTthPassword(mContext, getPassword());
        AccountDao.getInstance().saveTthAccount(mContext,
                new GameAccount(userInfo.userId, getAccount(), getPassword(), userInfo.lastLoginTime));
        AccountDao.getInstance().setLoginType(mContext, PlatformType.TTH);
        // The status dialog is opened before this one is dismissed, with the same switch-account
        // flag.
        LoginFlowManager.getInstance().showLoginStatusDialog(mContext, userInfo, mSwitchAccount);
        dismiss();
    }

    @Override
    public void loginFail(String code, String msg) {
        LogUtil.iT(TAG, "登录失败:" + code + "：" + msg);
        // The failure event carries the error code and message, and the fields are kept for a
        // retry.
        AccountEventManager.getInstance().submitEvent(277, code, msg);
        showToast(code, msg);
    }

    @Override
    public void logoff(UserInfo userInfo) {
        // A logged-off account goes to the logoff page with its id and token, and true is passed
        // however this dialog was opened.
        LoginFlowManager.getInstance().goLogoffPage(mContext, userInfo.userId, userInfo.token, true);
    }

    //</editor-fold>

    @Override
    protected String getLayoutName() {
        return "account_dialog_tth_login";
    }
}
