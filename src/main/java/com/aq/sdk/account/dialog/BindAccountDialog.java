/*
 * Lets the user bind the current account to more login platforms. show() fills the list with
 * first-page bind types from PlatformManager and offers a more link to a sub-page list. The close
 * icon's tag, ONE_PAGE or SUB_PAGE, records which list is visible, so close either returns to the
 * first page or dismisses. Picking a type asks PlatformManager to authorise it, and results arrive
 * here because this dialog registers as the platform callback. A successful authorisation goes to
 * the presenter, and bindSuccess and bindFail update the list, events and stored user info. The
 * bindSuccess flag decides what closing from the first page reports when the dialog was not opened
 * from the account center.
 */
package com.aq.sdk.account.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aq.sdk.account.adapter.BindAdapter;
import com.aq.sdk.account.base.dialog.BaseAccountLoginDialog;
import com.aq.sdk.account.bean.BindType;
import com.aq.sdk.account.bean.LoginPlatform;
import com.aq.sdk.account.bean.PlatformBean;
import com.aq.sdk.account.bean.RoleInfo;
import com.aq.sdk.account.bean.UserInfo;
import com.aq.sdk.account.callback.ItemCallback;
import com.aq.sdk.account.callback.PlatformCallback;
import com.aq.sdk.account.constants.AccountConstants;
import com.aq.sdk.account.constants.PlatformType;
import com.aq.sdk.account.internal.AccountEventManager;
import com.aq.sdk.account.internal.AccountManager;
import com.aq.sdk.account.internal.PlatformManager;
import com.aq.sdk.account.presenter.BindAccountPresenter;
import com.aq.sdk.account.utils.AccountDao;
import com.aq.sdk.account.utils.AccountUtil;
import com.aq.sdk.account.view.IBindView;
import com.aq.sdk.account.widget.SpacesItemDecoration;
import com.aq.sdk.base.utils.DensityUtil;
import com.aq.sdk.base.utils.LogUtil;
import com.aq.sdk.base.utils.ResUtil;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The dialog serves as bind-list item callback, click listener, presenter view and platform
 * authorisation callback at once.
 */
public class BindAccountDialog extends BaseAccountLoginDialog<BindAccountPresenter> implements ItemCallback<BindType>, View.OnClickListener, IBindView, PlatformCallback {
    private static final String TAG = BindAccountDialog.class.getSimpleName();
    /**
     * Tag values stored on the close icon to track which list is showing.
     */
    private final int ONE_PAGE = 1;
    private final int SUB_PAGE = 2;
    private BindAdapter mBindAdapter;
    private ImageView mIvBindAccountClose;
    private TextView mTvBindAccountTips, mTvBindAccountMore;
    private RecyclerView mRvBindAccount;
    /**
     * When true, closing from the first page reopens the account center instead of reporting a
     * bind result.
     */
    private boolean fromAccountCenter;
    /**
     * Set false on every show and true on each successful bind, then read when closing from the
     * first page.
     */
    private AtomicBoolean bindSuccess = new AtomicBoolean();

    public BindAccountDialog(Activity context, boolean fromAccountCenter) {
        super(context);
        this.fromAccountCenter = fromAccountCenter;
    }

    @Override
    protected void initView() {
        mIvBindAccountClose = getView("iv_bind_account_close");
        mRvBindAccount = getView("rv_bind_account");
        mTvBindAccountTips = getView("tv_bind_account_tips");
        mTvBindAccountMore = getView("tv_bind_account_more");

        mIvBindAccountClose.setOnClickListener(this);
        mTvBindAccountMore.setOnClickListener(this);

        // Registers this dialog as PlatformManager's callback so authorisation results arrive in
        // success and fail.
        PlatformManager.getInstance().setCallback(this);
    }

