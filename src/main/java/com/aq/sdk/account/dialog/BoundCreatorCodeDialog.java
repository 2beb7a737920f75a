/*
 * Shows a creator code that is already bound, with its unbind dates and rule text from a
 * CreatorCodeResponseData, and lets the user unbind it. The data is written to the views in
 * show(), and the unbind button is only visible when data.unbundled() returns true. Unbinding
 * needs a confirmation in AccountTipsDialog; confirming submits an event and calls the presenter
 * with the current user's id and token and the displayed code. On success the dialog shows a
 * toast, submits a second event, blocks its own buttons and, after a delay, closes and opens the
 * MORE page. Closing it by hand opens the same page.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.DialogClickCallback;
import com.aq.sdk.account.constants.CenterItem;
import com.aq.sdk.account.internal.AccountCenterManager;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.network.bean.CreatorCodeResponseData;
import com.aq.sdk.account.presenter.BoundCreatorCodePresenter;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.view.INormalView;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

/**
 * 已绑定创作者码弹窗
 */
public class BoundCreatorCodeDialog extends BaseAccountLoginDialog<BoundCreatorCodePresenter> implements View.OnClickListener, INormalView<String> {

    private static final String TAG = BoundCreatorCodeDialog.class.getSimpleName();

    /**
     * Supplied by the caller and only read in show(); its fields are copied straight into the text
     * views.
     */
    private final CreatorCodeResponseData data;

    private ImageView mIvBoundCreatorClose;
    private TextView mTvBoundCreatorCode;
    private Button mBtnBoundCreatorUnbound;
    private TextView mTvUnboundCreatorTime;
    private TextView mTvAutoUnboundCreatorTime;
    private TextView mTvBoundCreatorRule;

    public BoundCreatorCodeDialog(Activity activity, CreatorCodeResponseData data) {
        super(activity);
        this.data = data;
    }

    @Override
    protected void initView() {
        mIvBoundCreatorClose = getView("iv_bound_creator_close");
        mTvBoundCreatorCode = getView("tv_bound_creator_code");
        mBtnBoundCreatorUnbound = getView("btn_bound_creator_unbound");
        mTvUnboundCreatorTime = getView("tv_unbound_creator_time");
        mTvAutoUnboundCreatorTime = getView("tv_auto_unbound_creator_time");
        mTvBoundCreatorRule = getView("tv_bound_creator_rule");

        mBtnBoundCreatorUnbound.setOnClickListener(this);
        mIvBoundCreatorClose.setOnClickListener(this);

        // Lets the rule text scroll inside its TextView when it is longer than the view.
        mTvBoundCreatorRule.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void show() {
        // The fields are filled after super.show() and filled again on every show, so they always
        // match data.
        super.show();
        mTvBoundCreatorCode.setText(data.creatorCode);
        mTvUnboundCreatorTime.setText(data.allowUnbindDate);
        mTvAutoUnboundCreatorTime.setText(data.autoUnbindDate);

        mTvBoundCreatorRule.setText(data.ruleMessage);
        mBtnBoundCreatorUnbound.setVisibility(getUnBindBtVisibility());
    }

    private int getUnBindBtVisibility() {
        // GONE rather than INVISIBLE, so the hidden button takes up no space in the layout.
        if (data.unbundled()) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    protected BoundCreatorCodePresenter initPresenter() {
        return new BoundCreatorCodePresenter();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("iv_bound_creator_close")) {
            dismiss();
            // Closing always leads back to the MORE list rather than just dropping the user out of
            // the account center.
            AccountCenterManager.getInstance().openPage(mContext, CenterItem.MORE);
        } else if (id == getViewId("btn_bound_creator_unbound")) {
            unBindCreatorCode();
        }
    }

    private void unBindCreatorCode() {
        AccountTipsDialog tipsDialog = new AccountTipsDialog(mContext, ResUtil.getStringValue(mContext, "account_string_confirm_to_unbind"));
        tipsDialog.setClickCallback(new DialogClickCallback() {
            @Override
            public void left() {
                // The event is submitted when the user confirms, before the unbind request is
                // sent.
                AccountEventManager.getInstance().submitEvent(627);
                // The code is read back from the TextView that show() filled, so it is
                // data.creatorCode, trimmed.
                presenter.unBindCreatorCode(mContext, getUserId(), getToken(), getCode());
            }

            // Nothing is done here, so this choice leaves the creator code bound.
            @Override
            public void right() {

            }
        });
        tipsDialog.show();
    }

    @Override
    public void success(String result) {
        LogUtil.iT(TAG, "解绑成功result:" + result);
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_unbind_success"));
        AccountEventManager.getInstance().submitEvent(628);

        // Stops a second unbind, or a close tap that would open the MORE page twice, while the
        // delayed close is still pending.
        setViewUnClickable();

        // The delay length is set inside AccountUtil.postDelayed; the dismiss and the page switch
        // happen together in the posted Runnable.
        AccountUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                AccountCenterManager.getInstance().openPage(mContext, CenterItem.MORE);
            }
        });
    }

    private void setViewUnClickable() {
        mBtnBoundCreatorUnbound.setClickable(false);
        mIvBoundCreatorClose.setClickable(false);
    }

    @Override
    public void fail(String errorCode, String msg) {
        // The dialog stays open and clickable, so the user can confirm the unbind again.
        showToast(errorCode, msg);
        LogUtil.iT(TAG, "解绑失败code:" + errorCode + ",message:" + msg);
    }

    /**
     * Returns an empty string when no user is stored, and the request is still sent with that
     * value; getToken works the same way.
     */
    private String getUserId() {
        if (getUserInfo() == null) {
            return "";
        } else {
            return getUserInfo().userId;
        }
    }

    private String getToken() {
        if (getUserInfo() == null) {
            return "";
        } else {
            return getUserInfo().token;
        }
    }

    private String getCode() {
        return mTvBoundCreatorCode.getText().toString().trim();
    }

    private UserInfo getUserInfo() {
        return AccountManager.getInstance().getUserInfo();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bound_creator_code";
    }
}
