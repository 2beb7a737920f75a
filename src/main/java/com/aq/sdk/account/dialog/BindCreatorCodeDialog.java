/*
 * Lets a logged-in user enter a creator code, shows the rule text passed in from the server
 * response, and submits the binding through BindCreatorCodePresenter. The presenter reports back
 * through success or fail. Success locks the buttons, shows a toast and, after AccountUtil's
 * delay, closes the dialog and reopens the account center on the MORE page, which is also where
 * the close button leads. The user id and token are read again from AccountManager on every
 * request.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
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
import com.aq.sdk.account.network.bean.CreatorCodeResponseData;
import com.aq.sdk.account.presenter.BindCreatorCodePresenter;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.utils.CheckUtil;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

public class BindCreatorCodeDialog extends BaseAccountLoginDialog<BindCreatorCodePresenter> implements View.OnClickListener, INormalView<String> {

    private static final String TAG = BindCreatorCodeDialog.class.getSimpleName();

    private ImageView mIvBindCreatorClose;
    private Button mBtnBindCreatorConfirm;
    private TextView mTvBindCreatorCodeRule;
    private EditText mEtBindCreator;
    /**
     * Supplies ruleMessage, which is applied only in show(), so it must be non-null by the time
     * the dialog is shown.
     */
    private final CreatorCodeResponseData data;


    public BindCreatorCodeDialog(Activity context, CreatorCodeResponseData data) {
        super(context);
        this.data = data;
    }

    @Override
    protected void initView() {
        mIvBindCreatorClose = getView("iv_bind_creator_close");
        mBtnBindCreatorConfirm = getView("btn_bind_creator_confirm");
        mTvBindCreatorCodeRule = getView("tv_bind_creator_code_rule");
        mEtBindCreator = getView("et_bind_creator");
        mIvBindCreatorClose.setOnClickListener(this);
        mBtnBindCreatorConfirm.setOnClickListener(this);
        // Lets a long rule text scroll inside its TextView instead of being clipped.
        mTvBindCreatorCodeRule.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void show() {
        super.show();
        mTvBindCreatorCodeRule.setText(data.ruleMessage);
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_creator_code";
    }

    @Override
    protected BindCreatorCodePresenter initPresenter() {
        return new BindCreatorCodePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == (getViewId("iv_bind_creator_close"))) {
            dismiss();
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.MORE);
        } else if (id == (getViewId("btn_bind_creator_confirm"))) {
            bindCreatorCode();
        }
    }

    private void bindCreatorCode() {
        // Validation comes first: if CheckUtil rejects the trimmed code, no event is submitted and
        // no request is sent.
        if (CheckUtil.checkCreatorCode(mContext, getCode())) {
            AccountEventManager.getInstance().submitEvent(625);
            presenter.bindCreatorCode(mContext, getUserId(), getToken(), getCode());
        }
    }

    @Override
    public void success(String data) {
        LogUtil.iT(TAG, "绑定成功:");
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_bind_suc"));
        // Making both buttons unclickable during the delayed close stops a second bind request or
        // a second page open.
        setViewUnClickable();
        AccountEventManager.getInstance().submitEvent(626);
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                AccountCenterManager.getInstance().openPage(mContext, CenterItem.MORE);
            }
        });
    }

    private void setViewUnClickable() {
        mBtnBindCreatorConfirm.setClickable(false);
        mIvBindCreatorClose.setClickable(false);
    }

    @Override
    public void fail(String code, String message) {
        LogUtil.iT(TAG, "code:" + code + ",message:" + message);
        showToast(code, message);
    }

    /**
     * Returns an empty string instead of null when no user is loaded, so the request still goes
     * out with empty credentials.
     */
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

    private String getCode() {
        // Trimmed, so leading or trailing spaces never reach validation or the request, and a
        // blank field becomes an empty string.
        return mEtBindCreator.getText().toString().trim();
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }
}