    @Override
    public void show() {
        super.show();
        // Resetting here stops a bind from an earlier showing from counting as success now.
        this.bindSuccess.set(false);
        mIvBindAccountClose.setTag(ONE_PAGE);

        // The tip shows only for guest accounts; for any other account it stays invisible but
        // shrinks to 12 dp, leaving a small gap.
        mTvBindAccountTips.setVisibility(getUserInfo().guest() ? View.VISIBLE : View.INVISIBLE);
        if (!getUserInfo().guest()) {
            mTvBindAccountTips.setHeight(DensityUtil.dip2px(mContext, 12));
        }

        List<BindType> moreList = getMoreBindTypes();
        // The more link is hidden when the sub-page list would be empty.
        mTvBindAccountMore.setVisibility(moreList.isEmpty() ? View.INVISIBLE : View.VISIBLE);
        mTvBindAccountMore.setClickable(true);

        mRvBindAccount.setLayoutManager(new LinearLayoutManager(mContext));
        mRvBindAccount.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(mContext, AccountConstants.RV_ITEM_DECORATION)));
        // The adapter is created anew on each show from the first-page types.
        mBindAdapter = new BindAdapter(getBindTypes());
        mRvBindAccount.setAdapter(mBindAdapter);
        mBindAdapter.setItemCallback(this);
    }

    @Override
    protected BindAccountPresenter initPresenter() {
        return new BindAccountPresenter();
    }

    @Override
    public void onItemClick(BindType bindType) {
        // Authorisation starts before any dismissal. Only ACCOUNT and TTH close the dialog; the
        // other types keep it open so their results can refresh the list.
        PlatformManager.getInstance().bind(bindType.getPlatFormType(), fromAccountCenter);
        dismissDialog(bindType.getPlatFormType());
        submitClickEvent(bindType.getPlatFormType());
    }


    private void dismissDialog(PlatformType type) {
        if (type == PlatformType.ACCOUNT || type == PlatformType.TTH) {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == getViewId("tv_bind_account_more")) {
            // The same adapter is reused for the sub-page, and the close icon then acts as a back
            // button.
            mBindAdapter.refreshData(getMoreBindTypes());
            mIvBindAccountClose.setTag(SUB_PAGE);
            mTvBindAccountMore.setVisibility(View.INVISIBLE);
            mTvBindAccountMore.setClickable(false);
        } else if (id == getViewId("iv_bind_account_close")) {
            controlBackIcon();
        }
    }

    private void controlBackIcon() {
        // The cast relies on show() having set the tag. For example, SUB_PAGE restores the
        // first-page list instead of closing.
        int tag = (int) mIvBindAccountClose.getTag();
        if (tag == ONE_PAGE) {
            dismissDialog();
        } else if (tag == SUB_PAGE) {
            mBindAdapter.refreshData(getBindTypes());
            mIvBindAccountClose.setTag(ONE_PAGE);
            mTvBindAccountMore.setVisibility(View.VISIBLE);
            mTvBindAccountMore.setClickable(true);
        }
    }

    private void refreshData(PlatformType platformType, UserInfo userInfo) {
        // The guest check reads the old user info before setUserInfo replaces it, so firstBind
        // fires only when the account was a guest before this bind.
        firstBindEvent(userInfo);
        AccountManager.getInstance().setUserInfo(userInfo);
        mBindAdapter.refreshData(platformType, userInfo);
    }

    private void firstBindEvent(UserInfo userInfo) {
        if (getUserInfo().guest()) {
            AccountManager.getInstance().firstBind(userInfo.accountList);
        }
    }

    /**
     * Dismisses, then either reopens the account center or, in a standalone bind flow, reports
     * success with the current account list or reports failure to both managers.
     */
    private void dismissDialog() {
        dismiss();
        if (fromAccountCenter) {
            AccountManager.getInstance().showAccountCenter(mContext);
        } else {
            if (this.bindSuccess.get()) {
                PlatformManager.getInstance().bindAccountSuccess(getUserInfo().accountList);
            } else {
                PlatformManager.getInstance().bindAccountFail();
                AccountManager.getInstance().bindAccountFail();
            }
        }
    }

    @Override
    public void success(PlatformType type, PlatformBean platformBean) {
        // Passes the authorisation result to the presenter together with the current user and role
        // info.
        presenter.bind(mContext, type, platformBean, getUserInfo(), getRoleInfo());
    }

    @Override
    public void fail(String code, String message) {
        LogUtil.iT(TAG, "授权失败:" + code + "，" + message);
        // An authorisation failure only shows a toast; no event is submitted and the dialog stays
        // open.
        showToast(code, message);
    }

    @Override
    public void bindSuccess(PlatformType accountType, UserInfo userInfo) {
        // The flag is set before refreshing, so closing right after this reports success.
        this.bindSuccess.set(true);

        refreshData(accountType, userInfo);
        AccountUtil.showImageToast(mContext, ResUtil.getStringValue(mContext, "account_string_sign_up_bind_suc"));
        submitBindSucEvent(accountType);

        // getUserInfo now returns the user info that refreshData just stored, so the updated
        // account list is reported.
        AccountManager.getInstance().bindAccountSuccess(getUserInfo().accountList);
    }

    @Override
    public void bindFail(PlatformType platformType, String code, String message) {
        LogUtil.iT(TAG, "登录失败:" + code + "，" + message);
        showToast(code, message);
        submitBindFailEvent(platformType, code, message);
        // Logs out of the platform after a failed bind; the dialog stays open for another attempt.
        PlatformManager.getInstance().logout();
    }

    private void submitClickEvent(PlatformType platformType) {
        // TTH and any type without a branch here submit no click event.
        if (platformType == PlatformType.ACCOUNT) {
            AccountEventManager.getInstance().submitEvent(530);
        } else if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(560);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(561);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(562);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(564);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(647);
        }
    }

    private void submitBindSucEvent(PlatformType platformType) {
        // Unlike the click events, ACCOUNT has no success event.
        if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(534);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(536);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(538);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(546);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(648);
        }
    }

    public void submitBindFailEvent(PlatformType platformType, String code, String message) {
        // Mirrors the success events for the same platforms and passes the failure code and
        // message along; other platforms submit nothing.
        if (platformType == PlatformType.FACEBOOK) {
            AccountEventManager.getInstance().submitEvent(533, code, message);
        } else if (platformType == PlatformType.GOOGLE) {
            AccountEventManager.getInstance().submitEvent(535, code, message);
        } else if (platformType == PlatformType.TWITTER) {
            AccountEventManager.getInstance().submitEvent(537, code, message);
        } else if (platformType == PlatformType.LINE) {
            AccountEventManager.getInstance().submitEvent(547, code, message);
        } else if (platformType == PlatformType.PGS) {
            AccountEventManager.getInstance().submitEvent(649, code, message);
        }
    }

    private List<BindType> getBindTypes() {
        // Both lists come from the same configured login types; PlatformManager splits them into
        // first-page and sub-page entries for this user.
        List<LoginPlatform> platforms = AccountManager.getInstance().getParameter().loginTypeList;
        return PlatformManager.getInstance().getOnePageBindPlatform(mContext, platforms, getUserInfo());
    }

    private List<BindType> getMoreBindTypes() {
        List<LoginPlatform> platforms = AccountManager.getInstance().getParameter().loginTypeList;
        return PlatformManager.getInstance().getSubPageBindPlatform(mContext, platforms, getUserInfo());
    }

    /**
     * Falls back to the login info stored by AccountDao when AccountManager holds none.
     */
    private UserInfo getUserInfo() {
        UserInfo userInfo = AccountManager.getInstance().getUserInfo();
        return userInfo == null ? AccountDao.getInstance().getLoginInfo(mContext) : userInfo;
    }

    private RoleInfo getRoleInfo() {
        return AccountManager.getInstance().getRoleInfo();
    }

    @Override
    protected String getLayoutName() {
        return "account_dialog_bind_account";
    }
}
